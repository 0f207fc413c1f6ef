/*
 * Fills a ListView with one row per ActivityEntity, showing its weekday and how many distinct
 * hours it has inside the startHour–endHour window, out of dayCount + 1. Rows are recycled through
 * a ViewHolder stored in the view's tag, so each row inflates its layout at most once. A title row
 * holding the goal is shown only on the row whose weekday text matches the Saturday string.
 */
package com.dorlebex.hitfit.homepage.activity;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitcommon.entity.ActivityEntity;
import com.dorlebex.hitfit.adapter.BaseListAdapter;
import com.dorlebex.hitfit.utils.BodyMetrics;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.juowatch.R;

import java.util.List;

public class ActivityDataAdapter extends BaseListAdapter {
    /**
     * Read on every getCount, getItem and getView call, so it must be non-null and must not change
     * without the list being told to refresh.
     */
    List<ActivityEntity> records;
    Context context;
    int dayCount = 0;
    /**
     * Hour window passed straight to BodyMetrics.countUniqueInRange for every row.
     */
    int startHour = 0, endHour = 0;
    int goal;

    public ActivityDataAdapter(Context context, List<ActivityEntity> records, int dayCount, int goal, int startHour, int endHour) {
        this.context = context;
        this.records = records;
        this.dayCount = dayCount;
        this.goal = goal;
        this.startHour = startHour;
        this.endHour = endHour;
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
    public long getItemId(int position) {
        return position;
    }

    /**
     * Styles the text before the last "/" at 18dp in the skin black colour, and the rest keeps the
     * TextView's own style. For "3 /7 h", unitIndex is 2, so only "3 " is styled.
     */
    private Spannable highlightUnit(String orgText) {
        Spannable wordToSpan = new SpannableString(orgText);
        int unitIndex;

        unitIndex = orgText.lastIndexOf("/");


        wordToSpan.setSpan(new AbsoluteSizeSpan(18, true), 0,
                unitIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        wordToSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.skin_text_black)), 0,
                unitIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return wordToSpan;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no recycled row; otherwise the holder saved in its tag is
        // reused, which avoids a new inflate and view lookup.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ui_home_activity_lv_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        BodyMetrics bodyMetrics = new BodyMetrics();
        ActivityEntity item = records.get(position);
        holder.activityDataTime.setText(item.getWeekdays());
        // Counts entries in this day's detail list that fall between startHour and endHour, as
        // BodyMetrics defines it.
        int timeNum = BodyMetrics.countUniqueInRange(item.getDayDetailList(), startHour, endHour);
        // With timeNum 3 and dayCount 6 the text starts "3 /7 ", so highlightUnit enlarges and
        // darkens only "3 ".
        String hoursText = timeNum + " /" + (dayCount + 1) + " " + HitFitApplication.getInstance().getString(R.string.houre);
        holder.activityDataNumber.setText(highlightUnit(hoursText));
        // Unlike the data line, there is no space before the unit and no highlight.
        holder.activityTitleNumber.setText(goal + "/" + (dayCount + 1) + HitFitApplication.getInstance().getString(R.string.houre));
        // Compared against the localized Saturday string, so the match depends on getWeekdays
        // returning text in the same language.
        if (records.get(position).getWeekdays().equals(HitFitApplication.getInstance().getResources().getString(R.string.saturday))) {
            holder.llActivityTitle.setVisibility(View.VISIBLE);
        } else {
            holder.llActivityTitle.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Fields are filled by the generated ActivityDataAdapter$ViewHolder_ViewBinding when
     * ButterKnife.bind runs in the constructor.
     */
    class ViewHolder {

        @BindView(R.id.activity_title_time)
        TextView activityTitleTime;
        @BindView(R.id.activity_title_number)
        TextView activityTitleNumber;
        @BindView(R.id.ll_activity_title)
        RelativeLayout llActivityTitle;

        @BindView(R.id.activity_data_time)
        TextView activityDataTime;
        @BindView(R.id.activity_data_number)
        TextView activityDataNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
