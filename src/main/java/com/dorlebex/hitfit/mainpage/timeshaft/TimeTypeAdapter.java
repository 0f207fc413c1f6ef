/*
 * Shows one summary row per SportSummaryEntity with icon, sport name, rounded calories, distance
 * and duration in minutes, reusing rows through a holder kept in the view tag. Distance is printed
 * as given when HitFitUtils.isMetricUnit reports metric, and is converted by toImperialDistance
 * otherwise. getTypeNameRes is static and package-visible, and MoreListAdapter calls it too, so
 * changing the table from code to name changes both lists.
 */
package com.dorlebex.hitfit.mainpage.timeshaft;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlebex.hitcommon.entity.SportSummaryEntity;
import com.dorlebex.hitfit.adapter.BaseListAdapter;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.juowatch.R;

import java.util.List;
import java.util.Locale;

public class TimeTypeAdapter extends BaseListAdapter {
    private final Context context;
    private final List<SportSummaryEntity> records;

    public TimeTypeAdapter(List<SportSummaryEntity> records, Context context) {
        this.records = records;
        this.context = context;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Log.d("dev0815adapter", "t");
        TimeTypeViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new TimeTypeViewHolder();
            // item_time_type is always inflated first and is replaced by the small layout when the
            // default locale's display country matches the Greek-language name; the choice stays
            // fixed for as long as the row is recycled.
            convertView = View.inflate(context, R.layout.item_time_type, null);

            if (Locale.getDefault().getDisplayCountry().equals("Ελλάδα")){
                convertView = View.inflate(context, R.layout.item_time_type_small, null);
            }
            viewHolder.typeImage = (ImageView) convertView.findViewById(R.id.img_type);
            viewHolder.typeText = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.caloriesText = (TextView) convertView.findViewById(R.id.tv_cal);
            viewHolder.distanceText = (TextView) convertView.findViewById(R.id.tv_distance);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TimeTypeViewHolder) convertView.getTag();
        }
        SportSummaryEntity sportSummaryEntity = records.get(position);
        viewHolder.typeImage.setImageResource(sportSummaryEntity.getIconRes());
        // The name is picked from the summary's sport code, not from its icon; codes outside 0 to
        // 5 show the unknown-mode string.
        viewHolder.typeText.setText(context.getString(getTypeNameRes(sportSummaryEntity.getSportType())));
        viewHolder.caloriesText.setText(context.getString(R.string.format_cal, roundToIntString(sportSummaryEntity.getCalories())));
        String distanceTxt = "";
        if (HitFitUtils.isMetricUnit(context)) {
            // The metric distance is passed straight into the format string, without any rounding.
            distanceTxt = context.getString(R.string.unit_distance, sportSummaryEntity.getDistance());
        } else {
            distanceTxt = context.getString(R.string.unit_distance_imperial, toImperialDistance(sportSummaryEntity.getDistance()));
        }
        viewHolder.distanceText.setText(distanceTxt);


        // getDuration must hold a whole number of minutes or parseInt throws; "45" shows as 45
        // followed by the min string.
        long durationMinutes = Integer.parseInt(sportSummaryEntity.getDuration());
        String minute = durationMinutes+context.getString(R.string.min);
        viewHolder.timeText.setText(minute);

        return convertView;
    }



    /**
     * Codes 0 to 5 map to their names; every other code keeps the unknown-mode default.
     */
    static int getTypeNameRes(int type) {
        int nameRes = R.string.unkown_mode;
        switch (type) {
            case 0:
                nameRes = R.string.type_Walk;
                break;
            case 1:
                nameRes = R.string.type_Running;
                break;
            case 2:
                nameRes = R.string.type_Biking;
                break;
            case 3:
                nameRes = R.string.type_Climbing;
                break;
            case 4:
                nameRes = R.string.type_Running_Indoor;
                break;
            case 5:
                nameRes = R.string.type_Running_Trail;
                break;
        }

        return nameRes;
    }

    /**
     * Rounds half up with Math.round, so "99.5" gives "100"; null yields an empty string.
     */
    private String roundToIntString(String str) {
        if (str != null) {
            Float fl = Float.parseFloat(str);
            str = Math.round(fl) + "";
        } else {
            str = "";
        }
        return str;
    }

    /**
     * Rounds to two places, e.g. "10" gives 6.21371, shown as 6.21.
     */
    private String toImperialDistance(String distance) {
        // Multiplies by 0.621371 and rounds to hundredths. String.valueOf of the double drops
        // trailing zeros, so "0" gives "0.0", and "5" gives 310.6855 hundredths, which rounds to
        // 3.11.
        float d = Float.parseFloat(distance);
        return String.valueOf(Math.round(d * 0.621371 * 100) / 100.0);
    }

    /**
     * Child views of one row, stored in the row's tag.
     */
    private class TimeTypeViewHolder {
        ImageView typeImage;
        TextView typeText;
        TextView caloriesText;
        TextView distanceText;
        TextView timeText;
    }
}
