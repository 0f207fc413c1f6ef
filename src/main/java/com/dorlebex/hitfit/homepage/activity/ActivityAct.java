/*
 * Shows how many hours the user was active inside a daily time window, kept as a start and end
 * hour in preferences with defaults of 9 and 20. The chart maps the current week's entries by
 * weekday index. A list header shows today's "x/y hours" count. The list itself holds one row per
 * past day, starting from yesterday. Every load rereads the window from preferences into startHour
 * and endHour. Data comes from HtSportItemDao for the bluetooth device id of the session. onCreate
 * runs setupViews, which adds the header before it builds the list and chart. onResume rebuilds
 * the list and chart, and onActivityResult applies a new window returned by ActivitySetTimeAct.
 */
package com.dorlebex.hitfit.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitcommon.entity.ActivityEntity;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.command.WeekdayUtil;
import com.dorlebex.hitfit.db.HtSportItemDao;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.ui.DetailActivityChart;
import com.dorlebex.hitfit.utils.BodyMetrics;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.imp.SoftException;
import org.aiven.framework.model.controlMode.interf.INotification;

public class ActivityAct extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.timepicker)
    ImageView timepicker;

    @BindView(R.id.home_setting)
    ImageView homeSetting;

    @BindView(R.id.activity_chart)
    DetailActivityChart activityChart;

    @BindView(R.id.activity_sun)
    TextView activitySun;
    @BindView(R.id.activity_mon)
    TextView activityMon;
    @BindView(R.id.activity_tue)
    TextView activityTue;
    @BindView(R.id.activity_wed)
    TextView activityWed;
    @BindView(R.id.activity_thu)
    TextView activityThu;
    @BindView(R.id.activity_fri)
    TextView activityFri;
    @BindView(R.id.activity_sat)
    TextView activitySat;

    @BindView(R.id.lv_bottom_activity)
    ListView lvBottomActivity;

    List<ActivityEntity> weekEntries = new ArrayList<ActivityEntity>();
    List<ActivityEntity> todayEntries = new ArrayList<ActivityEntity>();
    ActivityDataAdapter adapter;

    /**
     * Window bounds in whole hours, overwritten by each loader from preferences. The window counts
     * both ends, so 9 to 20 is shown as 12 hours.
     */
    private int startHour = 0;
    private int endHour = 0;
    /**
     * End hour minus start hour; every display adds 1 to it, e.g. 20 - 9 = 11 is shown as "/12".
     */
    private int durationHours = 0;

    TextView startText, endText, currentText;
    LinearLayout headerView;

    @BindView(R.id.img_left)
    ImageView imgLeft;

    @BindView(R.id.y_top)
    TextView yTop;
    @BindView(R.id.y_center)
    TextView yCenter;
    @BindView(R.id.y_bt)
    TextView yBt;

    /**
     * Weekday index mapped to that day's detail list, rebuilt from scratch on each initChart.
     */
    HashMap<Integer, List<ActivityEntity.DayDetailEntity>> chartData = null;
    /**
     * List rows ordered newest first, from yesterday backwards; rebuilt on each initList.
     */
    List<ActivityEntity> dayEntries = null;

    /**
     * Builds a spannable string whose word right before the "/" is enlarged
     * and drawn in the black skin text color.
     */
    private Spannable buildHighlightedText(String origin) {
        // The text must contain a slash with a space somewhere before it, or both offsets become
        // -1 and setSpan rejects them.
        Spannable spanText = new SpannableString(origin);

        String core = origin;
        int start = core.indexOf("/");

        // The span runs from that space up to the slash, e.g. "Reached 5/12 hours" enlarges " 5".
        int begin = core.lastIndexOf(" ", start);

        // The true flag makes the size 18 dip, not pixels.
        spanText.setSpan(new AbsoluteSizeSpan(18, true), begin, start, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.skin_text_black)), begin, start, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spanText;
    }

    /**
     * The header must be added before initList and initChart run, because they write to startText,
     * endText and currentText.
     */
    private void setupViews() {
        initHeaderView();
        initList();
        initChart();
        timepicker.setVisibility(View.GONE);
        tvTitle.setText(R.string.activity_title);
        imgLeft.setOnClickListener(this);
        homeSetting.setOnClickListener(this);
        imgLeft.setOnClickListener(this);
    }

    /**
     * Labels the top and bottom of the y axis and shows a middle label only when it falls on a
     * whole number. For example, max 21 and min 10 give a difference of 11, so the middle is
     * hidden, while 21 and 9 give 12 and a middle of 15.
     */
    private void updateYAxis(int maxHours, int minHours){
        yTop.setText("" + maxHours);
        yBt.setText("" + minHours);

        int differ = maxHours - minHours;

        if(differ % 2 != 0)
        {
            yCenter.setVisibility(View.GONE);
        }
        else
        {
            yCenter.setVisibility(View.VISIBLE);
            yCenter.setText("" + (differ / 2 + minHours));
        }
    }

    /**
     * The result is applied only when the result code equals the request code, which is 0 for the
     * launch from home_setting, and data is present; otherwise the saved window is just shown
     * again.
     */
    private void handleTimeResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == resultCode && data != null) {
            int startSel = data.getIntExtra("startSel", 0);
            int endSel = data.getIntExtra("endSel", 0);

            // Persisted first so later initList and initChart runs, such as the one in onResume,
            // load the new window.
            PreferenceUtils.putInt(this, PrefKeys.startSelKey, startSel);
            PreferenceUtils.putInt(this, PrefKeys.endSelKey, endSel);

            startText.setText(startSel + getString(R.string.name_hour));
            startText.invalidate();
            endText.setText("-" + endSel + getString(R.string.name_hour));
            activityChart.setSize(startSel, endSel);

            // Offsets the axis by one, as initList does, e.g. 9 to 20 labels the axis 10 to 21.
            updateYAxis(endSel + 1, startSel +1);

            durationHours = endSel - startSel;

            // The numerator comes from the "nowtiome" preference, which initList writes from
            // today's entry.
            int reachSteps = PreferenceUtils.getInt(this, "nowtiome", 0);

            String current = getString(R.string.reach_now) + " " + reachSteps + "/" + (durationHours + 1) + " " + getString(R.string.houre);
            currentText.setText(buildHighlightedText(current));
            int totalSteps = 0;
            // Sums the last seven rows of dayEntries; since those run newest first, these are the
            // oldest seven, e.g. indices 3 to 9 of 10 rows.
            for (int i = dayEntries.size() - 1; i >= 0; i--) {
                if (i >= dayEntries.size() - 7)
                    totalSteps += dayEntries.get(i).getNumber();
            }
            adapter = new ActivityDataAdapter(this, dayEntries, durationHours, totalSteps, startHour, endHour);
            lvBottomActivity.setAdapter(adapter);
            adapter.notifyDataSetInvalidated();
            activityChart.invalidate();
            endText.invalidate();
            currentText.invalidate();
            Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 10, null));
        } else {
            // Retrieve current saved values
            startHour = PreferenceUtils.getInt(this, "startSel", 9);
            endHour = PreferenceUtils.getInt(this, "endSel", 23);

            startText.setText(startHour + getString(R.string.houre));
            endText.setText("-" + endHour + getString(R.string.houre));
            activityChart.setSize(startHour, endHour);
        }
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceStat) {
        this.setupViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleTimeResult(requestCode, resultCode, data);
    }

    @Override
    public void handNotification(INotification notification) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_setting:
                // Request code 0 is the value handleTimeResult compares the result code against.
                this.startActivityForResult(new Intent(this, ActivitySetTimeAct.class), 0);
                break;
            case R.id.img_left:
                finish();
                break;

        }
    }

    @Override
    public void handleException(SoftException se) {
    }

    @Override
    public void removeNotifications() {

    }

    @Override
    public void registNotifications() {

    }

    @Override
    public String[] listNotificationInterests() {
        // The activity registers for no notifications, so handNotification stays empty.
        return new String[0];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_activity);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on each resume so the screen reflects data and window changes made elsewhere;
        // onCreate has already run both once.
        initList();
        initChart();
    }

    /**
     * Init header view
     */
    private void initHeaderView() {
        // Clear the adapter before adding the header
        lvBottomActivity.setAdapter(null);

        // The three header text views are kept in fields because initList and handleTimeResult
        // update them later.
        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_headview, null);
        startText = (TextView) headerView.findViewById(R.id.start_text);
        endText = (TextView) headerView.findViewById(R.id.end_text);
        currentText = (TextView) headerView.findViewById(R.id.current_text);
        //Add to ListView header
        lvBottomActivity.addHeaderView(headerView);
    }

    private void initChart() {
        //Load data
        if (todayEntries.size() > 0) {
            // Cleared before reloading so repeated calls do not duplicate entries.
            todayEntries.clear();
        }
        loadTodaySteps();
        chartData = new HashMap<Integer, List<ActivityEntity.DayDetailEntity>>();

        // The window is applied before the empty check, so the chart follows a new window even
        // without data.
        this.activityChart.setSize(startHour, endHour);
        if (todayEntries.size() == 0)
            return;
        for (int i = 0; i < todayEntries.size(); i++) {
            Log.d("ActivityChart", "initTopView: " + DateUtils.getCurrentWeekOfYear() + "----" + DateUtils.getWeekOfYear(todayEntries.get(i).getDate()));
            // The week-of-year is compared with the current week plus one, the same offset used
            // when querying the DAO, and the year must also match the current year.
            if ((DateUtils.getCurrentWeekOfYear() + 1) == DateUtils.getWeekOfYear(todayEntries.get(i).getDate()) && DateUtils.getCurrentYear() == DateUtils.getYearFromDate(todayEntries.get(i).getDate())) {
                // A later entry with the same weekday index replaces an earlier one in the map.
                chartData.put(WeekdayUtil.indexOfWeekday(todayEntries.get(i).getWeekdays(), this), todayEntries.get(i).getDayDetailList());
            }
        }
        activityChart.setData(chartData);
    }

    private void initList() {
        //Load data
        loadWeekSteps();
        dayEntries = new ArrayList<ActivityEntity>();

        BodyMetrics mMetrics = new BodyMetrics();

        // Yesterday, derived from this date, is where the row walk starts, so today never gets a
        // list row.
        String todayDate = DateUtils.formatMillis(System.currentTimeMillis(),"yyyy-MM-dd");
        startHour = PreferenceUtils.getInt(this, PrefKeys.startSelKey, 9);
        endHour = PreferenceUtils.getInt(this, PrefKeys.endSelKey, 20);
        startText.setText(startHour + ":00");
        endText.setText(" - " + endHour + ":00");
        // With the default window of 9 to 20 this labels the axis 21 and 10, and the middle label
        // is hidden.
        updateYAxis(endHour + 1, startHour +1);
        String nextDate = DateUtils.getYesterday(todayDate);

        this.durationHours = endHour - startHour;

        // With no stored entries, the header reads "0/N" hours, e.g. "0/12".
        if (weekEntries.size() <= 0) {

            String current = getString(R.string.dadenow) + " 0/" + (this.durationHours + 1) + " " + getString(R.string.houre);

            currentText.setText(buildHighlightedText(current));
        }

        int weekdayNumber = DateUtils.getTodayWeekdayNumber(this, 1);
        // Each pass of the loop below adds exactly one row, so dayEntries ends with weekdayNumber
        // + 7 rows, e.g. 10 when the helper returns 3.
        int days = weekdayNumber + 7;
        // todayNotFound stays true until today's entry is found at the head of weekEntries. Until
        // then the header shows 0 hours.
        boolean todayNotFound = true;
        // Walk back day by day, taking stored entries or adding empty ones
        for (int i = 0; i < days; i++) {
            if (weekEntries.size() != 0) {
                // Today's entry is looked for only at the head of the list, and only until it is
                // found and removed.
                ActivityEntity itemEntity = weekEntries.get(0);
                if (itemEntity.getDate().equals(DateUtils.formatNow("yyyy-MM-dd"))) {
                    // Counts the active hours within the window from today's detail list and shows
                    // them against the window length.
                    int activeHours = BodyMetrics.countUniqueInRange(itemEntity.getDayDetailList(), startHour, endHour);
                    String current = getString(R.string.reach_now) + " " + activeHours + "/" + (this.durationHours + 1) + " " + getString(R.string.houre);
                    currentText.setText(buildHighlightedText(current));
                    // Saved so handleTimeResult can rebuild the header after the window changes.
                    PreferenceUtils.putInt(this, "nowtiome", itemEntity.getNumber());
                    // Removing today's entry lets the next entry move to the head and keeps it out
                    // of the date search below.
                    weekEntries.remove(0);
                    todayNotFound = false;
                } else if (todayNotFound) {
                    String current = getString(R.string.reach_now) + " 0/" + (this.durationHours + 1) + " " + getString(R.string.houre);
                    currentText.setText(buildHighlightedText(current));
                }

                // Once every stored entry is used up, each remaining day gets an empty placeholder
                // row.
                if (weekEntries.size() == 0) {
                    dayEntries.add(new ActivityEntity(nextDate, DateUtils.getWeekdayName(nextDate, this), 0, null));
                }
                // A matching entry is removed as it is used, so each stored entry fills at most
                // one row. If the last entry does not match either, a placeholder is added.
                for (int j = 0; j < weekEntries.size(); j++) {
                    if (weekEntries.get(j).getDate().equals(nextDate)) {
                        dayEntries.add(weekEntries.remove(j));
                        break;
                    } else {
                        if (j == weekEntries.size() - 1) {
                            dayEntries.add(new ActivityEntity(nextDate, DateUtils.getWeekdayName(nextDate, this), 0, null));
                            break;
                        }
                    }
                }
            } else {
                int minSteps = 0;
                dayEntries.add(new ActivityEntity(nextDate, DateUtils.getWeekdayName(nextDate, this), minSteps, null));
            }
            // Each pass moves one day further back.
            nextDate = DateUtils.getYesterday(nextDate);
        }

        // Sum of the last seven entries
        int totalSteps = 0;
        // Same seven-oldest-row total as in handleTimeResult, e.g. indices 3 to 9 when there are
        // 10 rows.
        for (int i = dayEntries.size() - 1; i >= 0; i--) {
            if (i >= dayEntries.size() - 7)
                totalSteps += dayEntries.get(i).getNumber();
        }

        adapter = new ActivityDataAdapter(this, dayEntries, durationHours, totalSteps, startHour, endHour);
        lvBottomActivity.setAdapter(adapter);
    }

    private void loadWeekSteps() {
        startHour = PreferenceUtils.getInt(this, PrefKeys.startSelKey, 9);
        endHour = PreferenceUtils.getInt(this, PrefKeys.endSelKey, 20);

        Session session = HitFitApplication.getInstance().getSession();
        int currentWeek = DateUtils.getCurrentWeekOfYear();
        // The previous week is computed from the unshifted current week, while the current week's
        // query uses currentWeek + 1.
        int previousWeek = DateUtils.getWeekBefore(currentWeek, DateUtils.getCurrentYear());
        List<ActivityEntity> currentWeekEntities = HtSportItemDao.getInstance().getAllStepsTimeFromWeek(currentWeek + 1, session.getBluetoothDeviceId(), this, startHour, endHour);
        List<ActivityEntity> previousWeekEntities = HtSportItemDao.getInstance().getAllStepsTimeFromWeek(previousWeek, session.getBluetoothDeviceId(), this, startHour, endHour);

        // Cleared first so reloads on each resume do not accumulate entries.
        weekEntries.clear();
        // Current-week entries are added before previous-week ones, and initList checks only index
        // 0 for today's entry.
        if (currentWeekEntities != null)
            weekEntries.addAll(currentWeekEntities);
        if (previousWeekEntities != null)
            weekEntries.addAll(previousWeekEntities);
        if (previousWeekEntities == null && currentWeekEntities == null) {
            // No data for either week
            weekEntries = new ArrayList<ActivityEntity>();
        }
    }

    private void loadTodaySteps() {
        int currentWeek = DateUtils.getCurrentWeekOfYear();
        startHour = PreferenceUtils.getInt(this, PrefKeys.startSelKey, 9);
        endHour = PreferenceUtils.getInt(this, PrefKeys.endSelKey, 20);

        Session session = HitFitApplication.getInstance().getSession();
        List<ActivityEntity> itemEntities = HtSportItemDao.getInstance().getAllStepsTimeFromWeek(currentWeek + 1, session.getBluetoothDeviceId(), this, startHour, endHour);
        if (itemEntities != null) {
            // initChart has already emptied todayEntries before calling this, so only freshly
            // queried entries remain.
            todayEntries.addAll(itemEntities);
        }

        if (itemEntities == null) {
            todayEntries = new ArrayList<ActivityEntity>();
        }
    }
}
