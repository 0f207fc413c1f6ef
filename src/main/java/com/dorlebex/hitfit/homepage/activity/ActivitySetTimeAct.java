/*
 * Lets the user pick a start hour and an end hour on two wheel pickers, then returns them to the
 * caller if they are at least 5 and at most 14 hours apart. Saved hours are read from preferences
 * only to set the first wheel positions; the result goes back through an Intent with the extras
 * "startSel" and "endSel". Tapping one time row opens its wheel and closes the other, and each
 * wheel writes its pick into its label. saveSelection then reads the hours back from those labels,
 * not from the wheels.
 */
package com.dorlebex.hitfit.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.ui.wheel.LoopView;
import com.dorlebex.hitfit.ui.wheel.OnItemSelectedListener;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.utils.ToastUtils;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class ActivitySetTimeAct extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.start_time_show)
    TextView startTimeShow;
    @BindView(R.id.start_time_set)
    RelativeLayout startTimeSet;
    @BindView(R.id.end_time_show)
    TextView endTimeShow;
    @BindView(R.id.end_time_set)
    RelativeLayout endTimeSet;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.pick_time_start)
    LoopView pickTimeStart;
    @BindView(R.id.pick_time_end)
    LoopView pickTimeEnd;
    /**
     * Result code used on save; back returns 2, so the caller can tell the two apart.
     */
    private int resultCode = 0;
    /**
     * Allowed range of end minus start, both limits included.
     */
    private int minHours = 5;
    private int maxHours = 14;
    private ArrayList<String> timeItems = new ArrayList<>();

    private void initTimePickers() {
        // Preference defaults are hour 9 to start and hour 20 to end when nothing was saved.
        int savedStartHour = PreferenceUtils.getInt(this, PrefKeys.startSelKey, 9);
        int savedEndHour = PreferenceUtils.getInt(this, PrefKeys.endSelKey, 20);
        timeItems.clear();
        // Each list index equals its hour, so an hour value can be used directly as a wheel
        // position and a label index.
        Collections.addAll(timeItems, "0:00", "1:00", "2:00", "3:00", "4:00",
                "5:00", "6:00", "7:00", "8:00", "9:00", "10:00", "11:00", "12:00", "13:00",
                "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00",
                "22:00", "23:00");
        pickTimeStart.setItems(timeItems);
        pickTimeStart.setInitPosition(savedStartHour);
        startTimeShow.setText(timeItems.get(savedStartHour));
        pickTimeStart.setNotLoop();
        pickTimeStart.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                startTimeShow.setText(timeItems.get(index));

            }
        });
        pickTimeEnd.setItems(timeItems);
        // The stored end hour is the last hour included, so the wheel shows the next hour: a saved
        // 20 shows "21:00", and a saved 23 wraps to 0 and shows "0:00".
        pickTimeEnd.setInitPosition((savedEndHour+1) % timeItems.size());
        endTimeShow.setText(timeItems.get((savedEndHour+1) % timeItems.size()));
        pickTimeEnd.setNotLoop();
        pickTimeEnd.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                endTimeShow.setText(timeItems.get(index));

            }
        });

    }

    private void setClickListeners() {
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        startTimeSet.setOnClickListener(this);
        endTimeSet.setOnClickListener(this);
    }

    private void saveSelection() {

        // Takes the hour before the colon of the label text, so "21:00" gives 21.
        int end = (Integer.parseInt(endTimeShow.getText().toString().split(":")[0]));
        int start = (Integer.parseInt(startTimeShow.getText().toString().split(":")[0]));
        // midnight as end time counts as hour 24
        if (end == 0){
            end = 24;
        }
        // For example, start 9 and end "0:00" gives 24 − 9 = 15, which is above 14, so a toast is
        // shown and nothing is returned.
        int range = end - start;
        if(range<minHours || range >maxHours){
            ToastUtils.showToast(this,getString(R.string.tip_select));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("startSel", Integer.parseInt(startTimeShow.getText().toString().split(":")[0]));
        // Subtracting 1 undoes the +1 applied when the end wheel was set up, so an end of 24 is
        // stored as 23 and wraps back to "0:00" next time.
        intent.putExtra("endSel", end - 1);
        setResult(resultCode, intent);
        finish();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Leaves without checking or returning any hours.
                setResult(2, new Intent());
                finish();
                break;
            case R.id.save:
                saveSelection();
                break;
            case R.id.start_time_set:
                // Opening the start wheel hides the end wheel, so at most one wheel is visible
                // after any tap.
                if (pickTimeStart.getVisibility() == View.GONE) {
                    pickTimeStart.setVisibility(View.VISIBLE);
                    pickTimeEnd.setVisibility(View.GONE);
                } else {
                    pickTimeStart.setVisibility(View.GONE);
                }
                break;
            case R.id.end_time_set:
                if(pickTimeEnd.getVisibility() == View.GONE) {
                    pickTimeEnd.setVisibility(View.VISIBLE);
                    pickTimeStart.setVisibility(View.GONE);
                }else {
                    pickTimeEnd.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excercise_set);
        // When the default locale's country display name equals this string, the title and save
        // text sizes are set from screen density, for example 8 and 6 at density 2. This runs
        // before ButterKnife.bind, so it looks the views up itself.
        if (Locale.getDefault().getDisplayCountry().equals("Ελλάδα")) {
            float scale = HitFitApplication.getInstance().getResources().getDisplayMetrics().density;
            TextView title = (TextView) findViewById(R.id.title);
            title.setTextSize(scale * 4);
            TextView save = (TextView) findViewById(R.id.save);
            save.setTextSize(scale * 3);
        }
        // Must come before the next two calls, because both use the bound view fields.
        ButterKnife.bind(this);
        setClickListeners();
        initTimePickers();

    }

}
