/*
 * Shows one day's total for a single sport metric and a chart of that day's values. onCreate binds
 * the views, then reads the date, metric type and total from the intent extras to fill the header.
 * It then sends CMD_GET_DAY_SPORT_DATA with the date and type; registNotifications maps that
 * command to a DaySportDataCmd. A RES_GET_DAY_SPORT_DATA reply is passed to
 * handleDailySportResult, which either writes an empty-data tip or feeds the values to the chart.
 * The order matters: the header code writes to bound views, the request reads the stored date and
 * type, and the result handler reuses the unit label and type.
 */
package com.dorlebex.hitfit.homepage.sportstatus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.command.DaySportDataCmd;
import com.dorlebex.hitfit.ui.DailySportChart;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;


public class DailySportStatusAct extends BaseActivity{


    /**
     * Date string from the "temp" extra. It is sent as the request date and parsed for the title.
     */
    private String date;
    /**
     * Metric key from the "type" extra, compared against the steps, calories, distance and
     * activeTime keys and also passed to the chart.
     */
    private String type;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.fl_top_chart_sports_details)
    RelativeLayout flTopChartSportsDetails;

    @BindView(R.id.iv_type)
    ImageView ivType;

    @BindView(R.id.tv_unit)
    TextView tvUnit;

    @BindView(R.id.sports_num)
    TextView sportsNum;

    @BindView(R.id.sports_num_good)
    ImageView sportsNumGood;

    @BindView(R.id.img_left)
    ImageView back;

    @BindView(R.id.img_pre)
    ImageView imgPre;

    @BindView(R.id.img_next)
    ImageView imgNext;

    @BindView(R.id.empty_tip)
    TextView emptyTip;

    @BindView(R.id.daily_sport_chart)
    DailySportChart dailySportChart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_sport);
        ButterKnife.bind(this);
        applyIntentExtras();
        requestDayData();
    }


    @Override
    public void registNotifications() {
        Log.d("sport0925", "register notification" );

        registNotification("CMD_GET_DAY_SPORT_DATA",
                new DaySportDataCmd());
    }

    @Override
    public void handNotification(INotification notification) {
        Log.d("sport0925", "hand notification" );
        if ("RES_GET_DAY_SPORT_DATA".equals(notification.getName())) {
            handleDailySportResult(notification);
        }
    }

    /**
     * The reply is used only when its object is a HashMap; any other object leaves the screen with
     * its header alone.
     */
    @SuppressLint("StringFormatInvalid")
    private void handleDailySportResult(INotification notification){
        Log.d("sport0925", "handle daily sport result. " );
        if(notification.getObj() instanceof HashMap){
            HashMap<String,Object> dataMap = (HashMap<String, Object>) notification.getObj();
            Log.d("sport0925chart", "map size\t" + dataMap.size());
            // Both the Boolean under resultEmptyData and the Float list under resultDailyData are
            // read before the branch. Both must therefore be present, even for an empty day.
            boolean isEmptyData= (boolean) dataMap.get(PrefKeys.resultEmptyData);
            Log.d("sport0925chart", "is empty data\t" + isEmptyData);
            ArrayList<Float> result = (ArrayList<Float>) dataMap.get(PrefKeys.resultDailyData);
            for (Float itemData: result){
                Log.d("sport0925chart", "itemData \t" + itemData);
            }
            Log.d("sport0925chart", "itemData size\t" + result.size());
            if(isEmptyData){
                Log.d("sport0925chart", "no data" );
                // The tip embeds the unit label set by applyIntentExtras, for example the steps
                // label when type is steps.
                emptyTip.setText(getString(R.string.empty_data_tip,tvUnit.getText().toString()));

            } else {
                Log.d("sport0925chart", "yes data" );
                // The values are set before invalidate, so the redraw uses the new data.
                dailySportChart.setDataY(result);
                dailySportChart.invalidate();
                dailySportChart.setDataType(type);
            }
        }
    }

    private void requestDayData(){
        HashMap<String,String> reqMap = new HashMap<>();
        reqMap.put(PrefKeys.dataValue,date);
        reqMap.put(PrefKeys.dataType,type);
        Log.d("sport0925", "loadData" );
        // The command name matches the one registered in registNotifications, and the map carries
        // only the date and type, not the header total.
        sendNotification(new Notification("CMD_GET_DAY_SPORT_DATA", mediatorName, reqMap));
        Log.d("sport0925", "send notification." );

    }


    private void applyIntentExtras(){
        Intent intent = getIntent();
        // A missing int extra reads as 0, so without "data" the header shows a total of 0.
        date = intent.getStringExtra("temp");
        int week = intent.getIntExtra("week",0);
        int position = intent.getIntExtra("position", 0);
        int data = intent.getIntExtra("data", 0);
        type = intent.getStringExtra("type");
        // The title reads "today" only for the current week of the year at position 0, when the
        // date lies in the current year. Both extras default to 0 when absent.
        if (week == DateUtils.getCurrentWeekOfYear() && position == 0
                && DateUtils.getYearFromDate(date) == DateUtils.getCurrentYear()) {
            tvTitle.setText(getString(R.string.today));
        } else {
            tvTitle.setText(DateUtils.formatDefaultDate(date));
        }

        // Only these four keys set the icon, label and total; any other type leaves the layout's
        // defaults in place.
        if (type.equals(PrefKeys.steps)) {
            ivType.setImageResource(R.drawable.detail_img_step);
            tvUnit.setText(getString(R.string.tv_steps));
            // Only steps go through formatThousands; calories and active time below show the raw
            // integer as text.
            sportsNum.setText(getString(R.string.unit_step, HitFitUtils.formatThousands(data)));
            // The check is strictly greater: with a target of 8000, a total of 8000 hides the
            // badge and 8001 shows it.
            if (data > HitFitUtils.getTargetSteps()) {
                sportsNumGood.setVisibility(View.VISIBLE);
            } else {
                sportsNumGood.setVisibility(View.GONE);
            }
        } else if (type.equals(PrefKeys.calories)) {
            ivType.setImageResource(R.drawable.detail_img_cal);
            tvUnit.setText(getString(R.string.tv_calorie));
            sportsNum.setText(getString(R.string.unit_calories,data+""));

        } else if (type.equals(PrefKeys.distance)) {
            ivType.setImageResource(R.drawable.detail_img_distance);
            tvUnit.setText(getString(R.string.tv_distance));
            // data is divided by 10000 for the display. With data 25000, metric shows 2.50, and
            // imperial shows 25000 × 0.6214 / 10000, about 1.55.
            if (HitFitUtils.isMetricUnit(this)) {
                // metric
                sportsNum.setText(getString(R.string.unit_distance,HitFitUtils.formatTwoDecimals(data / (float) (10000))));
            } else {
                //imperial
                sportsNum.setText(getString(R.string.unit_distance_imperial,HitFitUtils.formatTwoDecimals((float) (data * 0.6214 / 10000))));
            }
        } else if (type.equals(PrefKeys.activeTime)) {
            ivType.setImageResource(R.drawable.detail_img_time);
            tvUnit.setText(getString(R.string.tv_time));
            sportsNum.setText(getString(R.string.unit_active_time,data+""));
        }
    }

    /**
     * Bound to the back arrow; closes the screen.
     */
    @OnClick(R.id.img_left)
    public void onClick(){
        finish();
    }

    /**
     * Unregisters the same command name that registNotifications added.
     */
    @Override
    public void removeNotifications() {
        removeNotification("CMD_GET_DAY_SPORT_DATA");
        Log.d("sport0925", "remove notification" );
    }

    @Override
    public String[] listNotificationInterests() {
        Log.d("sport0925", "list notification" );
        // The only name handNotification acts on.
        return new String[]{"RES_GET_DAY_SPORT_DATA"};
    }
}
