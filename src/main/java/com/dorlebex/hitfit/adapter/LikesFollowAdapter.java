package com.dorlebex.hitfit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlebex.hitcommon.entity.MessageEntity;
import com.dorlebex.juowatch.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Leaderboard messages: who did what, and when. Message types are those of the server: "1"
 * followed you, "2" liked you, "3" thanked you, "4" unfollowed you.
 */
public class LikesFollowAdapter extends BaseListAdapter {

    private Context context;
    private List<MessageEntity> items;
    private LayoutInflater inflater;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * Keeps the caller's list by reference; the screen refills it and notifies.
     */
    public LikesFollowAdapter(Context context, List<MessageEntity> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message, parent, false);
            holder = new MessageHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.message_icon);
            holder.text = (TextView) convertView.findViewById(R.id.message_text);
            holder.time = (TextView) convertView.findViewById(R.id.message_time);
            convertView.setTag(holder);
        } else {
            holder = (MessageHolder) convertView.getTag();
        }
        MessageEntity message = items.get(position);
        // Sex 1 is a man, anything else a woman, as on the rank list.
        holder.icon.setImageResource(message.getSex() == 1 ? R.drawable.btn_man_select : R.drawable.btn_woman_select);
        holder.text.setText(context.getString(getTextRes(message.getType()), message.getName()));
        // A message without a time (0) shows no time.
        holder.time.setText(message.getTime() > 0 ? timeFormat.format(new Date(message.getTime())) : "");
        return convertView;
    }

    /**
     * Any type other than "1", "2" and "3" reads as an unfollow, matching how the message store
     * files them.
     */
    private int getTextRes(String type) {
        if ("1".equals(type)) {
            return R.string.message_follow;
        } else if ("2".equals(type)) {
            return R.string.message_like;
        } else if ("3".equals(type)) {
            return R.string.message_thanks;
        }
        return R.string.message_unfollow;
    }

    static class MessageHolder {
        ImageView icon;
        TextView text;
        TextView time;
    }
}
