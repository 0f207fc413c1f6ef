/*
 * Shows heart-rate zone ranges as text and closes when the back image is tapped. onCreate sets the
 * layout, binds the views through ButterKnife, then fills four text views from the zone map that a
 * new BodyMetrics returns.
 */
package com.dorlebex.hitfit.homepage.heartrate;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.utils.BodyMetrics;
import com.dorlebex.juowatch.R;

import org.aiven.framework.model.viewMode.interf.IMediator;

public class HeartRateInfoAct extends BaseActivity implements View.OnClickListener, IMediator {

    @BindView(R.id.heart_back)
    ImageView heartBack;
    @BindView(R.id.content_zhifang)
    TextView contentZhifang;
    @BindView(R.id.content_xinfei)
    TextView contentXinfei;
    @BindView(R.id.content_naxin)
    TextView contentNaxin;
    @BindView(R.id.content_wuyang)
    TextView contentWuyang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_rate);
        // Binding has to come before showHeartRateRanges, because the text view fields stay null
        // until ButterKnife assigns them.
        ButterKnife.bind(this);
        showHeartRateRanges();
    }

    /**
     * Each of the first three views shows "min-max" from a pair of keys in the zone map, and
     * getHeartRateZones is called again for every lookup. The last view puts the naiXinMax value
     * into the above_160 string resource.
     */
    private void showHeartRateRanges() {
        BodyMetrics bodyMetrics = new BodyMetrics();
        bodyMetrics.getHeartRateZones();
        contentZhifang.setText(bodyMetrics.getHeartRateZones().get("zhiFangMin") + "-" + bodyMetrics.getHeartRateZones().get("zhiFangMax"));
        contentXinfei.setText(bodyMetrics.getHeartRateZones().get("xinFeiMin") + "-" + bodyMetrics.getHeartRateZones().get("xinFeiMax"));
        contentNaxin.setText(bodyMetrics.getHeartRateZones().get("naiXinMin") + "-" + bodyMetrics.getHeartRateZones().get("naiXinMax"));
        contentWuyang.setText(getString(R.string.above_160, bodyMetrics.getHeartRateZones().get("naiXinMax") + ""));
    }

    /**
     * The generated binding attaches the click listener. Only the heart_back id is handled, and it
     * closes the activity.
     */
    @OnClick(R.id.heart_back)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.heart_back:
                finish();
                break;
        }
    }

}
