/*
 * Shows the sport types a goal can be set for and opens ExerciseSetGoalType for the row the user
 * taps. onCreate binds the views and stores itself in a static field. It then fills sportTypes and
 * only then builds the adapter from it, so initSportTypes must run before initViews. The tapped
 * row's zero-based position, not its label, is passed on as the "sportType" extra.
 */
package com.dorlebex.hitfit.homepage.weeklyexercise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitfit.adapter.StringListAdapter;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;

import org.aiven.framework.model.viewMode.interf.IMediator;

/**
 * 运动目标设置
 */
public class ExcerciseSetTypeAct extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IMediator {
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
    @BindView(R.id.sport_type_lv)
    ListView sportTypeLv;

    /**
     * This is set on every onCreate and cleared in onDestroy. It points to the most recently created
     * instance while that instance has not been destroyed.
     */
    public static Activity mExcerciseSetTypeAct;
    StringListAdapter sportAdapter = null;
    /**
     * Filled once in onCreate. The order of its entries defines the position numbers sent as
     * sportType.
     */
    ArrayList<String> sportTypes = new ArrayList<>();

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excercise_goal_set);
        ButterKnife.bind(this);
        mExcerciseSetTypeAct = this;
        initSportTypes();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only while it still points at this instance. Destroying an older
        // instance after a newer one was created leaves the newer reference in place.
        if (mExcerciseSetTypeAct == this) {
            mExcerciseSetTypeAct = null;
        }
        super.onDestroy();
    }

    private void initSportTypes() {
        // G703 devices get only the first three entries. Both branches start with the same prefix,
        // so walk, run and ride are positions 0, 1 and 2 on every device, while the other three
        // entries take positions 3 to 5 on other devices.
        if (HitFitUtils.isG703Device()) {
            sportTypes.add(this.getString(R.string.exercise_walk));
            sportTypes.add(this.getString(R.string.exercise_run));
            sportTypes.add(this.getString(R.string.exercise_ride));
        } else {
            sportTypes.add(this.getString(R.string.exercise_walk));
            sportTypes.add(this.getString(R.string.exercise_run));
            sportTypes.add(this.getString(R.string.exercise_ride));
            sportTypes.add(this.getString(R.string.exercise_mountaineering));
            sportTypes.add(this.getString(R.string.exercise_indoor_run));
            sportTypes.add(this.getString(R.string.exercise_cross_country_run));
        }
    }

    private void initViews() {
        tvTitle.setText(R.string.goal_set);
        imgLeft.setVisibility(View.VISIBLE);
        imgLeft.setOnClickListener(this);
        sportTypeLv.setOnItemClickListener(this);

        // sportTypes is complete by now because initSportTypes ran first in onCreate.
        sportAdapter = new StringListAdapter(sportTypes, this);
        sportTypeLv.setAdapter(sportAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back image gets this listener here, so any other id falls through and nothing
        // happens.
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the zero-based row index. For example, tapping the third row sends sportType
        // 2, which is ride on both device kinds.
        Intent intent = new Intent(this, ExerciseSetGoalType.class);
        intent.putExtra("sportType", position);
        startActivity(intent);
    }
}
