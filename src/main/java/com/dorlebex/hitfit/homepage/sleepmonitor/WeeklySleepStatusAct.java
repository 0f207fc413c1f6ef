/*
 * Shows a week of sleep as a list of daily totals, a weekly total and a chart, with buttons to
 * step to earlier or later weeks. initWeek takes the year and week number from the "data" intent
 * extra. requestData sends CMD_GET_WEEK_SLEEP_DATA, whose command registNotifications binds to
 * WeekSleepCmd. The reply comes back as RES_GET_WEEK_SLEEP_DATA through handNotification, and
 * handleSleepData rebuilds the shared items list and redraws the views. weekNumber and year are
 * the state the click handlers change before each new request and title.
 */
package com.dorlebex.hitfit.homepage.sleepmonitor;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitcommon.model.TitleValueItem;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.command.WeekSleepCmd;
import com.dorlebex.hitfit.ui.WeeklySleepChart;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

/**
 * @description:查看一周的睡眠状态
 */
public class WeeklySleepStatusAct extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_pre)
    ImageView imgPre;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_next)
    ImageView imgNext;
    @BindView(R.id.day_week)
    TextView dayWeek;
    @BindView(R.id.sleep_week_hour)
    TextView sleepWeekHour;
    @BindView(R.id.home_sport_lv)
    ListView homeSportLv;
    @BindView(R.id.chart_weekly_sleep)
    WeeklySleepChart chart;
    private WeeklySleepListAdapter adapter;
    /**
     * Final because the adapter holds this same reference. It is cleared and refilled in place,
     * never replaced.
     */
    private final ArrayList<TitleValueItem> items = new ArrayList<TitleValueItem>();

    private String[] weekNames;
    private int weekNumber = 0;
    private int year;
    /**
     * Calendar counts Sunday as 1, so this is zero-based: Sunday gives 0 and Saturday gives 6. It
     * indexes both weekNames and the daily sleep list.
     */
    private int todayIndex;
    private String weekText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_sleep);
        ButterKnife.bind(this);
        adapter = new WeeklySleepListAdapter(this, items);
        homeSportLv.setAdapter(adapter);
        initWeek();
    }

    private void initWeek() {
        // The text before the first '-' must be a decimal year, or parseInt throws. A missing
        // extra gives null, and split then throws.
        String date = getIntent().getStringExtra("data");
        year = Integer.parseInt(date.split("-")[0]);
        weekNumber = DateUtils.getWeekNumber(date);
        weekText = weekNumber + "";
        tvTitle.setText(getWeekTitle());
        Calendar calendar = Calendar.getInstance();
        todayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        weekNames = getResources().getStringArray(R.array.week);
        imgLeft.setVisibility(View.VISIBLE);
        imgNext.setVisibility(View.VISIBLE);
        imgPre.setVisibility(View.VISIBLE);
        imgLeft.setOnClickListener(this);
        imgPre.setOnClickListener(this);
        imgNext.setOnClickListener(this);
        // The first load asks for the week taken from the extra. Later loads come from the click
        // handlers.
        requestData(weekText);
    }

    private void requestData(String week) {
        //请求数据 --- 传递一个表示几周
        HashMap<String, Object> map = new HashMap<>();
        map.put(PrefKeys.dataValue, week);
        // The year goes with the week number, so that the same week number in different years can
        // be told apart.
        map.put("value",year);
        Notification notification = new Notification("CMD_GET_WEEK_SLEEP_DATA", mediatorName, map);
        sendNotification(notification);
    }

    /**
     * For the current week, rows run from today backwards. With todayIndex 3 they are "today" with
     * totalSleep[3], then weekNames[2..0] with totalSleep[2..0]. Other weeks get all seven days
     * from index 6 down to 0. totalSleep must therefore hold at least seven entries, or
     * todayIndex+1 for the current week.
     */
    private void buildItems(List<Integer> totalSleep) {
        // Both the week number and the year are compared.
        if (weekNumber == DateUtils.getCurrentWeekOfYear() && isCurrentYear()) {
            for (int i = 0; i < todayIndex + 1; i++) {
                TitleValueItem item = null;
                if (i == 0) {
                    item = new TitleValueItem(getString(R.string.today), totalSleep.get(todayIndex) + "");
                    items.add(item);
                } else {
                    item = new TitleValueItem(weekNames[todayIndex - i], totalSleep.get(todayIndex - i) + "");
                    items.add(item);
                }
            }
        } else {
            for (int i = 0; i < 7; i++) {
                TitleValueItem item = new TitleValueItem(weekNames[6 - i], totalSleep.get(6 - i) + "");
                items.add(item);
            }
        }
    }

    /**
     * Any payload that is not a HashMap is ignored. The int cast unboxes the result, so a null or
     * non-Integer value throws.
     */
    private void handleSleepData(INotification notification) {
        if (notification.getObj() instanceof HashMap) {
            HashMap<String, Object> map = (HashMap<String, Object>) notification.getObj();
            int totalTimeMin = (int) map.get(PrefKeys.resultMiddleData);
            List<Integer> totalSleep = (List<Integer>) map.get(PrefKeys.totalSleep);//汇总的睡眠
            List<Integer> deepSleep = (List<Integer>) map.get(PrefKeys.deepSleep);//深睡部分的睡眠
            // The old rows are cleared first, so each reply replaces the list instead of appending
            // to it.
            items.clear();
            buildItems(totalSleep);
            adapter.notifyDataSetChanged();
            // For example, 425 minutes gives hours 7 and min 5 before padding.
            int hours = totalTimeMin / 60;
            int min = totalTimeMin % 60;
            sleepWeekHour.setText(HitFitUtils.buildFourPartSpan(HitFitUtils.padLeadingZero(hours) + "", getString(R.string.houre), HitFitUtils.padLeadingZero(min) + "", getString(R.string.min), this));
            // Next is dimmed and disabled on the current week, so the user cannot step into future
            // weeks.
            if (weekNumber == DateUtils.getCurrentWeekOfYear() && isCurrentYear()) {
                //这一周
                imgNext.setAlpha(0.5f);
                imgNext.setEnabled(false);
                dayWeek.setText(getString(R.string.this_week));
            } else {
                imgNext.setAlpha(1f);
                imgNext.setEnabled(true);
                // The "last week" label applies only one week back within the current year. Across
                // a year boundary it falls through to the date-range title.
                if (DateUtils.getCurrentWeekOfYear() - weekNumber == 1 && isCurrentYear()) {
                    dayWeek.setText(getString(R.string.last_week));
                } else {
                    dayWeek.setText(getWeekTitle());
                }
            }
            //绘制图表
            chart.setData1(totalSleep);
            chart.setData2(deepSleep);
            // The chart gets both series and the fixed count and number values before invalidate
            // forces a redraw.
            chart.setCount(1);
            chart.setNumber(1);
            chart.invalidate();
        }
    }

    /**
     * Built from year and weekNumber, so both must be updated before this is called.
     */
    private String getWeekTitle() {
        String[] currentWeekRange = DateUtils.getWeekRangeCompact(year, weekNumber);
        return DateUtils.formatCompactDayMonth(currentWeekRange[0]) + "--" + DateUtils.formatCompactDayMonth(currentWeekRange[1]);
    }

    private boolean isCurrentYear() {
        return DateUtils.getCalendarFieldFromMillis(System.currentTimeMillis(), Calendar.YEAR) == year;
    }

    /**
     * Only notification names returned by listNotificationInterests reach this method, and only
     * the weekly sleep reply is handled.
     */
    @Override
    public void handNotification(INotification notification) {
        if ("RES_GET_WEEK_SLEEP_DATA".equals(notification.getName())) {
            handleSleepData(notification);
        }
    }

    @Override
    public String[] listNotificationInterests() {
        return new String[] { "RES_GET_WEEK_SLEEP_DATA" };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.img_pre:
                // The previous week is worked out from the old week and year. The year drops when
                // the old week is 0, and a result of 53 is folded to 0.
                int weekBefore = DateUtils.getWeekBefore(weekNumber,year);
                if (weekNumber == 0){
                    year = year - 1;
                }
                weekNumber = weekBefore;
                if (weekNumber == 53){
                    weekNumber = 0;
                }
                weekText = weekNumber + "";
                tvTitle.setText(getWeekTitle());
                requestData(weekText);
                break;
            case R.id.img_next:
                // Week 53 is folded to 0. The year moves forward when the year's last week is 53
                // and the new week is 0 or 1, or when the last week is 0 and the new week is 1.
                weekNumber = DateUtils.getWeekAfter(weekNumber,year);
                if (weekNumber == 53){
                    weekNumber = 0;
                }
                DateUtils.getLastWeekOfYear(year);
                Log.d("weekbugs", "onClick: "+DateUtils.getLastWeekOfYear(year)+"--"+weekNumber);
                if (DateUtils.getLastWeekOfYear(year) == 53 && weekNumber == 0 || DateUtils.getLastWeekOfYear(year) == 53 && weekNumber == 1 || DateUtils.getLastWeekOfYear(year) == 0 && weekNumber == 1){
                    year = year + 1;
                }
                // Within the current year, the week is clamped so it never goes past the current
                // week.
                if (weekNumber >= DateUtils.getCurrentWeekOfYear() && DateUtils.getCalendarFieldFromMillis(System.currentTimeMillis(), Calendar.YEAR) == year){
                    weekNumber = DateUtils.getCurrentWeekOfYear();
                }
                Log.d("weekdata", "onClick: "+weekNumber+"----"+weekText);
                tvTitle.setText(getWeekTitle());
                // Asks for weekNumber directly; weekText is not refreshed on this path.
                requestData(weekNumber+"");
                break;
        }
    }



    /**
     * The command must be registered for requestData's notification to be handled, and
     * removeNotifications unregisters it under the same name.
     */
    @Override
    public void registNotifications() {
        registNotification("CMD_GET_WEEK_SLEEP_DATA", new WeekSleepCmd());
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_GET_WEEK_SLEEP_DATA");
    }


}
