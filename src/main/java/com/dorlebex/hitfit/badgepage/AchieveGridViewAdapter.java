/*
 * Fills a grid of achievement cells, each showing the icon, title, description and formatted time
 * of one AchieveShowAct.AchieveItem from items. getView inflates ui_grid_achieve only when no
 * recycled view is offered, then binds a ViewHolder to it and keeps the holder in the view's tag.
 * Later calls reuse the child views already found and only refill them, so the same cell can show
 * a different item each time.
 */
package com.dorlebex.hitfit.badgepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitfit.achieve.AchieveShowAct;
import com.dorlebex.hitfit.adapter.BaseListAdapter;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.juowatch.R;

import java.util.List;

public class AchieveGridViewAdapter extends BaseListAdapter {

    Context context;
    List<AchieveShowAct.AchieveItem> items;


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled cell already carries its ViewHolder in its tag, so only a fresh cell needs
        // inflating and binding.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ui_grid_achieve,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Every field is rewritten on each call, because a recycled cell still shows the values of
        // the item it held before.
        holder.gridImg.setImageResource(items.get(position).getIconRes());
        holder.gridCenter.setText(items.get(position).getTitle());
        // The typeface is set on every fill, so recycled and fresh cells get it alike.
        holder.gridCenter.setTypeface(HitFitUtils.getTypeface());
        holder.gridDescribe.setText(items.get(position).getDescription());
        holder.gridTime.setText(HitFitUtils.formatDate(items.get(position).getTime()));
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.grid_img)
        ImageView gridImg;
        @BindView(R.id.grid_center)
        TextView gridCenter;
        @BindView(R.id.grid_describe)
        TextView gridDescribe;
        @BindView(R.id.grid_time)
        TextView gridTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
