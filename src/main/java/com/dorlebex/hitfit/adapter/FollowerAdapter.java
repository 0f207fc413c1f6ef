package com.dorlebex.hitfit.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlebex.hitcommon.entity.FollowerEntity;
import com.dorlebex.hitfit.activity.leaderboard.AddFriendsAct;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.juowatch.R;

import java.util.List;

import org.aiven.framework.controller.net.bitmap.FinalBitmap;
import org.aiven.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;

/**
 * Friend list of the leaderboard screens: avatar, name and a follow button that reads "Following"
 * while the user is followed. A tap on the button hands the row's position to the screen's
 * listener, which follows, unfollows or asks first.
 */
public class FollowerAdapter extends BaseListAdapter {

    private Context context;
    private List<FollowerEntity> items;
    private AddFriendsAct.ItemClickListener listener;
    private LayoutInflater inflater;
    private FinalBitmap bitmapLoader;
    private BitmapDisplayConfig bitmapConfig;

    /**
     * Keeps the caller's list by reference; the screens refill it and notify.
     */
    public FollowerAdapter(Context context, List<FollowerEntity> items, AddFriendsAct.ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        bitmapLoader = FinalBitmap.create(context);
        bitmapConfig = bitmapLoader.loadDefautConfig();
        bitmapConfig.setBitmapHeight(200);
        bitmapConfig.setBitmapWidth(200);
        bitmapConfig.setCornerPx(200);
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
        FollowerHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_follower, parent, false);
            holder = new FollowerHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.follower_icon);
            holder.name = (TextView) convertView.findViewById(R.id.follower_name);
            holder.state = (TextView) convertView.findViewById(R.id.follower_state);
            holder.state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a recycled row reports its current one.
                    if (listener != null) {
                        listener.onItemClick((Integer) v.getTag());
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (FollowerHolder) convertView.getTag();
        }
        FollowerEntity follower = items.get(position);
        holder.name.setText(follower.getName());
        holder.state.setTag(position);
        holder.state.setText(follower.getState() ? R.string.add_following : R.string.follow_action);
        holder.state.setSelected(follower.getState());

        // Sex "1" is a man, anything else a woman, as on the rank list.
        int defaultIcon = "1".equals(follower.getSex()) ? R.drawable.btn_man_select : R.drawable.btn_woman_select;
        if (HitFitUtils.isNullOrEmpty(follower.getIcon()) || "null".equals(follower.getIcon())) {
            holder.icon.setImageResource(defaultIcon);
        } else {
            bitmapConfig.setLoadfailBitmap(BitmapFactory.decodeResource(context.getResources(), defaultIcon));
            bitmapLoader.display(holder.icon, follower.getIcon(), bitmapConfig);
        }
        return convertView;
    }

    static class FollowerHolder {
        ImageView icon;
        TextView name;
        TextView state;
    }
}
