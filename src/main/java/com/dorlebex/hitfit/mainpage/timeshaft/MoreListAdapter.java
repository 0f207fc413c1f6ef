/*
 * Builds the rows of a list that mixes date headings and sport records: each String item becomes a
 * heading row, and every other item is cast to TimeLineDetailEntity and shown as a sport row.
 * getView inflates a new view on every call and overwrites convertView, so no holder is kept
 * between calls. Both kinds of row switch to a smaller layout when the default locale's display
 * country equals the fixed Greek-language name. The sport name comes from
 * TimeTypeAdapter.getTypeNameRes, so both adapters share one table from type code to name.
 */
package com.dorlebex.hitfit.mainpage.timeshaft;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlebex.hitcommon.entity.TimeLineDetailEntity;
import com.dorlebex.hitfit.adapter.BaseListAdapter;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.juowatch.R;

import java.util.List;
import java.util.Locale;

public class MoreListAdapter extends BaseListAdapter {
    private final Context context;
    /**
     * Holds headings and records in display order; getView looks at the item after each record, so
     * this order decides which divider line each record row shows.
     */
    private final List<Object> items;


    public MoreListAdapter(List<Object> items, Context context) {
        this.items = items;
        this.context = context;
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Log.d("dev0815adapter", "m");
        // Any String is treated as a date heading; anything else must be a TimeLineDetailEntity or
        // the cast further down throws ClassCastException.
        if (items.get(position) instanceof String) {
            View viewDate;
            if (Locale.getDefault().getDisplayCountry().equals("Ελλάδα")){
                viewDate = View.inflate(context, R.layout.item_more_date_small, null);
            }else {
                viewDate = View.inflate(context, R.layout.item_more_date, null);
            }

            TextView tvTitle = (TextView) viewDate.findViewById(R.id.tv_title);
            String date = items.get(position).toString();
            // The stored text goes through toYearFirstDate before formatDefaultDate, so the
            // heading shows the default date format rather than the raw item text.
            date = DateUtils.formatDefaultDate(DateUtils.toYearFirstDate(date));
            tvTitle.setText(date);
            convertView = viewDate;
        } else {
            View sportView;

            if (Locale.getDefault().getDisplayCountry().equals("Ελλάδα")) {
                sportView = View.inflate(context, R.layout.item_more_sport_data_small, null);
            }else {
                sportView = View.inflate(context, R.layout.item_more_sport_data, null);
            }

            ImageView typeImage = (ImageView) sportView.findViewById(R.id.img_type);
            TextView typeText = (TextView) sportView.findViewById(R.id.tv_type);
            TextView caloriesText = (TextView) sportView.findViewById(R.id.tv_cal);
            TextView distanceText = (TextView) sportView.findViewById(R.id.tv_distance);
            TextView timeText = (TextView) sportView.findViewById(R.id.tv_time);
            TextView longLine = (TextView) sportView.findViewById(R.id.line_long);
            TextView shortLine = (TextView) sportView.findViewById(R.id.line_short);
            TimeLineDetailEntity timeLineDetailEntity = (TimeLineDetailEntity) items.get(position);
            typeImage.setImageResource(getSportIconRes(timeLineDetailEntity.getSportType()));
            typeText.setText(TimeTypeAdapter.getTypeNameRes(timeLineDetailEntity.getSportType()));
            caloriesText.setText(context.getString(R.string.format_cal, roundToIntString("" + timeLineDetailEntity.getCalories())));
            // Divides by 10, rounds, then divides by 100, which leaves two decimals: 12345 gives
            // 1234.5, which rounds to 1235 and shows as 12.35.
            distanceText.setText(context.getString(R.string.format_distance, "" + (float) (Math.round(timeLineDetailEntity.getSportsDistance() / 10d) * 1d / 100d)));
            // getSportsTime must hold a whole number of minutes, or parseInt throws
            // NumberFormatException; for 135, h is 2 and m is 15.
            int sportMinutes = Integer.parseInt(timeLineDetailEntity.getSportsTime());
            int h=sportMinutes/60;        //算出时
            int m=sportMinutes%60;

        timeText.setText(HitFitUtils.buildFourPartSpan(h+"", context.getString(R.string.h), m+"", context.getString(R.string.min), context));

            // The index check keeps the last row from reading past the end. A record followed by
            // another record shows the short line; a record followed by a heading, or last in the
            // list, shows the long line.
            if (position != items.size() - 1 && items.get(position + 1) instanceof TimeLineDetailEntity) {
                longLine.setVisibility(View.GONE);
                shortLine.setVisibility(View.VISIBLE);
            } else {
                longLine.setVisibility(View.VISIBLE);
                shortLine.setVisibility(View.GONE);
            }
            convertView = sportView;
        }
        return convertView;
    }

    /**
     * Maps sport codes 0 to 5 to their icons; any other code leaves resId at 0.
     */
    private int getSportIconRes(int sportType) {
        int resId = 0;
        switch (sportType) {

            case 0:

                resId = R.drawable.exercise_walk;

                break;
            case 1:

                resId = R.drawable.exercise_run;
                break;
            case 4:

                resId = R.drawable.exercise_runindoor;
                break;
            case 2:

                resId = R.drawable.exercise_bike;
                break;
            case 5:

                resId = R.drawable.exercise_trailrun;
                break;
            case 3:

                resId = R.drawable.exercise_climb;
                break;
        }
        return resId;
    }


    /**
     * Rounds a numeric string to the nearest whole number with Math.round, so "12.5" gives "13"
     * and "12.4" gives "12"; null gives an empty string, and non-numeric text throws
     * NumberFormatException.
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
}
