/*
 * Guide step where the user picks a birth year, a height and a weight on three PickerViews.
 * readIntentExtras sets the values from extras, initPicker fills in defaults and the pickers, and
 * addlistener keeps the fields updated; onCreate must run them in that order. When the package
 * string contains "timex", height and weight are in inches and pounds, and onClick converts them
 * to centimetres and kilograms. Next either writes into the Session (edit mode) or forwards the
 * values to GuideSettingGoalAct.
 */
package com.dorlebex.hitfit.guidsetting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.ui.PickerView;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GuideSettingAWHAct extends BaseActivity {
    @BindView(R.id.age_picker)
    PickerView agePicker;
    @BindView(R.id.Height_picker)
    PickerView HeightPicker;
    @BindView(R.id.Weight_picker)
    PickerView WeightPicker;
    @BindView(R.id.btn_pre)
    Button btnPre;
    @BindView(R.id.btn_next)
    Button btnNext;
    int sex;
    /**
     * Values are decimal strings read with Integer.parseInt, so a non-numeric value throws.
     */
    String age;
    String height;
    String weight;
    String heightInch;
    String weightPound;
    Handler handler = new Handler();

    /**
     * Only non-empty extras overwrite the fields. A missing or empty extra leaves the field null,
     * and initPicker then applies its default.
     */
    void readIntentExtras() {
        String age = getIntent().getStringExtra("age");
        String height = getIntent().getStringExtra("height");
        String heightb = getIntent().getStringExtra("heightb");
        String weight = getIntent().getStringExtra("weight");
        String weightb = getIntent().getStringExtra("weightb");
        if (age != null && !HitFitUtils.isNullOrEmpty(age)) {
            this.age = age;
        }
        if (height != null && !HitFitUtils.isNullOrEmpty(height)) {
            this.height = height;
        }
        if (weight != null && !HitFitUtils.isNullOrEmpty(weight)) {
            this.weight = weight;
        }
        if (weightb != null && !HitFitUtils.isNullOrEmpty(weightb)) {
            this.weightPound = weightb;
        }
        if (heightb != null && !HitFitUtils.isNullOrEmpty(heightb)) {
            this.heightInch = heightb;
        }
        // Any non-empty "type" puts the screen in edit mode: the back button is hidden and next is
        // relabelled as save.
        String type = getIntent().getStringExtra("type");
        if (!HitFitUtils.isNullOrEmpty(type)) {
            btnPre.setVisibility(View.GONE);
            btnNext.setText(getResources().getString(R.string.save));
        }
    }

    public void addlistener() {
        agePicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // The picker lists birth years, so age is the current year minus the chosen year;
                // a year 30 below the current one gives "30".
                Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);
                age = currentYear - Integer.parseInt(text) + "";
            }
        });
        HeightPicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                height = text;
            }
        });
        WeightPicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                weight = text;
            }
        });
    }

    public void initPicker() {

        // The defaults are 25 years, 67 in and 132 lb for timex, and otherwise 25 years, 165 cm
        // and 65 kg.
        if ("com.dorlebex.juowatch".contains("timex")) {
            age = age == null ? "25" : age;
            height = height == null ? "67" : height;
            weight = weight == null ? "132" : weight;
        }
        else  {

            age = age == null ? "25" : age;
            height = height == null ? "165" : height;
            weight = weight == null ? "65" : weight;
        }

          heightInch = "5.24";
         weightPound = "144";


        // Years run from the current year down to 1900, so index i holds the current year minus i.
        // Passing the age as the index selects the matching birth year: age 25 selects index 25.
        Calendar ca = Calendar.getInstance();
        List<String> year = new ArrayList<>();
        int maxYear = ca.get(Calendar.YEAR);
        maxYear += 0;
        int startYear = 1900;
        for (int y = maxYear; y >= startYear; y--) {
            year.add(y + "");
        }
        agePicker.setData(year);
        agePicker.setSelected(Integer.parseInt(age));
        // Heights start at 1, so the value v sits at index v-1; "165" selects index 164. The range
        // is 1–95 for timex and 1–240 otherwise.
        List<String> commonHeight = new ArrayList<>();
        if ("com.dorlebex.juowatch".contains("timex")) {
            for (int i = 1; i <= 95; i++) {
                commonHeight.add(i+"");
            }
        }
        else  {
            for (int i = 1; i <= 240; i++) {
                commonHeight.add(i+"");
            }
        }

        HeightPicker.setData(commonHeight);
        HeightPicker.setSelected(Integer.parseInt(height)-1);
        // Weight uses the same 1-based layout, 1–270 for timex and 1–600 otherwise, with "65" at
        // index 64.
        List<String> commonWeight = new ArrayList<>();

        if ("com.dorlebex.juowatch".contains("timex")) {
            for (int i = 1; i <= 270; i++) {
                commonWeight.add(i+"");
            }
        }
        else  {
            for (int i = 1; i <= 600; i++) {
                commonWeight.add(i+"");
            }
        }
        WeightPicker.setData(commonWeight);
        WeightPicker.setSelected(Integer.parseInt(weight)-1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_user_info2);
        ButterKnife.bind(this);
        // The listeners are attached only after the pickers have their initial selections, so
        // those selections do not pass through onSelect.
        sex = getIntent().getIntExtra("sex", -1);
        readIntentExtras();
        initPicker();
        addlistener();
    }

    @OnClick({R.id.btn_pre, R.id.btn_next})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btn_pre:
                intent = new Intent(this, GuideSettingSexAct.class);
                // Sex is sent back to the first guide step only when it is known, so that screen
                // keeps its own default when the value is -1.
                if (sex != -1) {
                    intent.putExtra("sex", sex);
                }
                startActivity(intent);
                break;
            case R.id.btn_next:
                String type = getIntent().getStringExtra("type");
                if (!HitFitUtils.isNullOrEmpty(type)) {
                    Session session = HitFitApplication.getInstance().getSession();
                    // In timex mode the fields are replaced by truncated metric values before
                    // saving: 67 in × 2.54 = 170.18 becomes "170", and 132 lb × 0.4532 = 59.82
                    // becomes "59".
                    if ("com.dorlebex.juowatch".contains("timex")) {
                        int heightInches = Integer.parseInt(height);
                        int weightPounds = Integer.parseInt(weight);

                        double heightCM = (heightInches * 2.54);
                        height = (int) (heightCM) + "";
                        double weightKG = weightPounds * 0.4532;
                        weight = (int) (weightKG) + "";
                    }
                    session.setHeight(height);
                    session.setWeight(weight);
                    session.setAge(age);
                    HitFitApplication.getInstance().setSession(session);
                } else {
                    intent = new Intent(this, GuideSettingGoalAct.class);
                    intent.putExtra("sex", sex);
                    intent.putExtra("age", age);
                    // This is the same conversion as the edit path, so GuideSettingGoalAct
                    // receives centimetres and kilograms.
                    if ("com.dorlebex.juowatch".contains("timex")) {
                        int heightInches = Integer.parseInt(height);
                        int weightPounds = Integer.parseInt(weight);

                        double heightCM = (heightInches * 2.54);
                        height = (int) (heightCM) + "";
                        double weightKG = weightPounds * 0.4532;
                        weight = (int) (weightKG) + "";
                    }
                    intent.putExtra("height", height);
                    intent.putExtra("weight", weight);
                    startActivity(intent);
                }
                break;
        }
        // The screen finishes after either button, so back and next replace it rather than
        // stacking on top of it.
        finish();
    }

}
