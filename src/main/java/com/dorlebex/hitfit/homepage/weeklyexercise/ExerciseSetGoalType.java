/*
 * Lets the user choose a goal type, a goal value and, for daily goals, the weekdays it applies to,
 * then stores that goal for one sport in a list saved in preferences. onCreate binds the views and
 * calls setupPage, which reads the sport from the intent and fills the weekday list. The type
 * picker sets goalType, which decides which value picker opens and which rows are shown; the value
 * pickers write goalValue. Tapping save runs validateInput and then saveGoal, which replaces or
 * adds this sport's entry and finishes this screen along with the one held by ExcerciseSetTypeAct.
 */
package com.dorlebex.hitfit.homepage.weeklyexercise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorlebex.hitcommon.model.BtStatus;
import com.dorlebex.hitcommon.model.GoalModel;
import com.dorlebex.hitfit.adapter.ExerciseTypeAdapter;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.utils.BodyMetrics;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.utils.ToastUtils;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.Locale;

public class ExerciseSetGoalType extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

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
    @BindView(R.id.enter_img)
    ImageView enterImg;
    @BindView(R.id.select_result)
    TextView selectResult;
    @BindView(R.id.select_goal)
    RelativeLayout selectGoal;
    @BindView(R.id.enter_img1)
    ImageView enterImg1;
    @BindView(R.id.select_result_value)
    TextView selectResultValue;
    @BindView(R.id.select_goal_value)
    RelativeLayout selectGoalValue;
    @BindView(R.id.weekList)
    ListView weekList;
    @BindView(R.id.week_select)
    LinearLayout weekSelect;
    @BindView(R.id.tv_time_distance)
    TextView tvTimeDistance;

    /**
     * Sport id read from the intent extra "sportType", 0 when absent; saved goals are matched on
     * it.
     */
    int sportType = 0;
    /**
     * Index of the chosen goal type: 0 daily distance, 1 daily time, 2 weekly distance, 3 weekly
     * time. It is -1 until a type is picked and is never set back to -1.
     */
    int goalType = -1;
    boolean valid = false;
    /**
     * Whole kilometres, or the converted mile value, for distance types; total minutes for time
     * types.
     */
    int goalValue = 0;
    /**
     * One entry per R.array.week item; getConnected true means the day is selected.
     */
    ArrayList<BtStatus> weekItems = new ArrayList<>();
    ExerciseTypeAdapter weekAdapter = null;

    OptionsPickerView pickerView;
    /**
     * The type, km and mile pickers all use this list, each clearing and refilling it, and their
     * listeners read it when an option is selected.
     */
    private ArrayList<String> pickerLabels = new ArrayList<>();
    private ArrayList<Integer> hours = new ArrayList<>();
    private ArrayList<Integer> minutes = new ArrayList<>();
    /**
     * Second-level data for the hour-minute picker: one minute list per hour row.
     */
    private ArrayList<ArrayList<Integer>> minuteOptions = new ArrayList<>();

    private void setupPage() {
        Intent intent = getIntent();
        sportType = intent.getIntExtra("sportType", 0);
        String title = HitFitUtils.getExerciseName(this, sportType);
        // Both result labels start as R.string.null_name, and validateInput compares against that
        // text to detect an unset type or value.
        selectResult.setText(R.string.null_name);
        selectResultValue.setText(R.string.null_name);
        applyVisibility();
        bindListeners();
        tvTitle.setText(title);
        tvRight.setText(getResources().getString(R.string.save));

        // Every day starts selected.
        for (int i = 0; i < getResources().getStringArray(R.array.week).length; i++) {
            BtStatus status = new BtStatus(getResources().getStringArray(R.array.week)[i], true);
            weekItems.add(status);
        }
        weekAdapter = new ExerciseTypeAdapter(weekItems, this);
        weekList.setAdapter(weekAdapter);
    }

    /**
     * Types 0 and 2 are distances, so they get a km or mile picker according to
     * isMetricUnitSetting; any other value, 1 and 3 included, gets the hour-minute picker.
     */
    private void showValuePicker(int goalType) {
        if (goalType == 0 || goalType == 2) {
            if (HitFitUtils.isMetricUnitSetting()) {
                showKmPicker();
            } else {
                showMilePicker();
            }
        } else {
            showHourMinutePicker();
        }
    }

    /**
     * The value row and weekday list stay hidden until a type is picked; updateTimeDistanceLabel
     * shows them.
     */
    private void applyVisibility() {
        imgLeft.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        selectGoalValue.setVisibility(View.GONE);
        weekSelect.setVisibility(View.GONE);
        selectGoal.setVisibility(View.VISIBLE);
    }

    /* Apply click listeners to all touch targets. */
    private void bindListeners() {
        imgLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        selectGoal.setOnClickListener(this);
        selectGoalValue.setOnClickListener(this);
        weekList.setOnItemClickListener(this);
    }

    private void hideGoalValue() {
        selectGoalValue.setVisibility(View.GONE);
    }

    private boolean validateInput() {
        int selectedDays = 0;
        for (int i = 0; i < weekItems.size(); i++) {
            if (weekItems.get(i).getConnected())
                selectedDays++;
        }

        // Daily types need a type label, a value label and at least one selected day. With no day
        // selected this also shows a choose_tip toast, and onClick then shows set_complet_tip as
        // well.
        if (goalType < 2 && goalType >= 0) {
            if (selectResult.getText().toString().equals(getString(R.string.null_name))
                    || selectResultValue.getText().toString().equals(getString(R.string.null_name))
                    || selectedDays < 1) {
                valid = false;
            } else {
                valid = true;
            }
            if (selectedDays == 0) {
                ToastUtils.showToast(this, getString(R.string.choose_tip));
                valid = false;
            }
        } else if (goalType >= 2) {
            if (selectResult.getText().toString().equals(getString(R.string.null_name))
                    || selectResultValue.getText().toString().equals(getString(R.string.null_name))) {
                valid = false;
            } else {
                valid = true;
            }
        }
        // While goalType is still -1 neither branch runs, so valid keeps its initial false; it is
        // only set inside those branches.
        return valid;
    }

    /**
     * Builds one GoalModel from goalType, goalValue, the selected days and today's date, and
     * writes it into the list saved under PrefKeys.diyGoal.
     */
    private void saveGoal() {
        int dayCount = 0;
        int storedType;
        // Daily goals are stored as type 0 with dayCount set to the number of selected days.
        // Weekly goals are stored as type 1 with dayCount left at 0. With no type chosen the
        // stored type is -1.
        if (goalType < 2 && goalType >= 0) {
            storedType = 0;
            for (int i = 0; i < weekItems.size(); i++) {
                if (weekItems.get(i).getConnected())
                    dayCount++;
            }
        } else if (goalType >= 2) {
            storedType = 1;
        } else {
            storedType = -1;
        }
        boolean isDistance;
        // Distance is marked for goalType 0 and 2, the even indices.
        if (goalType == 0 || goalType == 2) {
            isDistance = true;
        } else {
            isDistance = false;
        }

        ArrayList<GoalModel> diyGoals = (ArrayList<GoalModel>) PreferenceUtils.readObject(HitFitApplication.getInstance(), PrefKeys.diyGoal);
        if (diyGoals != null && diyGoals.size() > 0) {
            // The loop replaces the first entry with the same sport, or adds a new entry once the
            // last entry is reached without a match; either way the list is saved once and the
            // loop stops. Example: with stored sports [3, 5], sportType 5 replaces index 1, while
            // sportType 7 reaches index 1 without a match and is added, giving three entries.
            for (int i = 0; i < diyGoals.size(); i++) {
                if (diyGoals.get(i).getSportType() == sportType) {
                    diyGoals.remove(i);
                    diyGoals.add(i, new GoalModel(storedType, sportType, goalValue, dayCount, isDistance, DateUtils.formatNow("yyyy-MM-dd")));
                } else {
                    if (i != diyGoals.size() - 1) {
                        continue;
                    }
                    diyGoals.add(new GoalModel(storedType, sportType, goalValue, dayCount, isDistance, DateUtils.formatNow("yyyy-MM-dd")));
                }

                PreferenceUtils.saveObject(this, PrefKeys.diyGoal, diyGoals);
                break;
            }
        } else {
            // With no saved list, or an empty one, a new list is started holding just this goal.
            ArrayList<GoalModel> goalModels = new ArrayList<>();
            goalModels.add(new GoalModel(storedType, sportType, goalValue, dayCount, isDistance, DateUtils.formatNow("yyyy-MM-dd")));
            PreferenceUtils.saveObject(HitFitApplication.getInstance(), PrefKeys.diyGoal, goalModels);
        }

        ToastUtils.showToast(this, getString(R.string.save_success));
        // Also finishes the activity held in ExcerciseSetTypeAct.mExcerciseSetTypeAct, unless it
        // was already destroyed and the field cleared.
        if (ExcerciseSetTypeAct.mExcerciseSetTypeAct != null) {
            ExcerciseSetTypeAct.mExcerciseSetTypeAct.finish();
        }
        finish();
    }

    private void onGoalValueClicked() {
        showValuePicker(this.goalType);
    }

    /**
     * Daily types show the value row and the weekday list; weekly types show the value row and
     * hide the weekday list. Even indices ask for a distance and odd ones for a time.
     */
    private void updateTimeDistanceLabel() {
        if (goalType >= 0 && goalType < 2) {
            selectGoalValue.setVisibility(View.VISIBLE);
            weekSelect.setVisibility(View.VISIBLE);
            if (goalType == 0) {
                tvTimeDistance.setText(R.string.select_dis);
            } else {
                tvTimeDistance.setText(R.string.select_time);
            }
        } else if (goalType >= 2) {
            selectGoalValue.setVisibility(View.VISIBLE);
            weekSelect.setVisibility(View.GONE);
            if (goalType == 2) {
                tvTimeDistance.setText(R.string.select_dis);
            } else {
                tvTimeDistance.setText(R.string.select_time);
            }
        }
    }

    private void showTypePicker() {
        if ("com.dorlebex.juowatch".contains("multilaser")) {
            pickerView = new OptionsPickerView(this, R.color.sw2plus_bg_color_purple_picker_view);
        } else if ("com.dorlebex.juowatch".contains("timex")) {
            pickerView = new OptionsPickerView(this, R.color.white);
        } else {
            pickerView = new OptionsPickerView(this);
        }
        if (pickerLabels.size() > 0) {
            pickerLabels.clear();
        }

        // The order of these labels must match the goalType indices, because the listener stores
        // options1 as goalType.
        pickerLabels.add(getString(R.string.every_day_distance));
        pickerLabels.add(getString(R.string.every_day_time));
        pickerLabels.add(getString(R.string.week_foal_dis));
        pickerLabels.add(getString(R.string.week_goal_time));

        pickerView.setPicker(pickerLabels);
        pickerView.setCyclic(false);
        // The picker opens on the second row, daily time.
        pickerView.setSelectOptions(1);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                selectResult.setText(pickerLabels.get(options1));
                // When the new type differs in kind from the old one (distance versus time), the
                // old value is in the wrong unit, so the value and its label are reset. Example: 0
                // to 3 resets them, 0 to 2 keeps them.
                if ((goalType == 0 || goalType == 2) != (options1 == 0 || options1 == 2)) {
                    selectResultValue.setText(R.string.null_name);
                    goalValue = 0;
                }
                goalType = options1;
                selectGoalValue.setVisibility(View.VISIBLE);
                updateTimeDistanceLabel();
            }
        });
        pickerView.show();
    }

    private void showKmPicker() {
        if ("com.dorlebex.juowatch".contains("multilaser")) {
            pickerView = new OptionsPickerView(this, R.color.sw2plus_bg_color_purple_picker_view);
        } else if ("com.dorlebex.juowatch".contains("timex")) {
            pickerView = new OptionsPickerView(this, R.color.white);
        } else {
            pickerView = new OptionsPickerView(this);
        }
        if (pickerLabels.size() > 0) {
            pickerLabels.clear();
        }
        // 101 rows, 0 to 100; setSelectOptions(1) opens the picker on 1.
        for (int i = 0; i < 100 + 1; i++) {
            pickerLabels.add(i + "");
        }

        pickerView.setPicker(pickerLabels);
        pickerView.setCyclic(false);
        pickerView.setLabels("km");
        pickerView.setSelectOptions(1);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                selectResultValue.setText(pickerLabels.get(options1) + "km");
                // goalValue is the whole number of km shown in the label.
                goalValue = Integer.parseInt(pickerLabels.get(options1));
            }
        });
        pickerView.show();
    }

    private void showMilePicker() {
        if ("com.dorlebex.juowatch".contains("multilaser")) {
            pickerView = new OptionsPickerView(this, R.color.sw2plus_bg_color_purple_picker_view);
        } else if ("com.dorlebex.juowatch".contains("timex")) {
            pickerView = new OptionsPickerView(this, R.color.white);
        } else {
            pickerView = new OptionsPickerView(this);
        }
        if (pickerLabels.size() > 0) {
            pickerLabels.clear();
        }
        for (int i = 0; i < 100 + 1; i++) {
            pickerLabels.add(i + "");
        }

        pickerView.setPicker(pickerLabels);
        pickerView.setCyclic(false);
        pickerView.setLabels("mi");
        pickerView.setSelectOptions(1);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                selectResultValue.setText(pickerLabels.get(options1) + "mi");
                // Passes the chosen mile count through BodyMetrics.convertDistanceFloat and parses
                // the returned string with Integer.parseInt, which throws NumberFormatException
                // unless that string is a plain integer.
                goalValue = Integer.parseInt(BodyMetrics.convertDistanceFloat(Integer.parseInt(pickerLabels.get(options1)), "km",
                        false, 0));
            }
        });
        pickerView.show();
    }

    private void showHourMinutePicker() {

        if ("com.dorlebex.juowatch".contains("multilaser")) {
            pickerView = new OptionsPickerView(this, R.color.sw2plus_bg_color_purple_picker_view);
        } else if ("com.dorlebex.juowatch".contains("timex")) {
            pickerView = new OptionsPickerView(this, R.color.white);
        } else {
            pickerView = new OptionsPickerView(this);
        }

        // The lists are cleared before refilling so that reopening the picker does not make them
        // grow.
        if (hours.size() > 0) {
            hours.clear();
        }
        if (minuteOptions.size() > 0) {
            minuteOptions.clear();
        }
        minutes.clear();

        for (int i = 0; i < 60; i++) {
            minutes.add(i);
        }
        // Hours 0 to 150 (151 rows). Every row shares the same minutes list, so
        // minuteOptions.get(h).get(m) equals m.
        for (int j = 0; j < 151; j++) {
            hours.add(j);
            minuteOptions.add(minutes);
        }

        pickerView.setPicker(hours, minuteOptions, true);
        pickerView.setCyclic(false);
        pickerView.setLabels("H", "Min");
        // The picker opens on 1 H 1 Min.
        pickerView.setSelectOptions(1, 1);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                selectResultValue.setText(hours.get(options1) + "H" + minuteOptions.get(options1).get(option2) + "Min");
                // Converts to total minutes, e.g. 2 H 30 Min gives 2*60+30 = 150; the largest
                // value is 150*60+59 = 9059.
                goalValue = hours.get(options1) * 60 + minuteOptions.get(options1).get(option2);
            }
        });
        pickerView.show();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.select_goal:
                showTypePicker();
                break;
            case R.id.select_goal_value:
                onGoalValueClicked();
                break;
            case R.id.tv_Right:
                // The goal is saved only if validateInput passes; otherwise a set_complet_tip
                // toast asks the user to finish the form.
                if (validateInput()) {
                    saveGoal();
                } else {
                    ToastUtils.showToast(ExerciseSetGoalType.this, getString(R.string.set_complet_tip));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Reads the tapped day through the adapter, then puts a copy with the opposite selection
        // at the same index of weekItems, so the day order is kept.
        BtStatus status = (BtStatus) parent.getAdapter().getItem(pos);
        String name = status.getBtName();
        boolean connected = status.getConnected();
        weekItems.remove(pos);
        weekItems.add(pos, new BtStatus(name, !connected));
        // notifyDataSetInvalidated makes the list redraw with the toggled state.
        weekAdapter.notifyDataSetInvalidated();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the default locale's display country equals this name, the smaller layout is used
        // and the title and save text sizes are set from the screen density.
        if (Locale.getDefault().getDisplayCountry().equals("Ελλάδα")) {
            setContentView(R.layout.activity_goal_type_set_small);
            float density = HitFitApplication.getInstance().getResources().getDisplayMetrics().density;
            TextView title = findViewById(R.id.tv_title);
            title.setTextSize(4 * density);
            TextView tvRight = findViewById(R.id.tv_Right);
            tvRight.setTextSize(3 * density);
        } else {
            setContentView(R.layout.activity_goal_type_set);
        }
        // The views must be bound before setupPage runs, because setupPage reads and sets them and
        // they would be null otherwise.
        ButterKnife.bind(this);
        setupPage();
        hideGoalValue();
    }
}
