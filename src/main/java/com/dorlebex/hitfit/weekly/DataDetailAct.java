/*
 * Shows a week's detail screen for one activity type, steps, distance, calories or sleep, chosen
 * by the launching intent. onCreate inflates the layout, binds the views with ButterKnife and then
 * fills them. loadIntentData reads the shown figures from the intent extras and asks the sport or
 * sleep DAO for this week's and last week's totals. populateViews picks the icon, labels and units
 * for the type and shows the weekly difference as a magnitude plus a more or less label. Below the
 * figures, a ViewPager holds two HistogramFragment pages.
 */
package com.dorlebex.hitfit.weekly;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfit.db.HtSleepBaseDao;
import com.dorlebex.hitfit.db.HtSportBaseDao;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.List;

public class DataDetailAct extends FragmentActivity {

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_totalOfValue)
    TextView tvTotalOfValue;
    @BindView(R.id.iv_imgOfActivity)
    ImageView ivImgOfActivity;
    @BindView(R.id.tv_totalText)
    TextView tvTotalText;
    @BindView(R.id.tv_averageValue)
    TextView tvAverageValue;
    @BindView(R.id.tv_textOfAverage)
    TextView tvTextOfAverage;
    @BindView(R.id.tv_bestValue)
    TextView tvBestValue;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_compareWitchLastWeek)
    TextView tvCompareWitchLastWeek;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_value2)
    TextView tvValue2;
    @BindView(R.id.tv_unit2)
    TextView tvUnit2;
    @BindView(R.id.tv_sleepTotalUnit)
    TextView tvSleepTotalUnit;
    @BindView(R.id.tv_totalOfSleepMin)
    TextView tvTotalOfSleepMin;
    @BindView(R.id.tv_totalOfSleepMinUnit)
    TextView tvTotalOfSleepMinUnit;
    @BindView(R.id.tv_avageUnit)
    TextView tvAvageUnit;
    @BindView(R.id.tv_avgSleepMin)
    TextView tvAvgSleepMin;
    @BindView(R.id.tv_avgSleepMinUnit)
    TextView tvAvgSleepMinUnit;
    @BindView(R.id.tv_bestUnit)
    TextView tvBestUnit;
    @BindView(R.id.tv_bestSleepMin)
    TextView tvBestSleepMin;
    @BindView(R.id.tv_bestSleepMinUnit)
    TextView tvBestSleepMinUnit;
    /**
     * Created in populateViews and added to fragmentList in this order, so firstHistogram is page
     * position 0.
     */
    private HistogramFragment firstHistogram, secondHistogram;
    /**
     * loadIntentData fills these values and populateViews reads them; the fixed strings are query
     * arguments for the DAO calls, and diffFromLastWeek holds this week minus last week as text,
     * with a leading minus when this week is lower.
     */
    private String thisWeekTotal, lastWeekTotal, diffFromLastWeek,totalValue,averageValue,bestValue,activityType, keyTotalSteps = "total_steps",
            keyTotalDistance = "total_distance", keyTotalCalorie = "total_calorie",
            keyTotalSleep = "total_sleep", keySumDistance = "sumdistance", keySumSteps = "sumsteep",
            keySumSleep = "sumsleep", keySumCalorie = "sumcal", sumOperation = "SUM",pageTestTag="pageTest";
    private WeeklyDataAdapter adapter;
    /**
     * Minute parts of the sleep figures, read from the intent and shown only in the sleep layout.
     */
    private String totalSleepMin,avgSleepMin,bestSleepMin;


    /**
     * Requires intent extras with a non-null 'type', since equals is called on activityType
     * directly; for steps, calories and sleep the DAO strings must be whole numbers, or
     * Integer.valueOf throws NumberFormatException.
     */
    private void loadIntentData() {
        Bundle bundle = getIntent().getExtras();
        totalValue=bundle.getString("sum");
        averageValue=bundle.getString("avg");
        bestValue=bundle.getString("best");
        activityType=bundle.getString("type");
        totalSleepMin=bundle.getString("sumSleepMin");
        avgSleepMin=bundle.getString("avgSleepMin");
        bestSleepMin=bundle.getString("bestSleepMin");
        // The four checks are separate ifs, but they test distinct strings, so at most one runs;
        // for any other type diffFromLastWeek is left unchanged.
        if(activityType.equals("step")) {
            thisWeekTotal = HtSportBaseDao.getInstance().getOperationOfWeekData(sumOperation, keyTotalSteps, keySumSteps);
            lastWeekTotal = HtSportBaseDao.getInstance().getLastWeekData(keyTotalSteps, keySumSteps);
            // Example: 52000 steps this week and 48500 last week give "3500"; the reverse gives
            // "-3500".
            diffFromLastWeek = String.valueOf(Integer.valueOf(thisWeekTotal) - Integer.valueOf(lastWeekTotal));
        }
        if(activityType.equals("distance")){
            thisWeekTotal = HtSportBaseDao.getInstance().getOperationOfWeekData(sumOperation, keyTotalDistance, keySumDistance);
            lastWeekTotal = HtSportBaseDao.getInstance().getLastWeekData(keyTotalDistance, keySumDistance);
            // difference in kilometres, cut to at most two decimals
            String diffKm = String.valueOf(Double.valueOf(thisWeekTotal)/1000 - Double.valueOf(lastWeekTotal)/1000);
            // Example: 12345 m and 10000 m give about 2.345 km, the dot is at index 1, and
            // substring(0, 4) yields "2.34", cut rather than rounded; for a negative value the dot
            // sits one place later. Math.min stops at the string's end for short values such as
            // "2.5".
            int index=diffKm.indexOf(".");
            diffFromLastWeek = diffKm.substring(0,Math.min(index+3, diffKm.length()));
        }
        if(activityType.equals("cal")){
            thisWeekTotal = HtSportBaseDao.getInstance().getOperationOfWeekData(sumOperation, keyTotalCalorie, keySumCalorie);
            lastWeekTotal = HtSportBaseDao.getInstance().getLastWeekData(keyTotalCalorie, keySumCalorie);
            diffFromLastWeek = String.valueOf(Integer.valueOf(thisWeekTotal) - Integer.valueOf(lastWeekTotal));
        }
        if(activityType.equals("sleep")){
            // populateViews splits this difference with /60 and %60 into the hour and minute
            // fields.
            thisWeekTotal = HtSleepBaseDao.getInstance().getThisWeekSumOfSleep(sumOperation, keySumSleep);
            lastWeekTotal = HtSleepBaseDao.getInstance().getLastWeekData(keySumSleep);
            diffFromLastWeek = String.valueOf(Integer.valueOf(thisWeekTotal) - Integer.valueOf(lastWeekTotal));

        }
    }



    /**
     * Calls loadIntentData first, so every field it reads is set; it must run after
     * ButterKnife.bind, because every view field is null until then.
     */
    private void populateViews() {
        loadIntentData();
        tvTotalOfValue.setText(totalValue);
        tvAverageValue.setText(averageValue);
        tvBestValue.setText(bestValue);
        if(activityType.equals("step")) {
            ivImgOfActivity.setImageDrawable(getResources().getDrawable(R.drawable.img_step));
            tvTextOfAverage.setText(R.string.avgSteeps);
            tvTotalText.setText(R.string.TotalOfStep);
            tvUnit.setText(R.string.step);
            // The sign is read from the text: a leading minus selects the less label and is
            // stripped so only the magnitude shows, and zero counts as more.
            if (!diffFromLastWeek.startsWith("-")) {
                tvCompareWitchLastWeek.setText(R.string.MoreTanWeek);
                tvValue.setText(diffFromLastWeek);
            } else {
                tvCompareWitchLastWeek.setText(R.string.LessTanWeek);
                tvValue.setText(diffFromLastWeek.replace("-", ""));
            }



        }else if(activityType.equals("distance")){
            // diffFromLastWeek is already in kilometres here, matching the kilometre unit label.
            ivImgOfActivity.setImageDrawable(getResources().getDrawable(R.drawable.img_distance_weekly));
            tvTextOfAverage.setText(R.string.avgDistance);
            tvTotalText.setText(R.string.TotalOfDistance);
            tvUnit.setText(R.string.KilometerForWeekly);
            if (!diffFromLastWeek.startsWith("-")) {
                tvCompareWitchLastWeek.setText(R.string.MoreTanWeek);
                tvValue.setText(diffFromLastWeek);
            } else {
                tvCompareWitchLastWeek.setText(R.string.LessTanWeek);
                tvValue.setText(diffFromLastWeek.replace("-", ""));
            }
        }else if(activityType.equals("cal")){
            ivImgOfActivity.setImageDrawable(getResources().getDrawable(R.drawable.img_calories));
            tvTextOfAverage.setText(R.string.avgCal);
            tvTotalText.setText(R.string.TotalOfCalorie);
            tvUnit.setText(R.string.CalorieForWeekly);
            if (!diffFromLastWeek.startsWith("-")) {
                tvCompareWitchLastWeek.setText(R.string.MoreTanWeek);
                tvValue.setText(diffFromLastWeek);
            } else {
                tvCompareWitchLastWeek.setText(R.string.LessTanWeek);
                tvValue.setText(diffFromLastWeek.replace("-", ""));
            }
        }else{
            // Every type other than step, distance and cal takes this sleep layout, which shows
            // the second value and unit pair; its parsing needs the diff that loadIntentData sets
            // for 'sleep'.
            ivImgOfActivity.setImageDrawable(getResources().getDrawable(R.drawable.img_sleep));
            tvTextOfAverage.setText(R.string.avgSleep);
            tvTotalText.setText(R.string.TotalOfSleep);
            tvValue.setVisibility(View.VISIBLE);
            tvUnit.setVisibility(View.VISIBLE);
            tvUnit.setText(R.string.h);
            tvValue2.setVisibility(View.VISIBLE);
            tvUnit2.setVisibility(View.VISIBLE);
            tvUnit2.setText(R.string.min);
            // Example: "-135" becomes absDiff 135 and shows as 2 h 15 min under the less label;
            // stripping the minus first keeps / and % from giving negative parts.
            if (diffFromLastWeek.startsWith("-")) {
                tvCompareWitchLastWeek.setText(R.string.LessTanWeek);
                String absDiff=diffFromLastWeek.replace("-", "");
                String sleepMin=String.valueOf(Integer.valueOf(absDiff)%60);
                String sleepHour=String.valueOf(Integer.valueOf(absDiff)/60);
                tvValue.setText(sleepHour);
                tvValue2.setText(sleepMin);
            } else {
                tvCompareWitchLastWeek.setText(R.string.MoreTanWeek);
                String sleepMin=String.valueOf(Integer.valueOf(diffFromLastWeek)%60);
                String sleepHour=String.valueOf(Integer.valueOf(diffFromLastWeek)/60);
                tvValue.setText(sleepHour);
                tvValue2.setText(sleepMin);
            }
            // Sleep totals, averages and bests show the intent's main value plus a separate minute
            // value, so their unit and minute views are made visible here.
            tvSleepTotalUnit.setVisibility(View.VISIBLE);
            tvTotalOfSleepMinUnit.setVisibility(View.VISIBLE);
            tvAvageUnit.setVisibility(View.VISIBLE);
            tvAvgSleepMinUnit.setVisibility(View.VISIBLE);
            tvBestUnit.setVisibility(View.VISIBLE);
            tvBestSleepMinUnit.setVisibility(View.VISIBLE);
            tvTotalOfSleepMin.setVisibility(View.VISIBLE);
            tvTotalOfSleepMin.setText(totalSleepMin);
            tvAvgSleepMin.setVisibility(View.VISIBLE);
            tvAvgSleepMin.setText(avgSleepMin);
            tvBestSleepMin.setVisibility(View.VISIBLE);
            tvBestSleepMin.setText(bestSleepMin);
        }

        // Rotating 180 degrees about the Y axis mirrors the pager horizontally, so its pages and
        // its swipe direction appear reversed.
        viewpager.setRotationY(180);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int index) {
            }
        });

        firstHistogram = new HistogramFragment();
        secondHistogram = new HistogramFragment();
        // Each call to populateViews appends two more pages to this list.
        fragmentList.add(firstHistogram);
        fragmentList.add(secondHistogram);
        adapter = new WeeklyDataAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(adapter);

    }

    /**
     * Set up with the field itself, so the list exists before onCreate runs populateViews.
     */
    public List<Fragment> fragmentList = new ArrayList<Fragment>();


    /**
     * setContentView must come before ButterKnife.bind, which looks up the bound ids in the
     * inflated layout and throws if one is missing; binding must come before populateViews, which
     * writes to those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_detail);
        ButterKnife.bind(this);
        loadIntentData();
        populateViews();
    }

    /**
     * The generated binding wires this to the back arrow; it closes this screen.
     */
    @OnClick(R.id.img_left)
    public void onViewClicked() {
        finish();
    }
}
