/*
 * Supplies cells for a grid of achievement items; each cell shows the item's image resource, its
 * centre text in the achievement typeface, its description, and its time formatted as a duration.
 * Views are recycled through a ViewHolder kept in each view's tag. The item list is held by
 * reference, so the count and content follow whatever that list holds when the grid asks.
 */
package com.dorlebex.hitfit.achieve;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitfit.adapter.BaseListAdapter;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.juowatch.R;

import java.util.List;

/**
 * GridView展示适配器
 */

public class AchieveGridViewAdapter extends BaseListAdapter {

    List<AchieveShowAct.AchieveItem> items;
    Context context;

    public AchieveGridViewAdapter(Context context, List<AchieveShowAct.AchieveItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns null here and id 0 below for every position, so items cannot be looked up through
     * the adapter's item accessors.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        // A cell is inflated only when no recycled view is offered; its holder binds the four
        // child views once and is stored as the tag, so reuse skips the id lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ui_grid_achieve, null);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        mHolder.gridImg.setImageResource(items.get(position).getImageRes());
        mHolder.gridCenter.setText(items.get(position).getCenterText());
        mHolder.gridCenter.setTypeface(HitFitUtils.getAchieveTypeface());
        mHolder.gridDescribe.setText(items.get(position).getDescribe());
        mHolder.gridTime.setText(HitFitUtils.formatDuration(items.get(position).getTime()));
        return view;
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
