/*
 * Shows one heart-rate record handed over in the launching Intent: its reformatted timestamp, the
 * average of its sample list, and a filled line chart of those samples. onCreate binds the views,
 * sets up the title bar and reads the "dtHeartModel" extra. Only when that extra is present does
 * it call bindData, which fills the time and average and passes the samples to drawChart. The back
 * image is the only view with a click action, and it closes the screen.
 */
package com.dorlebex.hitfit.homepage.heartrate;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitcommon.entity.HeartListEntity;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.ui.SportHeartChartView;
import com.dorlebex.hitfit.utils.BodyMetrics;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DtHeartAct extends BaseActivity
        implements View.OnClickListener {
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_pre)
    ImageView imgPre;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_next)
    ImageView imgNext;
    @BindView(R.id.tv_Right)
    TextView tvRight;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.sport_heart_chart_view)
    SportHeartChartView sportHeartChartView;
    @BindView(R.id.step_heart_layout)
    RelativeLayout stepHeartLayout;
    @BindView(R.id.tag_heart_right)
    TextView tagHeartRight;
    /**
     * Read once in onCreate; when the extra is absent it stays null and only the title bar is
     * filled.
     */
    private HeartListEntity heartEntity = null;
    ArrayList<Integer> heartRates = null;
    String displayDate = "";

    private void initViews() {
        imgLeft.setVisibility(View.VISIBLE);
        imgLeft.setOnClickListener(this);
        tvTitle.setText(R.string.dynamic_heart_rate);
    }

    /**
     * 画心率统计图
     */
    private void drawChart(List<Integer> rates, int size) {
        // A line needs at least two points, so with zero or one sample the chart view gets no data
        // at all.
        if (rates == null || rates.size() <= 1) {
            return;
        }

        List<Integer> colors = new ArrayList<Integer>();// 图表渐变色（顶部——底部）
        List<List<Integer>> datas = new ArrayList<List<Integer>>();// 二维列表，每一项为一组图表数据
        List<Float> yTicks = new ArrayList<Float>();// Y轴刻度
        List<String> xLabels = new ArrayList<String>(); //  X轴刻度

        // 渐变由顶部半透明到底部全透明，颜色 #ff4c39
        colors.add(Color.argb(204, 255, 76, 57));
        colors.add(Color.argb(0, 255, 76, 57));

        // 数据赋值
        sportHeartChartView.setColors(colors);
        datas.add(rates);
        // Only three X labels are non-empty: the first, the middle index and the last. With 7
        // samples, index 0 is "0", index 3 is "3" (7/2) and index 6 is "7". With 2 samples the
        // middle index 1 is also the last, and the middle branch wins, so it reads "1".
        for (int k = 0; k < rates.size(); k++) {
            String label = "";
            if (k == 0) {
                label = "0";
            } else if (k == rates.size() / 2) {
                label = size / 2 + "";
            } else if (k == rates.size() - 1) {
                label = size + "";
            }
            xLabels.add(label);
        }
        // Kept as a float so the middle tick keeps its fraction: a maximum of 125 gives ticks 0,
        // 62.5 and 125. The size check above means the list is never empty here.
        float max = Collections.max(rates);

        Collections.min(rates);

        yTicks.add(0f);
        yTicks.add(max / 2);
        yTicks.add(max);

        sportHeartChartView.setDateX(xLabels);
        sportHeartChartView.setDateY(yTicks);
        sportHeartChartView.setData(datas);

    }

    private void bindData() {

        // The date and time are joined with a space so the string matches the source pattern
        // "yyyy/MM/dd HH:mm".
        String date = heartEntity.getDate() + " " + heartEntity.getTime();
        displayDate = DateUtils.reformatDate(date, "yyyy/MM/dd HH:mm", "dd-MM-yyyy HH:mm");

        tvTime.setText(displayDate);

        // The same list feeds the average and the chart, and its size becomes the last X label.
        heartRates = heartEntity.getdTHeartRate();

        //数据准备好之后
        onDataReady();
        tagHeartRight.setText(getString(R.string.average_heart_rate, BodyMetrics.getAverage(heartRates) + ""));
        //画图表
        drawChart(heartRates, heartRates.size());
    }

    /**
     * 数据准备好之后
     */
    private void onDataReady() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                this.finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dt_heart);
        ButterKnife.bind(this);

        initViews();
        // This key must match the one HeartDataAct.onItemClick puts into its Bundle.
        heartEntity = (HeartListEntity) getIntent().getSerializableExtra("dtHeartModel");
        if (heartEntity != null) {
            bindData();
        }
    }
}
