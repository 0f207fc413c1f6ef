/*
 * Shows one week of exercise data as a list of sessions and a four-page chart pager, and lets the
 * user step back and forward by week. Start-up reads the current week and year, prepares the list,
 * pager and listeners, then sends CMD_PROJECT_PUBLIC for that week. Its RES_PROJECT_PUBLIC reply
 * echoes the week and year, and 500 ms later CMD_GET_BOTTOM_SPORT_DATA is sent with them. That
 * reply fills the session list and the three seven-slot chart arrays. The week and year fields are
 * the shared state: the arrow handlers change them and every request and title is built from them.
 */
package com.dorlebex.hitfit.homepage.weeklyexercise;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitcommon.entity.ProjectExcerciseEntity;
import com.dorlebex.hitfit.adapter.ExcercisePagerAdapter;
import com.dorlebex.hitfit.adapter.ExerciseListAdapter;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.command.BottomSportCmd;
import com.dorlebex.hitfit.sync.DataCmdFactory;
import com.dorlebex.hitfit.ui.CustomDialog;
import com.dorlebex.hitfit.ui.ExcerciseBarChartCl;
import com.dorlebex.hitfit.ui.ExcerciseBarChartDs;
import com.dorlebex.hitfit.ui.ExcerciseBarChartTm;
import com.dorlebex.hitfit.utils.BodyMetrics;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.location.GpsUtils;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

/**
 * Registered as click listener for the buttons and arrows and as item listener for the session
 * list, so both callbacks switch on the view id or list position.
 */
public class ProjectExcerciseAct extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.exercise_start)
    ImageButton exerciseStart;
    @BindView(R.id.exercise_set)
    ImageButton exerciseSet;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.excercise_view)
    RelativeLayout excerciseView;
    @BindView(R.id.excercise_top)
    RelativeLayout excerciseTop;
    @BindView(R.id.excercise_lv)
    ListView excerciseLv;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.chartPager)
    ViewPager viewPager;
    @BindView(R.id.ll_pager_num)
    LinearLayout llPagerNum;

    /**
     * Replaced by the list from each sport-data reply rather than refilled, so the adapter is
     * rebuilt whenever a non-empty list arrives.
     */
    List<ProjectExcerciseEntity> bottomList = new ArrayList<>();
    @BindView(R.id.img_pre)
    ImageView imgPre;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_next)
    ImageView imgNext;
    /**
     * Seven slots each, read by the time, distance and calorie charts; a reply copies its lists
     * into them by index.
     */
    int[] topTimes = new int[]{0, 0, 0, 0, 0, 0, 0};
    double[] topDistances = new double[]{0, 0, 0, 0, 0, 0, 0};
    LayoutInflater inflater;
    List<View> pageViews = new ArrayList<>();
    TextView dayText;
    LinearLayout dotsLayout;
    Button selectedDot;
    ExcercisePagerAdapter pagerAdapter;
    private ExcerciseBarChartTm timeChart;
    private ExcerciseBarChartDs distanceChart;
    private ExcerciseBarChartCl calorieChart;
    int[] topCalories = new int[]{0, 0, 0, 0, 0, 0, 0};
    ExerciseListAdapter adapter;

    @BindView(R.id.no_data_view)
    LinearLayout noDataView;
    /**
     * The week and year now displayed; week 0 stands for what week-stepping returns as 53, and
     * year moves only when the week wraps.
     */
    private int week = 0;
    private int year = 0;

    private CustomDialog gpsDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excercise);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initWeek();
        initDataService();
        initAdapter();
        initPager();
        setListeners();
        requestWeekData();

        showGpsDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 更新图表数据
     */
    private void updateChart(int position) {
        // Page 0 only refreshes the day text; pages 1 to 3 look up their chart and push the
        // matching array before forcing a redraw.
        switch (position) {
            case 0:
                updateDayText(position);
                break;
            case 1:

                timeChart = (ExcerciseBarChartTm) pageViews.get(position).findViewById(R.id.excercise_bar_chart_tm);
                timeChart.updateThisData(topTimes, topTimes.length);
                timeChart.invalidate();
                break;
            case 2:
                distanceChart = (ExcerciseBarChartDs) pageViews.get(position).findViewById(R.id.excercise_bar_chart_ds);

                TextView tvDis = (TextView) pageViews.get(position).findViewById(R.id.dis_title);
                // The distance page title follows the unit setting, so it is set again each time
                // the page is shown.
                if(HitFitUtils.isMetricUnitSetting()) {
                    tvDis.setText(getString(R.string.dis_km_name));
                }else {
                    tvDis.setText(R.string.dis_km_name_mi);
                }

                distanceChart.updateThisData(topDistances, topDistances.length);
                distanceChart.invalidate();
                break;
            case 3:
                calorieChart = (ExcerciseBarChartCl) pageViews.get(position).findViewById(R.id.excercise_bar_chart_cl);
                calorieChart.updateThisData(topCalories, topCalories.length);
                calorieChart.invalidate();
                break;
            default:
                break;
        }
    }

    @Override
    public void registNotifications() {
        // CMD_GET_BOTTOM_SPORT_DATA is handled by BottomSportCmd, whose reply arrives as
        // RES_GET_BOTTOM_SPORT_DATA.
        this.registNotification("CMD_GET_BOTTOM_SPORT_DATA", new BottomSportCmd());
    }

    @Override
    public void removeNotifications() {
        this.removeNotification("CMD_GET_BOTTOM_SPORT_DATA");
    }

    @Override
    public String[] listNotificationInterests() {
        // Only these two reply names reach handNotification.
        return new String[]{"RES_GET_BOTTOM_SPORT_DATA", "RES_PROJECT_PUBLIC"};
    }

    /**
     * Sends the week and year as strings with sport type "all"; its reply is handled by
     * handleSportDataResponse.
     */
    private void requestSportData(String week, String year) {
        Map<String, Object> data = new HashMap<>();
        data.put(PrefKeys.dataValue, week);
        data.put(PrefKeys.dataValueFd, year);
        data.put(PrefKeys.sportType, "all");
        Notification notification = new Notification("CMD_GET_BOTTOM_SPORT_DATA", mediatorName, data);
        sendNotification(notification);
    }

    /*更新列表内容是否为空*/
    private void updateListVisibility(List<ProjectExcerciseEntity> bottomList) {
        if (bottomList.size() > 0) {
            excerciseLv.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            excerciseLv.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handNotification(INotification notification) {
        if ("RES_GET_BOTTOM_SPORT_DATA".equals(notification.getName())) {
            handleSportDataResponse(notification);
        } else if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {
            // Only this type is answered; it matches the type requestProjectPublic sends, so other
            // CMD_PROJECT_PUBLIC traffic, such as the item-click one, is ignored.
            if (notification.getType() == 1048637) {
                handleProjectPublicResponse(notification);

            }
        }
    }

    private void handleSportDataResponse(INotification notification) {
        Map<String, Object> receiveData = new HashMap<>();
        // Empties the shown list before reading the reply; when the new list is empty, no new
        // adapter is built below.
        if (bottomList.size() > 0) {
            bottomList.clear();
            adapter.notifyDataSetChanged();
        }
        // The next arrow is dimmed and disabled only when the shown week is the current week of
        // the current year.
        if (week == DateUtils.getCurrentWeekOfYear()
                && DateUtils.getCalendarFieldFromMillis(System.currentTimeMillis(), Calendar.YEAR) == year) {
            imgNext.setAlpha(0.5f);
            imgNext.setEnabled(false);
        } else {
            imgNext.setAlpha(1f);
            imgNext.setEnabled(true);
        }
        // Nothing past this check changes when the reply carries no HashMap, so the arrays and
        // list keep their last contents.
        if (notification.getObj() != null && notification.getObj() instanceof HashMap) {
            receiveData = (HashMap) notification.getObj();

            this.bottomList = (List<ProjectExcerciseEntity>) receiveData.get("bottomList");
            if (bottomList.size() > 0) {
                adapter = new ExerciseListAdapter(this, bottomList);
                excerciseLv.setAdapter(adapter);
                adapter.notifyDataSetInvalidated();
            }

            // Copies by index; slots past the list's length keep values from the previously shown
            // week.
            List<Integer> topTime = (List<Integer>) receiveData.get("topListtime");
            for (int i = 0; i < topTime.size(); i++) {
                topTimes[i] = topTime.get(i);
            }

            List<Double> topDistance = (List<Double>) receiveData.get("topListdistance");
            if(HitFitUtils.isMetricUnitSetting()) {
                for (int i = 0; i < topDistance.size(); i++) {
                    topDistances[i] = topDistance.get(i);
                }
            }else {
                // In non-metric mode each km value goes through BodyMetrics.formatUnitValue and is
                // parsed back into a double.
                for (int i = 0; i < topDistance.size(); i++) {
                    // The formatted string must parse as a plain double, so formatUnitValue's
                    // output here is expected to hold only a number.
                    topDistances[i] = Double.parseDouble(BodyMetrics.formatUnitValue(topDistance.get(i),"km",true,2));
                }
            }


            List<Integer> topCalorie = (List<Integer>) receiveData.get("topListcalorie");
            for (int i = 0; i < topCalorie.size(); i++) {
                topCalories[i] = topCalorie.get(i);
            }

            updateListVisibility(bottomList);
            // Only the page on screen is refreshed; other pages pick up the new arrays when they
            // are selected.
            updateChart(viewPager.getCurrentItem());
            pagerAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()) {

            case R.id.exercise_start:
                intent = new Intent(this, ExerciseGoalAct.class);

                startActivity(intent);
                break;

            case R.id.exercise_set:

                intent = new Intent(this, ExcerciseSetTypeAct.class);

                startActivity(intent);

                break;

            case R.id.back:
                finish();
                break;
            case R.id.img_pre:
                onPreviousWeek();
                break;
            case R.id.img_next:
                onNextWeek();
                break;
        }

    }

    /*设置点击监听*/
    private void setListeners() {
        exerciseStart.setOnClickListener(this);

        back.setOnClickListener(this);
        excerciseLv.setOnItemClickListener(this);
        exerciseSet.setOnClickListener(this);
        imgPre.setVisibility(View.VISIBLE);
        imgNext.setVisibility(View.VISIBLE);
        imgPre.setOnClickListener(this);
        imgNext.setOnClickListener(this);

        if (week == DateUtils.getCurrentWeekOfYear()) {
            imgNext.setAlpha(0.5f);
            imgNext.setEnabled(false);
        } else {
            imgNext.setAlpha(1f);
            imgNext.setEnabled(true);
        }


    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id /*每个item的id*/) {
        ProjectExcerciseEntity entity = (ProjectExcerciseEntity) adapter.getItem(position);
        // Sent with an empty mediator name and a type handNotification does not match, so no reply
        // is handled here; the entity then goes to ExerciseRecord as extra "value".
        Notification notification = new Notification("CMD_PROJECT_PUBLIC", "", 1048647, "");
        sendNotification(notification);
        Intent intent = new Intent(this, ExerciseRecord.class);
        intent.putExtra("value", entity);
        startActivity(intent);

    }

    private void updateDayText(int position) {
        // The page is looked up again on each call, so any page view of the layout works.
        dayText = (TextView) pageViews.get(position).findViewById(R.id.day_of_7);
        int dayInt = DateUtils.getTodayWeekdayNumber(this,0);
        String locale = getResources().getConfiguration().locale.getLanguage();
        // For English, single-character spans at offsets 0 and 5 are drawn at 33 dp; other
        // languages get the plain formatted string.
        if (locale.endsWith("en")) {
            SpannableString spannableString = new SpannableString(getString(R.string.day_of_7str, dayInt + ""));
            spannableString.setSpan(new AbsoluteSizeSpan(33, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(33, true), 5, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            dayText.setText(spannableString);
        } else {
            dayText.setText(getString(R.string.day_of_7str, dayInt + ""));
        }
    }

    private void initDataService() {
        // Runs before any request is sent, so whatever data setup setPSData does comes first.
        DataCmdFactory.getCommand().setPSData();
    }


    /**
     * Pages are built once and held in pageViews, whose order fixes the page indices updateChart
     * switches on.
     */
    private void initPager() {
        inflater = getLayoutInflater();
        View v1 = inflater.inflate(R.layout.activity_excercise_pager1, null);
        View v2 = inflater.inflate(R.layout.activity_excercise_pager2, null);
        View v3 = inflater.inflate(R.layout.activity_excercise_pager3, null);
        View v4 = inflater.inflate(R.layout.activity_excercise_pager4, null);

        pageViews.add(v1);
        pageViews.add(v2);
        pageViews.add(v3);
        pageViews.add(v4);

        pagerAdapter = new ExcercisePagerAdapter(pageViews, this);
        viewPager.setAdapter(pagerAdapter);

        dotsLayout = (LinearLayout) findViewById(R.id.ll_pager_num);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_dot_normal);
        // One dot per page, sized from the normal dot bitmap plus 4 px, each after the first
        // offset 40 px to the left.
        for (int i = 0; i < pageViews.size(); i++) {
            Button button = new Button(this);
            LinearLayout.LayoutParams params;
            params = new LinearLayout.LayoutParams(bitmap.getWidth() + 4, bitmap.getHeight() + 4);
            button.setBackgroundResource(R.drawable.icon_dot_normal);
            if (i >= 1) {
                params.leftMargin = 40;
            }
            button.setLayoutParams(params);

            dotsLayout.addView(button);
        }

        // Fills page 0 before the listener exists; no dot is marked selected until onPageSelected
        // runs.
        updateChart(0);

        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectDot(position);
                updateChart(position);
            }
        });
    }

    /**
     * Restores the old dot to normal size and margin, then gives the new one the selected drawable
     * and its size, keeping a 40 px left margin on every dot but the first.
     */
    private void selectDot(int position) {
        if (selectedDot != null) {
            selectedDot.setBackgroundResource(R.drawable.icon_dot_normal);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_dot_normal);
            LinearLayout.LayoutParams params = new LinearLayout
                    .LayoutParams(bitmap.getWidth() + 4, bitmap.getHeight() + 4);
            params.leftMargin = dotsLayout.indexOfChild(selectedDot) > 0 ? 40 : 0;
            selectedDot.setLayoutParams(params);
        }
        Button selectedButton = (Button) dotsLayout.getChildAt(position);
        selectedButton.setBackgroundResource(R.drawable.home_page_dot_select);
        selectedDot = selectedButton;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.home_page_dot_select);
        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(bitmap.getWidth() + 4, bitmap.getHeight() + 4);
        params.leftMargin = position > 0 ? 40 : 0;

        selectedDot.setLayoutParams(params);

        dotsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Reports no pages and matches no view; POSITION_NONE from getItemPosition makes a ViewPager
     * rebuild every item on notifyDataSetChanged.
     */
    public class myPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return false;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    private void initAdapter() {
        // The list field starts non-null, so this check only matters if it has been set to null
        // before.
        if (bottomList == null) {
            bottomList = new ArrayList<ProjectExcerciseEntity>();
        }
        adapter = new ExerciseListAdapter(this, bottomList);
        excerciseLv.setAdapter(adapter);
    }

    /**
     * Must run before any request, since requestWeekData and formatWeekRange read these two
     * fields.
     */
    private void initWeek() {
        week = DateUtils.getCurrentWeekOfYear();
        year = DateUtils.getCalendarFieldFromMillis(System.currentTimeMillis(), Calendar.YEAR);
        tvTitle.setText(formatWeekRange());

    }


    /**
     * The year is lowered when stepping back from week 0, before the new week is stored; a result
     * of 53 is then stored as 0.
     */
    private void onPreviousWeek() {
        int previousWeek = DateUtils.getWeekBefore(week, year);
        if (week == 0) {// 跨年
            year--;
        }
        week = previousWeek;
        if (week == 53) {
            week = 0;
        }
        Log.d("Hintt", "preClick: " + week + "--" + year);
        tvTitle.setText(formatWeekRange());
        requestWeekData();

    }

    /**
     * Gives "start--end", each end formatted from the compact range DateUtils gives for this year
     * and week.
     */
    private String formatWeekRange() {
        String[] weekRange = DateUtils.getWeekRangeCompact(year, week);
        return DateUtils.formatCompactDayMonth(weekRange[0]) + "--" + DateUtils.formatCompactDayMonth(weekRange[1]);
    }

    /**
     * The week is stepped first and 53 becomes 0; the year check then uses the old year's last
     * week, so the year rises only for these three wrap cases.
     */
    private void onNextWeek() {
        week = DateUtils.getWeekAfter(week, year);
        if (week == 53) {
            week = 0;

        }
        DateUtils.getLastWeekOfYear(year);
        Log.d("weeksbug", "nextClick: " + DateUtils.getLastWeekOfYear(year));
        if (week == 0 && DateUtils.getLastWeekOfYear(year) == 53
                || DateUtils.getLastWeekOfYear(year) == 53 && week == 1
                || DateUtils.getLastWeekOfYear(year) == 0 && week == 1 /*跨年*/) {
            year++;
        }
        // Stepping past the current week of the current year clamps back to it and disables the
        // next arrow.
        if (week >= DateUtils.getCurrentWeekOfYear() && DateUtils.getCalendarFieldFromMillis(System.currentTimeMillis(), Calendar.YEAR) == year) {
            week = DateUtils.getCurrentWeekOfYear();
            imgNext.setAlpha(0.5f);
            imgNext.setEnabled(false);
        }

        requestWeekData();
        tvTitle.setText(formatWeekRange());
    }

    private void requestWeekData() {
        requestProjectPublic(String.valueOf(week), String.valueOf(year));
    }

    /**
     * Type 1048637 is the one handNotification routes to handleProjectPublicResponse, which starts
     * the sport-data request.
     */
    private void requestProjectPublic(String week, String year) {
        Map<String, Object> data = new HashMap<>();
        data.put(PrefKeys.dataValue, week);
        data.put(PrefKeys.dataValueFd, year);
        data.put(PrefKeys.sportType, "all");
        Notification notification = new Notification("CMD_PROJECT_PUBLIC", mediatorName, 1048637, data);
        sendNotification(notification);
    }

    private void handleProjectPublicResponse(INotification notification) {
        if (notification.getObj() != null) {
            Map<String, Object> receiveData = new HashMap<>();
            receiveData = (HashMap) notification.getObj();
            // The delayed request uses the week and year echoed in the reply, not the current
            // fields.
            final String week = (String) receiveData.get(PrefKeys.dataValue);
            final String year = (String) receiveData.get(PrefKeys.dataValueFd);
            // Posting on the main looper runs requestSportData on the UI thread after 500 ms.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestSportData(week, year);
                }
            }, 500);
        }
    }

    /**
     * Built on every start-up but shown only when GpsUtils reports GPS off; OK opens system
     * location settings with request code 0 and closes the dialog.
     */
    private void showGpsDialog() {
        gpsDialog = new CustomDialog(ProjectExcerciseAct.this);
        gpsDialog.setText(getString(R.string.gps_isopen_tip));
        gpsDialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 0);
                gpsDialog.dismiss();
            }
        });

        gpsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        boolean isOpen = GpsUtils.isGpsEnabled(ProjectExcerciseAct.this);
        if (!isOpen) {
            gpsDialog.show();
        }
    }

}
