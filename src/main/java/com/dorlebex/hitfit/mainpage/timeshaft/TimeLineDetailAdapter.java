/*
 * Binds each TimeLineDetailEntity of a timeline to a row showing sport type, duration, pause time,
 * calories and start and end times, reusing inflated rows through a TimeLineViewHolder kept in the
 * view tag. Because rows are recycled, getView rewrites texts, colours, visibilities and heights
 * on each call instead of relying on what the row showed last. currentDate decides whether
 * cross-day records get a day marker: the value "more" turns marking off, and any other value is
 * compared with the record's date. bindSportType, followed by setTextColors, picks the label,
 * background shape and text colour for the sport code.
 */
package com.dorlebex.hitfit.mainpage.timeshaft;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlebex.hitcommon.entity.TimeLineDetailEntity;
import com.dorlebex.hitfit.adapter.BaseListAdapter;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.juowatch.R;

import java.util.List;

public class TimeLineDetailAdapter extends BaseListAdapter {
    private final Context context;
    private final List<TimeLineDetailEntity> entities;
    /**
     * Either the literal "more" or a date in the form DateUtils.getYesterday accepts and
     * TimeLineDetailEntity.getDate returns; it must not be null, because getView calls equals on
     * it.
     */
    String currentDate;


    public TimeLineDetailAdapter(List<TimeLineDetailEntity> entities, Context context, String date) {
        this.entities = entities;
        this.context = context;
        this.currentDate = date;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * getView binds both kinds with the same layout; this split only tells the list whether a
     * position holds a record with data (1) or an empty entry (0).
     */
    @Override
    public int getItemViewType(int position) {
        if (!entities.get(position).isEmpty()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Log.d("dev0815adapter", "d");
        TimeLineViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new TimeLineViewHolder();
            // Only a fresh row is inflated and has its child views looked up; later calls get them
            // back from the tag set below.
            convertView = View.inflate(context, R.layout.item_time_line_two, null);
            viewHolder.typeText = (TextView) convertView.findViewById(R.id.line_type);
            viewHolder.durationText = (TextView) convertView.findViewById(R.id.line_duration);
            viewHolder.caloriesText = (TextView) convertView.findViewById(R.id.line_cal);
            viewHolder.typeImage = (ImageView) convertView.findViewById(R.id.line_two_image);
            viewHolder.endTimeText = (TextView) convertView.findViewById(R.id.line_two_end);
            viewHolder.startTimeText = (TextView) convertView.findViewById(R.id.line_two_start);

            viewHolder.layoutText = (LinearLayout) convertView.findViewById(R.id.layout_text);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TimeLineViewHolder) convertView.getTag();
        }
        TimeLineDetailEntity timeLineDetailEntity = entities.get(position);

        // Start and end are minute counts held as strings, and the gap between them minus the
        // active duration is the pause; for start 480, end 540 and duration 50, pausetime is 10.
        int pausetime = Integer.parseInt(timeLineDetailEntity.getEndTime()) - Integer.parseInt(timeLineDetailEntity.getStartTime()) - timeLineDetailEntity.getDuration();

        String durationText;
        // The sport-code check keeps the pause note off codes 100 and 110 and any other code of 10
        // or more; a pause of zero or less shows the duration only.
        if (pausetime > 0 && timeLineDetailEntity.getSportType() < 10) {
            durationText = context.getString(R.string.format_time, "" + timeLineDetailEntity.getDuration()) + "  " + context.getString(R.string.pause_time, String.valueOf(pausetime));
        } else {
            durationText = context.getString(R.string.format_time, "" + timeLineDetailEntity.getDuration());
        }
        viewHolder.durationText.setText(durationText);
        viewHolder.caloriesText.setText(context.getString(R.string.format_cal, roundToIntString("" + timeLineDetailEntity.getCalories())));

        // Both times are reset on every bind before any day suffix is added, so a recycled row
        // never carries over an old "(-1)" or "(+1)".
        viewHolder.startTimeText.setText(DateUtils.formatMinutesToTime(timeLineDetailEntity.getStartTime()));
        viewHolder.endTimeText.setText(DateUtils.formatMinutesToTime(timeLineDetailEntity.getEndTime()));

        if (currentDate.equals("more")) {
            //什么都不干
        } else {
            //是否为跨天数据
            if (timeLineDetailEntity.isCrossDays()){
                // A cross-day record dated the day before currentDate started yesterday, so its
                // start gets "(-1)"; any other cross-day record is taken to end the next day, so
                // its end gets "(+1)".
                if (DateUtils.getYesterday(currentDate).equals(timeLineDetailEntity.getDate())){
                    viewHolder.startTimeText.setText(DateUtils.formatMinutesToTime(timeLineDetailEntity.getStartTime()) + "(-1)");
                }else {
                    viewHolder.endTimeText.setText(DateUtils.formatMinutesToTime(timeLineDetailEntity.getEndTime()) + "(+1)");
                }
            }
        }

        bindSportType(viewHolder, timeLineDetailEntity.getSportType());

        // Empty entries are gaps whose image and text heights step with duration, so 12 gives 80
        // dp, 8 gives 65 dp and 3 gives 50 dp; their times and calories are hidden.
        if (timeLineDetailEntity.isEmpty()) {
            ViewGroup.LayoutParams layoutParams = viewHolder.typeImage.getLayoutParams();
            ViewGroup.LayoutParams textLayoutParams = viewHolder.layoutText.getLayoutParams();

            if (timeLineDetailEntity.getDuration() > 10) {
                layoutParams.height = DensityUtils.dp2px(context, 80);
                textLayoutParams.height = DensityUtils.dp2px(context, 80);
            } else if (timeLineDetailEntity.getDuration() <= 10 && timeLineDetailEntity.getDuration() > 5) {
                layoutParams.height = DensityUtils.dp2px(context, 65);
                textLayoutParams.height = DensityUtils.dp2px(context, 65);
            } else if (timeLineDetailEntity.getDuration() <= 5) {
                layoutParams.height = DensityUtils.dp2px(context, 50);
                textLayoutParams.height = DensityUtils.dp2px(context, 50);
            }
            viewHolder.layoutText.setLayoutParams(textLayoutParams);
            viewHolder.typeImage.setLayoutParams(layoutParams);

            // INVISIBLE keeps the space of the time labels so the row stays aligned, while GONE
            // removes the calories label from the layout.
            viewHolder.startTimeText.setVisibility(View.INVISIBLE);
            viewHolder.endTimeText.setVisibility(View.INVISIBLE);
            viewHolder.caloriesText.setVisibility(View.GONE);


        } else {
            // A recycled row may last have shown an empty entry, so every label hidden in that
            // branch is made visible again here.
            viewHolder.layoutText.setVisibility(View.VISIBLE);

            viewHolder.startTimeText.setVisibility(View.VISIBLE);
            viewHolder.endTimeText.setVisibility(View.VISIBLE);
            viewHolder.caloriesText.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = viewHolder.typeImage.getLayoutParams();
            // For records only the image height changes: above 30 it is 120 dp, and any duration
            // of 30 or less gets 100 dp.
            if (timeLineDetailEntity.getDuration() > 30) {
                layoutParams.height = DensityUtils.dp2px(context, 120);
                viewHolder.typeImage.setLayoutParams(layoutParams);
            } else if (timeLineDetailEntity.getDuration() <= 30 && timeLineDetailEntity.getDuration() > 10) {
                layoutParams.height = DensityUtils.dp2px(context, 100);
                viewHolder.typeImage.setLayoutParams(layoutParams);
            } else if (timeLineDetailEntity.getDuration() <= 10) {
                layoutParams.height = DensityUtils.dp2px(context, 100);
                viewHolder.typeImage.setLayoutParams(layoutParams);
            }
        }

        return convertView;
    }

    /**
     * Same rounding as in MoreListAdapter: "7.6" gives "8", and null gives an empty string.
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
     * Sets the label, background shape and hex colour for each sport code; code 100 and any
     * unlisted code share the stationary label and translucent white, while 110 uses red.
     */
    private void bindSportType(TimeLineViewHolder timeLineViewHolder, int sportType) {
        String color = "";
        switch (sportType) {

            case 0:
                timeLineViewHolder.typeText.setText(R.string.type_Walk_sp);
                timeLineViewHolder.typeImage.setBackgroundResource(R.drawable.shape_timeline_walk);
                color = "#ea9f07";
                break;
            case 1:
                timeLineViewHolder.typeText.setText(R.string.type_Running_sp);
                timeLineViewHolder.typeImage.setBackgroundResource(R.drawable.shape_timeline_run);
                color = "#58e86a";
                break;
            case 4:
                timeLineViewHolder.typeText.setText(R.string.type_Running_Indoor_sp);
                timeLineViewHolder.typeImage.setBackgroundResource(R.drawable.shape_timeline_run_indoor);
                color = "#f06767";
                break;
            case 2:
                timeLineViewHolder.typeText.setText(R.string.type_Biking_sp);
                timeLineViewHolder.typeImage.setBackgroundResource(R.drawable.shape_timeline_bike);
                color = "#1daa5d";
                break;
            case 5:
                timeLineViewHolder.typeText.setText(R.string.type_Running_Trail_sp);
                timeLineViewHolder.typeImage.setBackgroundResource(R.drawable.shape_timeline_trail_run);
                color = "#47d7ed";
                break;
            case 3:
                timeLineViewHolder.typeText.setText(R.string.type_Climbing_sp);
                timeLineViewHolder.typeImage.setBackgroundResource(R.drawable.shape_timeline_climb);
                color = "#1e77e0";
                break;
            case 100:
                timeLineViewHolder.typeText.setText(R.string.type_Stationary);
                timeLineViewHolder.typeImage.setBackgroundResource(R.drawable.shape_timeline_white);
                color = "#40ffffff";
                break;
            case 110:
                timeLineViewHolder.typeText.setText(R.string.type_normal_walk);
                timeLineViewHolder.typeImage.setBackgroundResource(R.drawable.shape_timeline_red);
                color = "#FF0000";
                break;
            default:
                timeLineViewHolder.typeText.setText(R.string.type_Stationary);
                timeLineViewHolder.typeImage.setBackgroundResource(R.drawable.shape_timeline_white);
                color = "#40ffffff";
                break;
        }
        setTextColors(timeLineViewHolder, color);

    }

    /**
     * Color.parseColor takes #RRGGBB or #AARRGGBB, so "#40ffffff" is white with alpha 0x40; the
     * same colour is applied to the type, duration and calories text.
     */
    private void setTextColors(TimeLineViewHolder timeLineViewHolder, String color) {
        timeLineViewHolder.typeText.setTextColor(Color.parseColor(color));
        timeLineViewHolder.durationText.setTextColor(Color.parseColor(color));
        timeLineViewHolder.caloriesText.setTextColor(Color.parseColor(color));
    }


    /**
     * Holds the child views of one inflated row and is stored as the row's tag, so recycled rows
     * skip findViewById.
     */
    private class TimeLineViewHolder {
        ImageView typeImage;
        LinearLayout layoutText;
        TextView typeText;
        TextView durationText;
        TextView caloriesText;
        TextView startTimeText;
        TextView endTimeText;
    }
}
