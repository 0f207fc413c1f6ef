package com.dorlebex.hitfit.achieve;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitcommon.entity.AchieveEntity;
import com.dorlebex.hitfit.achieve.rules.model.RulesReturnModel;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.db.HtSportTypeItemDao;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.List;

import org.aiven.framework.controller.database.sqlite.DbModel;

/**
 * One badge from AchieveFragment: "data" is its AchieveEntity, "key" its row index in
 * AchieveResource (0..2 continuous goals, then the mileage badges) and "model" the rule result.
 * A mileage badge also lists its levels, each with the date it was passed and the sport time it
 * took to get there.
 */
public class AchieveShowAct extends BaseActivity {
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.achieve_img)
    ImageView achieveImg;
    @BindView(R.id.achieve_title)
    TextView achieveTitle;
    @BindView(R.id.achieve_describe)
    TextView achieveDescribe;
    @BindView(R.id.achieve_progress)
    TextView achieveProgress;
    @BindView(R.id.achieve_grid)
    GridView achieveGrid;

    // Rows before the mileage section in AchieveResource.
    private static final int CONTINUOUS_COUNT = 3;

    /**
     * One cell of the level grid: image, big centre text, a line of description and a time in
     * seconds.
     */
    public static class AchieveItem {
        private int imageRes;
        private String centerText;
        private String describe;
        private int time;

        public AchieveItem(int imageRes, String centerText, String describe, int time) {
            this.imageRes = imageRes;
            this.centerText = centerText;
            this.describe = describe;
            this.time = time;
        }

        public int getImageRes() {
            return imageRes;
        }

        public String getCenterText() {
            return centerText;
        }

        public String getDescribe() {
            return describe;
        }

        public int getTime() {
            return time;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achieve_show);
        ButterKnife.bind(this);

        AchieveEntity entity = (AchieveEntity) getIntent().getSerializableExtra("data");
        int key = getIntent().getIntExtra("key", 0);
        RulesReturnModel model = (RulesReturnModel) getIntent().getSerializableExtra("model");

        if (entity != null) {
            tvTitle.setText(entity.getTitle());
            achieveImg.setImageResource(entity.getImageRes());
            achieveTitle.setText(entity.getTitle());
            achieveDescribe.setText(entity.getDescribe());
            achieveProgress.setText(entity.getProgressText());
        }

        List<AchieveItem> items = new ArrayList<>();
        if (entity != null && model != null && key >= CONTINUOUS_COUNT && model.getValue() instanceof String[]) {
            items = buildMileageLevels(entity, mileageType(key - CONTINUOUS_COUNT), (String[]) model.getValue());
        }
        if (items.size() == 0) {
            achieveGrid.setVisibility(View.GONE);
        } else {
            achieveGrid.setAdapter(new AchieveGridViewAdapter(this, items));
        }
    }

    /**
     * Sport type of the n-th mileage badge, in AchieveResource's order walk, run, climb, bike; G703
     * watches have no climb badge.
     */
    private int mileageType(int index) {
        int[] types = HitFitUtils.isG703Device() ? new int[]{0, 1, 2} : new int[]{0, 1, 3, 2};
        return types[index];
    }

    /**
     * One cell per level; AchieveRuleCalculator fills a passed level with the date it was passed
     * and leaves the others empty.
     */
    private List<AchieveItem> buildMileageLevels(AchieveEntity entity, int sportType, String[] dates) {
        List<AchieveItem> items = new ArrayList<>();
        List<DbModel> records = HtSportTypeItemDao.getInstance().getDistanceOrAltitude(HitFitUtils.getBluetoothDeviceId(), sportType);
        for (int i = 0; i < dates.length; i++) {
            boolean passed = !HitFitUtils.isNullOrEmpty(dates[i]);
            String describe = passed ? dates[i] : getString(R.string.target_no_got_count);
            int seconds = passed ? sportSecondsUntil(records, dates[i]) : 0;
            items.add(new AchieveItem(entity.getImageRes(), String.valueOf(i + 1), describe, seconds));
        }
        return items;
    }

    /**
     * Sport time of the badge's records up to and including the date; sport_time is kept in
     * minutes.
     */
    private int sportSecondsUntil(List<DbModel> records, String date) {
        int minutes = 0;
        if (records != null) {
            for (DbModel record : records) {
                String recordDate = record.getString("date");
                if (recordDate != null && recordDate.compareTo(date) <= 0) {
                    minutes += record.getInt("sport_time");
                }
            }
        }
        return minutes * 60;
    }

    @OnClick(R.id.img_left)
    public void onClick(View view) {
        finish();
    }
}
