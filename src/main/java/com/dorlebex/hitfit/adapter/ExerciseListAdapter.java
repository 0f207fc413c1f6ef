/*
 * Binds exercise records to list rows showing sport type, icon, week label, end time, distance and
 * speed, with a header label at the start of each run of rows sharing a date. Each bind picks
 * units from the metric setting. Within that choice, it shows either a speed or a pace depending
 * on the sport type and on HitFitUtils.isG703Device. Rows are recycled through a ViewHolder stored
 * in the view tag, so every bind resets header visibility and all texts rather than relying on the
 * inflated defaults.
 */
package com.dorlebex.hitfit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlebex.hitcommon.entity.ProjectExcerciseEntity;
import com.dorlebex.hitfit.utils.BodyMetrics;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.juowatch.R;

import java.util.List;

public class ExerciseListAdapter extends BaseListAdapter {


    /**
     * Holds the caller's list; getView indexes it directly by position.
     */
    List<ProjectExcerciseEntity> data = null;
    Context context;
    LayoutInflater inflater = null;

    public ExerciseListAdapter(Context context, List<ProjectExcerciseEntity> data) {

        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.activity_excercise_item,
                    null);

            holder = new ViewHolder();

            holder.distance = (TextView) convertView
                    .findViewById(R.id.sports_distance);
            holder.speed = (TextView) convertView
                    .findViewById(R.id.sports_speed);
            holder.distanceUnit = (TextView) convertView
                    .findViewById(R.id.sports_distance_unit);
            holder.speedUnit = (TextView) convertView
                    .findViewById(R.id.sports_speed_unit);
            holder.time = (TextView) convertView.findViewById(R.id.sports_time);
            holder.type = (TextView) convertView.findViewById(R.id.sports_type);
            holder.week = (TextView) convertView.findViewById(R.id.sports_week);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.sports_type_icon);

            holder.titleValue = (TextView) convertView
                    .findViewById(R.id.title_value);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The header shows at position 0 and wherever the date differs from the previous row, so
        // one header per date needs rows with equal dates to be adjacent. Because rows are
        // recycled, the GONE branch is what hides a header left visible by an earlier row.
        if (position > 0
                && !data.get(position).getDate()
                .equals(data.get(position - 1).getDate())) {
            holder.titleValue.setVisibility(View.VISIBLE);
            holder.titleValue.setText(data.get(position).getSportsweek());
        } else if (position == 0) {
            holder.titleValue.setText(data.get(position).getSportsweek());
            holder.titleValue.setVisibility(View.VISIBLE);
        } else {
            holder.titleValue.setVisibility(View.GONE);
        }

        holder.titleValue.invalidate();

        int iconBg = data.get(position).getSportsTypeIcon();
        holder.icon.setBackgroundResource(iconBg);

        // getSportsType is a numeric string; a non-numeric value throws NumberFormatException here
        // and in the unit checks below.
        holder.type.setText(HitFitUtils.getExerciseName(context,
                Integer.parseInt(data.get(position).getSportsType())));
        holder.week.setText(data.get(position).getSportsweek());
        // The end time is stored as a minute of the day; the row shows it with its date.
        holder.time.setText(DateUtils.formatDateTime(data.get(position).getDate() + " "
                + DateUtils.formatMinutesAsTime(data.get(position).getEndtime())));

        // For sport types 2, 3 or 4 while isG703Device is false, the stored speed divided by 1000
        // is shown as a speed; otherwise the same stored value, truncated to an int, is formatted
        // by formatDuration as a pace.
        if (HitFitUtils.isMetricUnitSetting()) {
            // 单位公制
            if ((Integer.parseInt(data.get(position).getSportsType()) == 2
                    || Integer.parseInt(data.get(position).getSportsType()) == 3
                    || Integer.parseInt(data.get(position).getSportsType()) == 4)
                    & !HitFitUtils.isG703Device()) {

                // The stored speed is divided by 1000 first, so a stored 12345.0 reaches
                // roundDoubleAlt as 12.345.
                holder.speed
                        .setText("" + HitFitUtils.roundDoubleAlt(data
                                .get(position).getSportsSpeed() / 1000, 1, 0));
                holder.speedUnit.setText(" km/h");
            } else {
                // 配速
                holder.speed.setText(""
                        + HitFitUtils.formatDuration(((Double) data.get(position).getSportsSpeed()).intValue()));
                holder.speedUnit.setText(" /Km");
            }
            // Distance is divided by 1000, turned into a string and passed to parseScaledDouble
            // with a scale of 2 before the km label.
            holder.distance.setText(""
                    + HitFitUtils.parseScaledDouble(""
                    + data.get(position).getSportsdistance() / 1000, 2));
            holder.distanceUnit.setText(" km");
        } else {
            if ((Integer.parseInt(data.get(position).getSportsType()) == 2
                    || Integer.parseInt(data.get(position).getSportsType()) == 3
                    || Integer.parseInt(data.get(position).getSportsType()) == 4)
                    & !HitFitUtils.isG703Device()) {
                // In the imperial branch, values still go to BodyMetrics.formatUnitValue tagged
                // with the "km" unit; only the labels change to mi/h, /mi and mi.
                holder.speed.setText("" + BodyMetrics.formatUnitValue(data.get(position).getSportsSpeed() / 1000, "km", true, 1));
                holder.speedUnit.setText(" mi/h");
            } else {

                // 配速
                int pace = Integer.parseInt(BodyMetrics.formatUnitValue(data.get(position)
                        .getSportsSpeed(), "km", false, 0));
                holder.speed.setText(""
                        + HitFitUtils.formatDuration(pace));
                holder.speedUnit.setText(" /mi");
            }
            holder.distance.setText(""+BodyMetrics.formatUnitValue(HitFitUtils.parseScaledDouble(
                    ""+(data.get(position).getSportsdistance() / 1000), 2), "km", true, 2));
            holder.distanceUnit.setText(" mi");
        }
        return convertView;
    }

    /**
     * static, so it holds no reference to the adapter; one instance lives in each row view's tag.
     */
    static class ViewHolder {
        TextView distance;
        TextView speed;
        TextView distanceUnit;
        TextView speedUnit;
        TextView time;
        TextView type;
        TextView week;
        ImageView icon;
        TextView titleValue;
    }

}
