/*
 * Lists the daily sleep rows for the weekly sleep screen, one TitleValueItem per row. The title
 * goes straight into the date view. The value is a count of minutes, which is split into hours and
 * minutes and shown as a four-part span. The list is shared by reference with the caller, which
 * refills it and calls notifyDataSetChanged.
 */
package com.dorlebex.hitfit.homepage.sleepmonitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlebex.hitcommon.model.TitleValueItem;
import com.dorlebex.hitfit.adapter.BaseListAdapter;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;

/**
 * 每日睡眠时长列表adapter
 */
public class WeeklySleepListAdapter extends BaseListAdapter {
    private Context context = null;
    /**
     * Same list object the activity clears and refills, so this adapter sees those changes without
     * being rebuilt.
     */
    private ArrayList<TitleValueItem> items = null;
    private LayoutInflater mInflater = null;

    public WeeklySleepListAdapter(Context context,
            ArrayList<TitleValueItem> items) {
        this.context = context;
        this.items = items;
        mInflater = LayoutInflater.from(this.context);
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
        // The row id is just the position, so ids do not stay with an item if the list order
        // changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new row is inflated only when there is no convertView, and the
        // holder kept in the tag saves repeating findViewById.
        if (convertView == null) {
            // Inflating with a null parent ignores the layout's root parameters, and @SuppressLint
            // silences the lint warning about that.
            convertView = mInflater.inflate(R.layout.ui_home_sleep_lv_item, null);
            holder = new ViewHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.sports_date);
            holder.timeView = (TextView) convertView.findViewById(R.id.sports_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The value must be a decimal integer string, or parsing throws. minutes is split by 60, so
        // 95 gives 01 and 35.
        int minutes = Integer.parseInt(items.get(position).getValue());
        int hour = minutes / 60;
        int min = minutes % 60;
        holder.dateView.setText(items.get(position).getTitle());
        // The span is built from the padded hour, the hour unit string, the padded minute and the
        // minute unit string, in that order.
        holder.timeView.setText(HitFitUtils.buildFourPartSpan(HitFitUtils.padLeadingZero(hour) + "", context.getString(R.string.houre), HitFitUtils.padLeadingZero(min) + "", context.getString(R.string.min), context));

        return convertView;
    }

    /**
     * Holds one row's two text views between reuses of that row.
     */
    static class ViewHolder {
        TextView dateView;
        TextView timeView;

    }
}
