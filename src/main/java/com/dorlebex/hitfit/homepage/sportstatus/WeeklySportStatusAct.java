/*
 * Shows one week of a single sport metric: a total, a list of days with the newest first, and a
 * chart. The week comes from the "data" extra and the metric from the "type" extra. Every load
 * sends CMD_GET_WEEK_SPORT_DATA with the week's dates, handled by the registered WeekSportCmd. The
 * reply, RES_GET_WEEK_SPORT_DATA, arrives in handNotification and carries a total and a per-day
 * list, which refill the shared dayItems, the texts and the chart. The previous and next images
 * move the week and year fields and request again. Tapping a row opens DailySportStatusAct for
 * that day.
 */
package com.dorlebex.hitfit.homepage.sportstatus;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitcommon.model.WeeklySportData;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.command.WeekSportCmd;
import com.dorlebex.hitfit.ui.WeeklySportChart;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

public class WeeklySportStatusAct extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_pre)
    ImageView imgPre;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_next)
    ImageView imgNext;
    @BindView(R.id.top_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.tv_which_week)
    TextView dayWeek;
    @BindView(R.id.tv_total_data)
    TextView totalData;
    @BindView(R.id.home_sport_lv)
    ListView homeSportLv;
    @BindView(R.id.chart_weekly_sport)
    WeeklySportChart chart;
    /**
     * The metric key from the "type" extra; it chooses both the request payload and how values are
     * formatted.
     */
    private String dataType;

    /**
     * The week number and year being shown; stepWeek changes them, and requests, titles and row
     * clicks read them.
     */
    private int week;
    private int year;

    private WeeklySportAdapter adapter;
    /**
     * Shared with the adapter and only cleared and refilled, never replaced, so the adapter always
     * reads the current rows.
     */
    private final ArrayList<WeeklySportData> dayItems = new ArrayList<>();
    private String[] weekDayNames;
    /**
     * Calendar.DAY_OF_WEEK minus one, so Sunday is 0 and Saturday is 6; it is set once in
     * initData.
     */
    private int todayIndex = 0;
    private int totalValue;
    /**
     * Per-day values from the last reply, indexed like todayIndex. It is null until the first
     * reply, and until then the list has no rows to tap.
     */
    private List<Integer> weekList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_sport);
        // Views must be bound before initData, which uses them at once.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void registNotifications() {
        this.registNotification("CMD_GET_WEEK_SPORT_DATA", new WeekSportCmd());
    }

    @Override
    public void removeNotifications() {
        this.removeNotification("CMD_GET_WEEK_SPORT_DATA");
    }

    private void initData() {
        imgNext.setVisibility(View.VISIBLE);
        imgPre.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        week = DateUtils.getWeekNumber(data);
        // The part of the "data" extra before the first '-' is parsed as the year; a missing extra
        // or a non-numeric prefix throws.
        year = Integer.parseInt(data.split("-")[0]);
        tvTitle.setText(getWeekTitle());
        Calendar calendar = Calendar.getInstance();
        todayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // Indexed with the same 0 to 6 values as todayIndex, so entry 0 labels Sunday.
        weekDayNames = getResources().getStringArray(R.array.week);
        dataType = getIntent().getStringExtra("type");
        adapter = new WeeklySportAdapter(this, dayItems, dataType);
        homeSportLv.setAdapter(adapter);
        homeSportLv.setOnItemClickListener(this);
        // The list and chart stay empty until this request's reply is handled.
        requestWeekData(DateUtils.getWeekDates(year, week));
    }

    /**
     * Builds rows newest first. In the current week only days up to today are listed: on a
     * Wednesday todayIndex is 3, which gives four rows for indexes 3, 2, 1 and 0, and the first is
     * labelled today. Other weeks list all seven days from index 6 down to 0, so weekDatas needs
     * at least seven entries.
     */
    private void fillDayItems(List<Integer> weekDatas) {
        if (isCurrentWeek()) {//这个星期是当前星期，从今天开始往前推7天
            for (int i = 0; i < todayIndex + 1; i++) {
                WeeklySportData weeklySportData;
                if (i == 0) {//今天排在最顶上
                    weeklySportData = new WeeklySportData(getString(R.string.today), weekDatas.get(todayIndex));
                } else {
                    weeklySportData = new WeeklySportData(weekDayNames[todayIndex - i], weekDatas.get(todayIndex - i));
                }
                dayItems.add(weeklySportData);
            }
        } else {//不是当前星期，从周六往前推7天
            for (int i = 0; i < 7; i++) {
                WeeklySportData weeklySportData = new WeeklySportData(weekDayNames[6 - i], weekDatas.get(6 - i));
                dayItems.add(weeklySportData);
            }
        }
    }

    private void onWeekDataReceived(INotification notification) {
        // Any other payload is ignored. The total is unboxed from the map, so a missing or
        // non-Integer entry throws.
        if (notification.getObj() instanceof HashMap) {
            HashMap hashMap = (HashMap) notification.getObj();
            totalValue = (int) hashMap.get(PrefKeys.resultMiddleData);
            weekList = (List<Integer>) hashMap.get(PrefKeys.resultBottomData);
            updateTotalData();
            // Cleared before fillDayItems so that rows from the previously shown week don't
            // remain.
            dayItems.clear();
            // Both comparisons use the week number and the year.
            if (isCurrentWeek()) {//这个星期是当前星期
                // Paging forward is disabled while the current week is shown.
                imgNext.setAlpha(0.5f);
                imgNext.setEnabled(false);
                chart.setCurrentWeek(true);
                dayWeek.setText(this.getString(R.string.this_week));
            } else if (DateUtils.getCurrentWeekOfYear() - week != 1
                    || DateUtils.getCalendarFieldFromMillis(System.currentTimeMillis(), Calendar.YEAR) != year) {
                imgNext.setAlpha(1f);
                imgNext.setEnabled(true);
                chart.setCurrentWeek(false);
                dayWeek.setText(getWeekTitle());
            } else {//上一个星期
                imgNext.setAlpha(1f);
                imgNext.setEnabled(true);
                chart.setCurrentWeek(false);
                dayWeek.setText(this.getString(R.string.last_week));
            }
            fillDayItems(weekList);
            // Called only after the refill, since the adapter reads dayItems directly.
            adapter.notifyDataSetChanged();
            chart.setDataType(dataType);
            chart.setDataList(weekList);
            chart.invalidate();
        }
    }

    private void requestWeekData(String[] weekDates) {
        HashMap hashMap = new HashMap();
        hashMap.put(PrefKeys.dataValue, weekDates);
        hashMap.put(PrefKeys.dataType, dataType);
        // Carries the week's dates and the metric key; the reply is expected as
        // RES_GET_WEEK_SPORT_DATA.
        sendNotification(new Notification("CMD_GET_WEEK_SPORT_DATA", mediatorName, hashMap));
    }

    private String getWeekTitle() {
        String[] weekDates = DateUtils.getWeekRangeCompact(year, week);
        String firstDay = DateUtils.formatCompactDayMonth(weekDates[0]);
        String lastDay = DateUtils.formatCompactDayMonth(weekDates[1]);
        return firstDay + "--" + lastDay;
    }

    /**
     * True only when both the week number and the calendar year match today.
     */
    private boolean isCurrentWeek() {
        return week == DateUtils.getCurrentWeekOfYear()
                && DateUtils.getCalendarFieldFromMillis(System.currentTimeMillis(), Calendar.YEAR) == year;
    }

    /**
     * Formats the total the way the adapter formats a day, except that active time goes through
     * formatThousands here. Metric distance divides by 10000, so 12345 gives 1.2345, about 1.23.
     * An unknown type leaves the text empty.
     */
    private void updateTotalData() {
        String totalDataStr = "";
        if (dataType.equals(PrefKeys.steps)) {//步数
            totalDataStr = getString(R.string.unit_step, HitFitUtils.formatThousands(totalValue));
        } else if (dataType.equals(PrefKeys.calories)) {//卡路里
            totalDataStr = getString(R.string.unit_calories, totalValue + "");
        } else if (dataType.equals(PrefKeys.distance)) {//距离
            if (HitFitUtils.isMetricUnit(this)) {
                float distanceKm = totalValue / 10000f;
                totalDataStr = getString(R.string.unit_distance, HitFitUtils.formatTwoDecimals(distanceKm));
            } else {
                // The same raw value is scaled by 0.6214: 12345 gives about 0.77.
                double distanceMile = totalValue * 0.6214 / 10000;
                totalDataStr = getString(R.string.unit_distance_imperial, HitFitUtils.formatTwoDecimals((float) distanceMile));
            }
        } else if (dataType.equals(PrefKeys.activeTime)) {
            totalDataStr = getString(R.string.unit_active_time, HitFitUtils.formatThousands(totalValue));
        }
        totalData.setText(totalDataStr);
    }

    @Override
    public void handNotification(INotification notification) {
        // Only the weekly reply is acted on, the one name listNotificationInterests returns.
        String cmd = notification.getName();
        if ("RES_GET_WEEK_SPORT_DATA".equals(cmd)) {
            onWeekDataReceived(notification);
        }
    }

    @Override
    public String[] listNotificationInterests() {
        return new String[]{"RES_GET_WEEK_SPORT_DATA"};
    }

    @Override
    @OnClick({R.id.img_left, R.id.img_pre, R.id.img_next})
    public void onClick(View view) {
        // Reached through the @OnClick binding; the left image closes the screen.
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.img_pre:
                stepWeek(false);
                break;
            case R.id.img_next:
                stepWeek(true);
                break;
        }
    }

    private void stepWeek(boolean isNext) {
        if (isNext) {
            week = DateUtils.getWeekAfter(week, year);
            // Week 53 wraps to 0. The year advances only for the week 0 or 1 cases tested below,
            // which depend on getLastWeekOfYear of the old year.
            if (week == 53) {
                week = 0;
            }
            DateUtils.getLastWeekOfYear(year);
            Log.d("weekbugs", "onClick: " + DateUtils.getLastWeekOfYear(year) + "--" + week);
            // the next week lies in the following year
            if (week == 0 && DateUtils.getLastWeekOfYear(year) == 53
                    || DateUtils.getLastWeekOfYear(year) == 53 && week == 1
                    || DateUtils.getLastWeekOfYear(year) == 0 && week == 1) {
                year++;
            }
            // never move past the current week
            if (week >= DateUtils.getCurrentWeekOfYear() && DateUtils.getCalendarFieldFromMillis(System.currentTimeMillis(), Calendar.YEAR) == year) {
                week = DateUtils.getCurrentWeekOfYear();
            }
        } else {
            // The previous week is computed from the old week and year before the year changes;
            // only a step back from week 0 moves to the previous year.
            int previousWeek = DateUtils.getWeekBefore(week, year);
            if (week == 0) {
                year -= 1;
            }
            week = previousWeek;
            if (week == 53) {
                week = 0;
            }
        }
        // The title changes at once, but the total, list and chart change only when the new reply
        // arrives.
        tvTitle.setText(getWeekTitle());
        requestWeekData(DateUtils.getWeekDates(year, week));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Maps the row back to a weekday index. In the current week row 0 is today, so the index
        // is todayIndex minus position: on a Wednesday, row 1 gives 2. In other weeks rows start
        // at Saturday, so the index is 6 minus position. The day's date goes in "temp" and its
        // value in "data".
        Intent intent = new Intent(this, DailySportStatusAct.class);
        intent.putExtra("week", week);
        intent.putExtra("position", position);
        intent.putExtra("type", dataType);
        String[] weekDates = DateUtils.getWeekDates(year, week);
        if (isCurrentWeek()) {//本周
            intent.putExtra("temp", weekDates[todayIndex - position]);
            intent.putExtra("data", weekList.get(todayIndex - position));
        } else {
            intent.putExtra("data", weekList.get(6 - position));
            intent.putExtra("temp", weekDates[6 - position]);
        }

        startActivity(intent);
    }
}
