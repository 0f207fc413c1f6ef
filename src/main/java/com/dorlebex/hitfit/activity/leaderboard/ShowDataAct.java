package com.dorlebex.hitfit.activity.leaderboard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitcommon.entity.RankEntity;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.ui.RankChart;
import com.dorlebex.hitfit.utils.BitmapUtils2;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.UFileManager;
import com.dorlebex.juowatch.R;

import org.aiven.framework.controller.net.bitmap.FinalBitmap;
import org.aiven.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows one ranked user's profile and a seven-day step chart, using a RankEntity passed in the
 * intent. On create it registers a RankRequester listener, asks for that user's recent steps under
 * code 4120, and fills the header from the entity. parseStepData places each returned day into
 * today's seven-day window. The listener is removed in onDestroy, which matches the add in
 * loadRankData.
 */
public class ShowDataAct extends BaseActivity {
    @BindView(R.id.iv_background) ImageView ivBackground;
    @BindView(R.id.iv_head) ImageView ivHead;
    @BindView(R.id.rank_chart) RankChart rankChart;
    @BindView(R.id.activity_show_data) LinearLayout activityShowData;
    @BindView(R.id.steps_value) TextView stepsValue;
    @BindView(R.id.btn_back) ImageView btnBack;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.line) TextView line;
    private FinalBitmap bitmapLoader;
    private BitmapDisplayConfig displayConfig;
    RankEntity rankEntity;
    /**
     * Failures are ignored, so the chart keeps its previous data when the request fails.
     */
    RankRequester.ResponseListener rankCallback = new RankRequester.ResponseListener() {

        @Override
        public void error(int requestCode) {

        }

        @Override
        public void response(int requestCode, String data) {
            if (requestCode == 4120) {
                parseStepData(data);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_data);
        ButterKnife.bind(this);
        bitmapLoader = FinalBitmap.create(this);
        displayConfig = bitmapLoader.loadDefautConfig();
        // A 200 px corner on a 200 px image rounds the head into a circle.
        displayConfig.setBitmapHeight(200);
        displayConfig.setBitmapWidth(200);
        displayConfig.setCornerPx(200);
        rankEntity = (RankEntity) getIntent().getSerializableExtra("RankEntity");
        loadRankData();
    }

    private void loadRankData() {
        // Without a RankEntity, no listener is added and no request is sent.
        if (rankEntity == null) {
            return;
        }
        RankRequester.getInstance().addListener(rankCallback);
        // The user id is a string in the entity and is parsed here. A non-numeric id throws from
        // onCreate.
        RankRequester.getInstance().requestFriendSteps(Integer.parseInt(rankEntity.getUserId()));
        loadBackground();
        stepsValue.setText(rankEntity.getStepCount());
        title.setText(String.valueOf(rankEntity.getName()));
    }

    private void parseStepData(String data) {
        // Slots follow getRecentDates, oldest first and today last. An item whose Date is today
        // fills steps[6], and days with no item stay 0. Any parse error is swallowed before
        // setData, so the chart is left unchanged.
        int[] steps = {0, 0, 0, 0, 0, 0, 0};
        String[] dates = getRecentDates();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray array = jsonObject.getJSONArray("data");
            if (steps.length > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    String date = item.getString("Date");
                    for (int j = 0; j < dates.length; j++) {
                        if (date.equals(dates[j]))
                        steps[j] = Integer.parseInt(item.getString("Steps"));
                    }
                }
            }
            rankChart.setData(steps);
        } catch (Exception e) {

        }
    }

    private void loadBackground() {
        String localFileName = UFileManager.getInstance().getCachedImagePath(Integer.parseInt(rankEntity.getUserId()));
        Bitmap head;
        // Uses the cached head image if a path exists, otherwise the default mipmap. It also falls
        // back to the mipmap when decoding the file returns null.
        if (!HitFitUtils.isNullOrEmpty(localFileName)) {
            head = BitmapFactory.decodeFile(localFileName);
        } else {
            head = BitmapFactory.decodeResource(getResources(), R.mipmap.a);
        }
        if (head == null) {
            head = BitmapFactory.decodeResource(getResources(), R.mipmap.a);
        }
        Bitmap background = BitmapUtils2.processBackground(head, this);
        ivBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivBackground.setImageBitmap(background);
        // Sex 1 gets the male fallback head, and any other value the female one.
        if (rankEntity.getSex() == 1) {
            displayConfig.setLoadfailBitmap(BitmapFactory.decodeResource(HitFitApplication.getInstance().getResources(),
                    R.drawable.btn_man_select));
        } else {
            displayConfig.setLoadfailBitmap(BitmapFactory.decodeResource(HitFitApplication.getInstance().getResources(),
                    R.drawable.btn_woman_select));
        }
        // An empty path makes the loader fall to the load-fail bitmap chosen above.
        bitmapLoader.display(ivHead, HitFitUtils.defaultIfEmpty(localFileName, ""), displayConfig);
    }

    /**
     * Builds seven yyyyMMdd strings ending with today by stepping back one day six times from the
     * last slot.
     */
    private String[] getRecentDates() {
        String[] dates = new String[7];
        dates[dates.length - 1] = DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd");
        String date = dates[dates.length - 1];
        for (int i = 1;i < 7; i++) {
            String last = DateUtils.getYesterdayCompact(date);
            dates[dates.length - 1 - i] = last;
            date = last;
        }
        return dates;
    }

    @OnClick({2131296776, 2131296407})
    public void onClick(View v) {
        int id = v.getId();
        // Only btn_back acts; other clicked views fall through without effect.
        if(id == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        RankRequester.getInstance().removeListener(rankCallback);
        super.onDestroy();
    }
}
