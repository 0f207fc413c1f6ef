/*
 * Shows a weekly summary screen of steps, calories, distance and sleep. onCreate inflates the
 * layout and binds the views with ButterKnife. loadData then queries HtSportBaseDao,
 * HtSleepBaseDao and DateUtils into string fields, and bindViews, which calls loadData first
 * itself, writes those fields to the views. The week's step total is compared with last week's to
 * pick the more-or-less icon and text. Tapping a metric row opens DataDetailAct with that metric's
 * sum, average and best, and tapping the back image closes the screen.
 */
package com.dorlebex.hitfit.weekly;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfit.db.HtSleepBaseDao;
import com.dorlebex.hitfit.db.HtSportBaseDao;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.juowatch.R;

import java.util.Map;

public class WeeklyListAct extends Activity{

    /**
     * The fields below are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView( R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_compareWitchLastWeek)
    TextView tvCompareWitchLastWeek;
    @BindView(R.id.iv_weeklystate)
    ImageView ivWeeklystate;
    @BindView( R.id.lay_Step)
    LinearLayout layStep;
    @BindView(R.id.lay_Cal)
    LinearLayout layCal;
    @BindView( R.id.lay_Distance)
    LinearLayout layDistance;
    @BindView( R.id.lay_Sleep)
    LinearLayout laySleep;
    @BindView(R.id.tv_valueOfStep)
    TextView tvValueOfStep;
    @BindView( R.id.tv_averageOfStep)
    TextView tvAverageOfStep;
    @BindView(R.id.tv_bestStep)
    TextView tvBestStep;
    @BindView(R.id.img_pre)
    ImageView imgPre;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_dayOfWeek)
    TextView tvDayOfWeek;
    @BindView(R.id.tv_datePassive)
    TextView tvDatePassive;
    @BindView(R.id.tv_dayOfWeekPassive)
    TextView tvDayOfWeekPassive;
    @BindView(R.id.img_next)
    ImageView imgNext;
    @BindView( R.id.tv_valueOfDistance)
    TextView tvValueOfDistance;
    @BindView( R.id.tv_averageOfDistance)
    TextView tvAverageOfDistance;
    @BindView(R.id.tv_bestDistance)
    TextView tvBestDistance;
    @BindView(R.id.tv_valueOfCal)
    TextView tvValueOfCal;
    @BindView( R.id.tv_averageOfCal)
    TextView tvAverageOfCal;
    @BindView(R.id.tv_bestCal)
    TextView tvBestCal;
    @BindView( R.id.tv_totalSleepHour)
    TextView tvTotalSleepHour;
    @BindView( R.id.tv_avgSleepHour)
    TextView tvAvgSleepHour;
    @BindView( R.id.tv_bestSleepMin)
    TextView tvBestSleepMin;
    @BindView( R.id.img_left)
    ImageView imgLeft;
    @BindView( R.id.save)
    TextView save;
    @BindView(R.id.tv_totalSleepMin)
    TextView tvTotalSleepMin;
    @BindView(R.id.tv_bestSleepHour)
    TextView tvBestSleepHour;
    @BindView(R.id.tv_best)
    TextView tvBest;

    @BindView(R.id.tv_avgSleepMin)
    TextView tvAvgSleepMin;
    @BindView( R.id.ly_detailOfWeekly)
    LinearLayout lyDetailOfWeekly;
    @BindView(R.id.ly_compareWithLast)
    LinearLayout lyCompareWithLast;
    @BindView(R.id.tv_weekState)
    TextView tvWeekState;
    @BindView(R.id.tv_startDate)
    TextView tvStartDate;
    @BindView(R.id.tv_endDate)
    TextView tvEndDate;

    /**
     * Each sleep map is read through the keys sleepHour and sleepMin, giving hours and minutes as
     * separate strings.
     */
    private   Map<String, String> sleepSumMap;
    private   Map<String, String> sleepAvgMap;
    private   Map<String, String> sleepBestMap;
    private String lastWeekSteps,sumSteps,avgSteps,bestSteps;
    private String avgSleepHour,bestSleepHour,sumSleepHour,avgSleepMin,bestSleepMin,sumSleepMin;
    private String sumCal, bestCal,avgCal, sumDistance, bestDistance, avgDistance;
    /**
     * The Raw dates are the DAO's unformatted values and are used to derive weekday names; maxDate
     * and minDate are their toSlashDate forms for display.
     */
    private String maxDate,minDate,maxDateRaw,minDateRaw,maxDayOfWeek,minDayOfWeek;
    private int weekDiff;
    /**
     * compareDiff is the signed difference as text; compareDiffText is the same number without its
     * minus sign.
     */
    private String compareDiff,compareDiffText;

    private Map<String, String> dateRangeMap;
    private String startDate,endDate;

    /**
     * Names of the daily totals, passed as the first argument to the sport week queries.
     */
    private String totalStepsKey ="total_steps";
    private String totalDistanceKey ="total_distance";
    private String totalCalKey ="total_calorie";
    private String totalSleepKey ="total_sleep";

    /**
     * Second arguments to the week queries, one for each metric and operation.
     */
    private String sumDistanceKey ="sumdistance";
    private String sumStepKey ="sumsteep";
    private String sumSleepKey ="sumsleep";
    private String sumCalKey ="sumcal";

    private String bestDistanceKey ="bestdistance";
    private String bestStepKey ="beststeep";
    private String bestSleepKey ="bestsleep";
    private String bestCalKey ="bestcal";

    private String avgDistanceKey ="avgdistance";
    private String avgStepKey ="avgsteep";
    private String avgSleepKey ="avgsleep";
    private String avgCalKey ="avgcal";
    /**
     * Operation names passed to the DAO week and date queries.
     */
    private String sumOp ="SUM";
    private String maxOp ="MAX";
    private String minOp ="MIN";

    /**
     * Writes every loaded string into its view, then picks the week-state icon and text from the
     * sign of compareDiff.
     */
    private void bindViews( ) {

        // Must run before the setText calls and the startsWith check below, which read these
        // fields directly; a null compareDiff would throw there.
        loadData();
        tvTitle.setText(R.string.Weekly);
        //当周活动信息
        tvValueOfStep.setText(sumSteps);
        tvAverageOfStep.setText(avgSteps);
        tvBestStep.setText(bestSteps);

        //当周距离信息
        tvValueOfDistance.setText(sumDistance);
        tvAverageOfDistance.setText(avgDistance);
        tvBestDistance.setText(bestDistance);

        //当周卡路里信息
        tvValueOfCal.setText(sumCal);
        tvAverageOfCal.setText(avgCal);
        tvBestCal.setText(bestCal);

        //当周睡眠信息
        tvTotalSleepHour.setText(sumSleepHour);

        tvTotalSleepMin.setText(sumSleepMin);

        tvBestSleepHour.setText(bestSleepHour);
        tvBestSleepMin.setText(bestSleepMin);

        tvAvgSleepHour.setText(avgSleepHour);
        tvAvgSleepMin.setText(avgSleepMin);

        //当周最高值日期
        tvDate.setText(maxDate);
        tvDayOfWeek.setText(maxDayOfWeek);
        //当周最低值日期
        tvDatePassive.setText(minDate);
        tvDayOfWeekPassive.setText(minDayOfWeek);

        //周状态
        if(compareDiff.startsWith("-")){

            ivWeeklystate.setImageDrawable(getResources().getDrawable(R.drawable.img_less));
            tvWeekState.setText(R.string.LessTanWeek);
        }else{
            ivWeeklystate.setImageDrawable(getResources().getDrawable(R.drawable.img_more));
            tvWeekState.setText(R.string.MoreTanWeek);
        }
        //与上周对比
        tvCompareWitchLastWeek.setText(compareDiffText);
        tvStartDate.setText(startDate);
        tvEndDate.setText(endDate);
    }

    /**
     * Queries every weekly figure as a string. Steps, calories and distance follow the same
     * pattern: sum and best come from getOperationOfWeekData with SUM or MAX, and the average
     * comes from getAvgOfWeekData. Sleep instead comes back as hour and minute maps.
     */
    private void loadData() {
        lastWeekSteps = HtSportBaseDao.getInstance().getLastWeekData(totalStepsKey,sumStepKey);
        sumSteps = HtSportBaseDao.getInstance().getOperationOfWeekData(sumOp,totalStepsKey, sumStepKey);
        bestSteps = HtSportBaseDao.getInstance().getOperationOfWeekData(maxOp,totalStepsKey, bestStepKey);
        avgSteps = HtSportBaseDao.getInstance().getAvgOfWeekData(totalStepsKey,avgStepKey);

        //获取睡眠数	当周总睡眠
        sleepSumMap = HtSleepBaseDao.getInstance().getOperationOfWeekSleep(sumOp, sumSleepKey);
        sleepBestMap = HtSleepBaseDao.getInstance().getOperationOfWeekSleep(maxOp, bestSleepKey);
        sleepAvgMap = HtSleepBaseDao.getInstance().getAvgOfWeekSleep(avgSleepKey);

        sumSleepHour = sleepSumMap.get("sleepHour");
        sumSleepMin = sleepSumMap.get("sleepMin");

        bestSleepHour = sleepBestMap.get("sleepHour");
        bestSleepMin = sleepBestMap.get("sleepMin");

        avgSleepHour = sleepAvgMap.get("sleepHour");
        avgSleepMin = sleepAvgMap.get("sleepMin");

        sumCal = HtSportBaseDao.getInstance().getOperationOfWeekData(sumOp,totalCalKey, sumCalKey);
        bestCal = HtSportBaseDao.getInstance().getOperationOfWeekData(maxOp,totalCalKey, bestCalKey);
        avgCal = HtSportBaseDao.getInstance().getAvgOfWeekData(totalCalKey,avgCalKey);

        sumDistance = HtSportBaseDao.getInstance().getOperationOfWeekData(sumOp,totalDistanceKey, sumDistanceKey);
        bestDistance = HtSportBaseDao.getInstance().getOperationOfWeekData(maxOp,totalDistanceKey, bestDistanceKey);
        avgDistance = HtSportBaseDao.getInstance().getAvgOfWeekData(totalDistanceKey,avgCalKey);

        //获取最大或最小值的日期
        maxDate = DateUtils.toSlashDate(HtSportBaseDao.getInstance().getDateMaxOrMin(maxOp));
        minDate = DateUtils.toSlashDate(HtSportBaseDao.getInstance().getDateMaxOrMin(minOp));
        maxDateRaw = HtSportBaseDao.getInstance().getDateMaxOrMin(maxOp);
        minDateRaw = HtSportBaseDao.getInstance().getDateMaxOrMin(minOp);
        maxDayOfWeek = DateUtils.getWeekdayNameMondayFirst(maxDateRaw,this);
        minDayOfWeek = DateUtils.getWeekdayNameMondayFirst(minDateRaw,this);

        //计算与上周总步数对比,当周的状态
        weekDiff =  Integer.valueOf(sumSteps) -  Integer.valueOf(lastWeekSteps);
        compareDiff = String.valueOf(weekDiff);
        Log.e("比较值",compareDiff);
        compareDiffText ="";
        // Continuing the example, -3000 yields the display text 3000, and the sign is kept only in
        // compareDiff for bindViews.
        if(compareDiff.startsWith("-")){
            compareDiffText = compareDiff.replace("-","");
        }else {
            compareDiffText = compareDiff;
        }
        //当周的起止时间
        dateRangeMap = DateUtils.getWeekDateRangeMap();
        startDate = dateRangeMap.get("startdate");
        endDate = dateRangeMap.get("enddate");

    }

    /**
     * Packs the metric's figures into extras keyed avg, sum, best and type, plus the three
     * sleep-minute strings, and starts DataDetailAct. Non-sleep callers pass empty strings for the
     * minute extras.
     */
    public void goToWeeklyDetails(String sumValue, String avgValue, String bestValue, String type,String sumSleepMin,String avgSleepMin,String bestSleepMin) {

        Bundle bundle = new Bundle();
        bundle.putString("avg", avgValue);
        bundle.putString("sum", sumValue);
        bundle.putString("best", bestValue);
        bundle.putString("type", type);
        bundle.putString("sumSleepMin",sumSleepMin);
        bundle.putString("avgSleepMin",avgSleepMin);
        bundle.putString("bestSleepMin",bestSleepMin);

        Intent intent = new Intent(this,DataDetailAct.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * setContentView must come before ButterKnife.bind so the bound ids exist, and bind must come
     * before bindViews so its view fields are not null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_list);
        ButterKnife.bind(this);
        loadData();
        bindViews();
    }

    /**
     * Each row passes its own sum, average and best; the sleep row sends hours as the main values
     * and minutes in the extra arguments.
     */
    @OnClick({R.id.lay_Step, R.id.lay_Cal, R.id.lay_Distance, R.id.lay_Sleep,R.id.img_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_Step:
                goToWeeklyDetails(sumSteps,avgSteps, bestSteps,"step","","","");
                break;
            case R.id.lay_Cal:
                goToWeeklyDetails(sumCal, avgCal,bestCal, "cal","","","");
                break;
            case R.id.lay_Distance:
                goToWeeklyDetails(sumDistance,avgDistance, bestDistance, "distance","","","");
                break;
            case R.id.lay_Sleep:
                goToWeeklyDetails(sumSleepHour,avgSleepHour, bestSleepHour, "sleep",sumSleepMin,avgSleepMin,bestSleepMin);
                break;
            // The back image ends this activity.
            case R.id.img_left:
                finish();
                break;
        }
    }
}
