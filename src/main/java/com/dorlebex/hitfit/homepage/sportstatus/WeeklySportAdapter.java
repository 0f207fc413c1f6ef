/*
 * Supplies one list row per day of a week for a single sport metric, chosen by the type string
 * given at construction. getView reuses rows through a ViewHolder stored in each row's tag and
 * formats each item's raw number by type: steps through formatThousands, calories and active time
 * as plain numbers, and distance in metric or imperial units. The list is held by reference and
 * not copied, so the owner can refill it in place and call notifyDataSetChanged to redraw.
 */
package com.dorlebex.hitfit.homepage.sportstatus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlebex.hitcommon.model.WeeklySportData;
import com.dorlebex.hitfit.adapter.BaseListAdapter;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;

public class WeeklySportAdapter extends BaseListAdapter {
    /**
     * The caller's own list object; it is not null-checked, so a null list makes getCount throw.
     */
    private ArrayList<WeeklySportData> items = null;
    private final Context context;
    private final String type;

    public WeeklySportAdapter(Context context, ArrayList<WeeklySportData> items, String type) {
        this.context = context;
        this.items = items;
        this.type = type;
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
        final ViewHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated and its child
        // views are cached in a ViewHolder tag; a reused row only reads that tag back.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.ui_home_sport_lv_item, null);
            holder = new ViewHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.sports_date);
            holder.unitsView = (TextView) convertView.findViewById(R.id.sports_units);
            holder.commendView = (ImageView) convertView.findViewById(R.id.commend);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.dateView.setText(items.get(position).getWeekday());
        String data = null;
        if (type.equals(PrefKeys.steps)) {
            data = HitFitUtils.formatThousands(items.get(position).getData());
            data = context.getString(R.string.unit_step, data);
            // commendView is shown only when the day's value is strictly above the target. The
            // other types never change it, and type is fixed per adapter, so for them it keeps the
            // visibility of the inflated layout.
            if (items.get(position).getData() > HitFitUtils.getTargetSteps()) {
                holder.commendView.setVisibility(View.VISIBLE);
            } else {
                holder.commendView.setVisibility(View.INVISIBLE);
            }
        } else if (type.equals(PrefKeys.calories)) {
            data = items.get(position).getData() + "";
            data = context.getString(R.string.unit_calories, data);
        } else if (type.equals(PrefKeys.distance)) {
            if (HitFitUtils.isMetricUnit(context)) {
                // The raw value divided by 10000 is shown with the metric unit, so 12345 gives
                // 1.2345, about 1.23. The imperial branch also multiplies by the kilometre-to-mile
                // factor, which gives about 0.77.
                data = HitFitUtils.formatTwoDecimals(items.get(position).getData() / 10000f);
                data = context.getString(R.string.unit_distance, data);
            } else {
                data = HitFitUtils.formatTwoDecimals((float) (items.get(position).getData() / 10000f * 0.621371));
                data = context.getString(R.string.unit_distance_imperial, data);
            }
        } else if (type.equals(PrefKeys.activeTime)) {
            data = items.get(position).getData() + "";
            data = context.getString(R.string.unit_active_time, data);
        }
        // An unrecognized type reaches this line with data still null.
        holder.unitsView.setText(data);
        return convertView;
    }

    static class ViewHolder {
        TextView dateView;
        TextView unitsView;
        ImageView commendView;
    }
}
