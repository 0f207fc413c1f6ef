/*
 * Final guide step, where the user sets a daily step goal and a sleep goal on two ScaleRulerViews.
 * readIntentExtras collects the profile and current goals, and initRulers bounds the starting
 * values and keeps the labels and fields in step with the rulers. submit stores the result: with
 * type "target" it only updates goals in the Session. Otherwise it saves the whole profile and
 * opens the main page or the device scan depending on Bluetooth audio state. Both paths mark the
 * guide done and finish with RESULT_CANCELED.
 */
package com.dorlebex.hitfit.guidsetting;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.mainpage.NewFragmentAct;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.scandevice.NewDeviceAct;
import com.dorlebex.hitfit.service.MainService;
import com.dorlebex.hitfit.ui.ScaleRulerView;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.utils.UserActivityReporter;
import com.dorlebex.juowatch.R;
import com.mediatek.wearable.WearableManager;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.model.controlMode.imp.Notification;

public class GuideSettingGoalAct extends BaseActivity {
    @BindView(R.id.sport_picker)
    ScaleRulerView sportPicker;
    @BindView(R.id.sleep_picker)
    ScaleRulerView sleepPicker;
    @BindView(R.id.btn_pre)
    Button btnPre;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.sleep_goal)
    TextView sleepGoal;
    @BindView(R.id.sport_goal)
    TextView sportGoal;
    int sex;
    String age;
    String height;
    String weight;
    private Session session;
    Handler handler = new Handler();
    private Context context = this;
    /**
     * Set by a first-run submit, so onResume runs submit again whenever this activity resumes.
     */
    boolean submitOnResume;

    /**
     * Stores sleepMinutes and sportSteps as the rulers left them. sex is stored as a string, so an
     * unknown sex is saved as "-1". The notification is sent only after the session has been
     * stored.
     */
    private void saveSession() {
        session = HitFitApplication.getInstance().getSession();
        session.setAge(age);
        session.setSex(sex + "");
        session.setTargetSleep(sleepMinutes);
        session.setTargetSteps(sportSteps);
        session.setHeight(height);
        session.setWeight(weight);
        HitFitApplication.getInstance().setSession(session);
        Notification notification = new Notification("CMD_PROJECT_PUBLIC", " ", 19, "");
        Facede.getInstance().sendNotification(notification);
    }

    private void finishSetup() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * True when the A2DP or headset profile is connected or connecting. A device without a
     * Bluetooth adapter counts as not connected.
     */
    private boolean isBluetoothConnected() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null == bluetoothAdapter)
            return false;
        return bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP)
                == BluetoothProfile.STATE_CONNECTED
                || bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP)
                == BluetoothProfile.STATE_CONNECTING
                || bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)
                == BluetoothProfile.STATE_CONNECTED
                || bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)
                == BluetoothProfile.STATE_CONNECTING;
    }

    void readIntentExtras() {
        sex = getIntent().getIntExtra("sex", -1);
        age = getIntent().getStringExtra("age");
        height = getIntent().getStringExtra("height");
        weight = getIntent().getStringExtra("weight");
        // Defaults are 10000 steps and 480 minutes when the extras are absent. A missing "type"
        // leaves it null, which selects the first-run path.
        sportSteps = getIntent().getIntExtra("sport", 10000);
        sleepMinutes = getIntent().getIntExtra("sleep", 480);
        type = getIntent().getStringExtra("type");
    }

    void initRulers() {
        if (type != null && type.equals("target"))
            btnPre.setVisibility(View.GONE);
        // When WearableManager is available and isDevice027 is false, steps are clamped by whole
        // thousands to 4–20 thousand: 25000 becomes 20000, 3500 becomes 4000, and 20999 stays
        // because 20999/1000 is 20. Otherwise the ruler spans 1 to 99.
        if (WearableManager.getInstance().isAvailable() && !HitFitUtils.isDevice027()) {
            if(sportSteps/1000>20)
                sportSteps = 20*1000;
            else if( sportSteps/1000 < 4)
                sportSteps = 4*1000;


            sportPicker.initViewParam( sportSteps / 1000, 20, 4);
        } else {
            sportPicker.initViewParam( sportSteps / 1000, 99, 1);
        }

        // The sleep ruler counts 10-minute steps, so 24 to 84 covers 4 to 14 hours and 480 minutes
        // starts at 48. The label zero-pads values below 10, so 480 shows "08" hours and "00"
        // minutes.
        sleepPicker.initViewParam( sleepMinutes / 10, 84, 24);
        sleepGoal.setText((sleepMinutes / 60 > 9 ? sleepMinutes / 60 : "0" + sleepMinutes / 60)
                + getResources().getString(R.string.unit_time_hour) + " "
                + (sleepMinutes % 60 > 9 ? sleepMinutes % 60 : "0" + sleepMinutes % 60)
                + getResources().getString(R.string.unit_time));
        sportGoal.setText(sportSteps + getString(R.string.unit_steps));
        sportPicker.setValueChangeListener(new ScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Values below 1 are raised to 1, so the goal is at least 1000 steps; a value of
                // 7.5 gives 7500 steps.
                if (value < 1)
                    value = 1;
                sportGoal.setText(((int) (value * 1000)) + getString(R.string.unit_steps));
                if (value != 0)
                    sportSteps = (int) (value * 1000);
            }
        });
        sleepPicker.setValueChangeListener(new ScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Values below 24 are raised to 24, which is 240 minutes. The label uses the whole
                // ruler step, so 45 gives 450 minutes, shown as 07 hours 30.
                if (value < 24)
                    value = 24;
                int minutes = (int) value;
                minutes = minutes * 10;
                int h = minutes / 60;
                int m = minutes % 60;
                sleepGoal.setText((h > 9 ? h : "0" + h)
                        + getResources().getString(R.string.unit_time_hour) + " "
                        + (m > 9 ? m : "0" + m)
                        + getResources().getString(R.string.unit_time));
                if (value != 0)
                    sleepMinutes = (int) (value * 10);
            }
        });
    }

    void submit() {
        session = HitFitApplication.getInstance().getSession();
        // When editing goals, the work is posted to a handler created on the activity's thread, so
        // it runs after submit and finishSetup return. The old targets are compared before they
        // are overwritten, so each changed goal reports its own activity id.
        if (type != null && type.equals("target")) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (sleepMinutes != session.getTargetSleep()) {
                            UserActivityReporter userActivityReport = new UserActivityReporter();
                            userActivityReport.recordActivity(context, userActivityReport.actId13);
                        }
                        if (sportSteps != session.getTargetSteps()) {
                            UserActivityReporter userActivityReport = new UserActivityReporter();
                            userActivityReport.recordActivity(context, userActivityReport.actId5);
                        }
                    } catch (Exception e) {

                    }
                    session
                            .setTargetSteps(sportSteps);
                    session.setTargetSleep(sleepMinutes);
                    HitFitApplication.getInstance()
                            .setSession(session);
                }
            });

        } else {
            // On first run the profile is saved before leaving, and going to the device scan
            // instead of the main page is also reported as an activity.
            saveSession();
            if (isBluetoothConnected())
                changeView(NewFragmentAct.class);
            else {
                changeView(NewDeviceAct.class);

                UserActivityReporter userActivityReport = new UserActivityReporter();
                userActivityReport.recordActivity(context, userActivityReport.actId2);
            }
            submitOnResume = true;

        }

        PreferenceUtils.putBoolean(GuideSettingGoalAct.this, PrefKeys.guideSettingDone, true);

        // For timex, the unit preference becomes UNIT_IMPERIAL and settingTemperature becomes
        // true, both written through MainService.getContext().
        if ("com.dorlebex.juowatch".contains("timex")) {
            PreferenceUtils.putString(MainService.getContext(), "UNIT_SETTING", "UNIT_IMPERIAL");
            PreferenceUtils.putBoolean(MainService.getContext(), PrefKeys.settingTemperature, true);
        }

        finishSetup();
    }

    int sportSteps = 10000,
            sleepMinutes = 480;

    String type;

    public int getSportGoal() {
        return sportSteps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_user_info3);
        ButterKnife.bind(this);

        readIntentExtras();
        initRulers();
    }

    @OnClick({R.id.btn_pre, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                // Sends the current profile back so the previous step starts from it. This screen
                // is not finished, so it stays underneath.
                Intent intent = new Intent(this, GuideSettingAWHAct.class);
                intent.putExtra("sex", sex);
                intent.putExtra("age", age);
                intent.putExtra("height", height);
                intent.putExtra("weight", weight);

                startActivity(intent);
                break;
            case R.id.btn_submit:

                submit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (submitOnResume) {

            submit();
        }
    }
}
