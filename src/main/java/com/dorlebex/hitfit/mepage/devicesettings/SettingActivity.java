/*
 * Shows and edits the settings of the paired watch. onCreate sets the layout, binds the view
 * fields, then sets up rows from stored preferences and the device type; onResume reloads the
 * device name, last sync time, firmware label and a percentage from the session and DeviceConfig.
 * Clicks open other screens or dialogs, and the choices made there write a preference and then
 * inform the app through a CMD_PROJECT_PUBLIC notification or a device command. The temperature
 * label is refreshed directly and also when a RES_PROJECT_PUBLIC notification of type 9001
 * arrives.
 */
package com.dorlebex.hitfit.mepage.devicesettings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.sync.DataCmdFactory;
import com.dorlebex.hitfit.controller.BatteryMonitor;
import com.dorlebex.hitfit.mepage.devicesettings.dial.DialAct;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.scandevice.NewDeviceAct;
import com.dorlebex.hitfit.service.HFDataSource;
import com.dorlebex.hitfit.service.find_me.FindMeUtil;
import com.dorlebex.hitfit.ui.IOSDialog;
import com.dorlebex.hitfit.ui.TipDialog;
import com.dorlebex.hitfit.ui.wheel.LoopView;
import com.dorlebex.hitfit.ui.wheel.OnItemSelectedListener;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.utils.ToastUtils;
import com.dorlebex.hitfit.utils.UserActivityReporter;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.List;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

/**
 * 设备设置界面
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.home_setting)
    ImageView homeSetting;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.L_layout)
    LinearLayout LLayout;
    @BindView(R.id.ly_device_icon)
    LinearLayout lyDeviceIcon;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_right2)
    ImageView imgRight2;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.device_icon)
    ImageView deviceIcon;
    @BindView(R.id.device_name)
    TextView deviceName;
    @BindView(R.id.device_value)
    TextView deviceValue;
    @BindView(R.id.sync_time)
    TextView syncTime;
    @BindView(R.id.edit_device)
    RelativeLayout editDevice;
    @BindView(R.id.activity_setting)
    RelativeLayout activitySetting;
    @BindView(R.id.timepicker)
    ImageView timePicker;
    @BindView(R.id.remind_phone)
    Button remindPhone;
    @BindView(R.id.remind_disconnect)
    Button remindDisconnect;
    @BindView(R.id.L_setting_layout)
    LinearLayout LSettingLayout;
    @BindView(R.id.Battery_percent)
    TextView BatteryPercent;
    @BindView(R.id.Battery_length)
    TextView BatteryLength;
    @BindView(R.id.Battery)
    TextView Battery;
    @BindView(R.id.Firmware_version)
    TextView FirmwareVersion;
    @BindView(R.id.Area_value)
    TextView AreaValue;
    @BindView(R.id.Setting_Find_Device)
    RelativeLayout SettingFindDevice;
    @BindView(R.id.Unbinding)
    RelativeLayout Unbinding;
    @BindView(R.id.Setting_Remind_Phone)
    RelativeLayout SettingRemindPhone;
    @BindView(R.id.Setting_Remind_disconnect)
    RelativeLayout SettingRemindDisconnect;
    @BindView(R.id.Setting_Area)
    RelativeLayout SettingArea;
    @BindView(R.id.Setting_Sedentary)
    RelativeLayout SettingSedentary;
    @BindView(R.id.Setting_Type_Alarm)
    RelativeLayout SettingTypeAlarm;

    @BindView(R.id.layout_dial)
    RelativeLayout layoutDial;

    @BindView(R.id.layout_firmware_update)
    RelativeLayout layoutFirmwareUpdate;

    @BindView(R.id.temperature_mode)
    RelativeLayout temperatureMode;

    @BindView(R.id.tem_mode_value)
    TextView temModeValue;

    @BindView(R.id.ly_battery)
    LinearLayout lyBattery;

    /**
     * Created on the first unbind prompt and reused afterwards; its OK listener is replaced each
     * time the prompt is shown.
     */
    private TipDialog tipDialog;

    /**
     * dialog is the shared three-row dialog built lazily by showIosDialog; sedentaryDialog is
     * rebuilt on every showSedentaryDialog call and kept in a field so the save listener can
     * dismiss it.
     */
    IOSDialog dialog, sedentaryDialog;

    /**
     * Working values of the sedentary dialog, loaded from preferences when it opens and changed by
     * the wheel and the toggle; they reach preferences only when save is pressed. The interval is
     * a multiple of 30 from 30 to 300.
     */
    int sedentaryInterval = 0;
    boolean sedentaryEnabled;

    /**
     * The activity itself, used for the usage report inside the unbind prompt's listener, where
     * this would refer to the listener instead.
     */
    private Context context = SettingActivity.this;

    boolean changed = false, firstLoad = true, firstSync = true;

    /**
     * Sets a fixed width in pixels on the view's existing layout params; the view must already
     * have them, which holds once the content view is inflated and bound.
     */
    private void setViewWidth(TextView view, int width) {
        ViewGroup.LayoutParams lp;
        lp = view.getLayoutParams();
        lp.width = width;
        view.setLayoutParams(lp);
    }

    @Override
    @OnClick({R.id.img_left, R.id.Setting_Find_Device, R.id.remind_phone, R.id.Setting_Area,
            R.id.Setting_Type_Alarm, R.id.Setting_Sedentary, R.id.Unbinding, R.id.edit_device,
            R.id.remind_disconnect, R.id.temperature_mode})
    public void onClick(View view) {
        // Each id registered in the OnClick annotation has a case here; an id without a case falls
        // through the switch and does nothing.
        switch (view.getId()) {
            case R.id.Setting_Find_Device:
                FindMeUtil.getInstance().findMe();
                break;
            case R.id.Setting_Area:
                showAreaDialog();
                break;
            case R.id.Unbinding:
                showUnbindDialog();
                break;
            case R.id.img_left:
                finish();
                break;
            // This id is not in the OnClick list. The case is reached only through
            // setOnClickListener(this) in initViews, which happens for Sw02 devices. The update
            // screen opens only when getPairIndex() is zero or more; otherwise a toast is shown
            // and this screen stays open.
            case R.id.layout_firmware_update:
                if (DeviceConfig.getInstance().getPairIndex() >= 0) {
                    Intent it = new Intent(this, FirmWareUpdateAct.class);
                    startActivity(it);
                    // the settings screen closes once the update screen is opened
                    finish();
                } else {
                    ToastUtils.showToast(SettingActivity.this, getString(R.string.update_battery_low), Toast.LENGTH_SHORT);
                }

                break;
            case R.id.remind_phone:
                // The selected state is the toggle's on/off value: it is flipped first, then that
                // new value is stored and announced, so the preference and the button stay in
                // step.
                remindPhone.setSelected(!remindPhone.isSelected());
                PreferenceUtils.putBoolean(HitFitApplication.getInstance(), PrefKeys.settingRemind, remindPhone.isSelected());
                Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", " ",
                        12, ""));
                // The near/far distance row is shown only while this reminder is selected.
                SettingArea.setVisibility(remindPhone.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.remind_disconnect:
                // Same flip, store and announce order as the phone reminder, under its own key;
                // unlike that case, no other row depends on this one.
                remindDisconnect.setSelected(!remindDisconnect.isSelected());
                PreferenceUtils.putBoolean(HitFitApplication.getInstance(), PrefKeys.settingDisconnect, remindDisconnect.isSelected());
                Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", " ",
                        12, ""));
                break;
            case R.id.edit_device:
                // A name edited on that screen shows here on return because onResume reloads the
                // device info.
                startActivity(new Intent(this, DeviceNameAct.class));
                break;
            case R.id.Setting_Sedentary:
                showSedentaryDialog();
                break;
            case R.id.Setting_Type_Alarm:
                openPushMessageSettings();
                break;
            case R.id.temperature_mode:
                showTemperatureUnitDialog();
                break;
        }
    }

    /**
     * Runs after initViews. Returns early if the row is missing; otherwise the row is shown and
     * wired only for Sw02 devices.
     */
    private void setupDialLayout() {
        if (layoutDial == null) {
            return;
        }
        if (!HitFitUtils.isSw02Device()) {
            layoutDial.setVisibility(View.GONE);
            return;
        }
        layoutDial.setVisibility(View.VISIBLE);
        layoutDial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses between the two dial screens by prefix tests on a string literal, so the
                // choice does not change at run time.
                if ("com.vendor.watchapp".startsWith("com.vendor.brandone") ||
                        "com.vendor.watchapp".startsWith("com.vendor.brandtwo")) {
                    Intent it = new Intent(SettingActivity.this, DialAct.class);
                    startActivity(it);
                } else {
                    Intent it = new Intent(SettingActivity.this, PersonalizedDialAct.class);
                    startActivity(it);
                }

            }
        });
    }

    /**
     * A stored true means Fahrenheit; a missing key reads as false and shows Celsius.
     */
    private void refreshTemperatureMode() {
        temModeValue.setText(PreferenceUtils.getBoolean(
                HitFitApplication.getInstance(), PrefKeys.settingTemperature, false) ?
                getString(R.string.tem_f) : getString(R.string.tem_c));
    }

    private void initViews() {
        homeSetting.setVisibility(View.GONE);
        timePicker.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.me_devices_setting));
        // Only Sw02 devices get the firmware-update, sedentary and temperature rows; the battery
        // block is hidden in both branches.
        if (HitFitUtils.isSw02Device()) {
            layoutFirmwareUpdate.setVisibility(View.VISIBLE);
            layoutFirmwareUpdate.setOnClickListener(this);
            SettingSedentary.setVisibility(View.VISIBLE);
            lyBattery.setVisibility(View.GONE);
            temperatureMode.setVisibility(View.VISIBLE);
        } else {
            layoutFirmwareUpdate.setVisibility(View.GONE);
            SettingSedentary.setVisibility(View.GONE);
            lyBattery.setVisibility(View.GONE);
            temperatureMode.setVisibility(View.GONE);
        }
        // Called for every device type, so the label is filled even while its row is hidden.
        refreshTemperatureMode();

        // Type 9001 is also the type handNotification answers by refreshing the temperature label.
        Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "",
                9001, null));
        // A missing key reads as 95. Only 90 shows near; 95 or any other value shows far.
        int area = PreferenceUtils.getInt(HitFitApplication.getInstance(), PrefKeys.settingArea, 95);
        AreaValue.setText(area == 90 ? getString(R.string.distance_near) : getString(R.string.distance_far));

        //设置默认
        remindPhone.setSelected(PreferenceUtils.getBoolean(HitFitApplication.getInstance(),
                PrefKeys.settingRemind, false));
        remindDisconnect.setSelected(PreferenceUtils.getBoolean(HitFitApplication.getInstance(),
                PrefKeys.settingDisconnect, false));
        // The disconnect reminder row is shown only when the string literal contains the given
        // fragment; because the test is on a constant, the outcome is fixed for a build.
        if(!"com.vendor.watchapp".contains("gpsbrand"))
            SettingRemindDisconnect.setVisibility(View.GONE);
        else
            SettingRemindDisconnect.setVisibility(View.VISIBLE);
        HFDataSource.getIntance().sendTimeFormats();
    }

    private void showTemperatureUnitDialog() {
        // A new dialog is made on each call. If it has no window, nothing inside is set up and the
        // bare layout is shown with no listeners.
        final IOSDialog unitDialog = new IOSDialog(SettingActivity.this, R.layout.dialog_unit_setting);
        if (unitDialog.getWindow() != null) {
            Window window = unitDialog.getWindow();
            TextView unit_metric = window.findViewById(R.id.unit_metric);
            TextView title = window.findViewById(R.id.title);
            TextView unit_imperial = window.findViewById(R.id.unit_imperial);
            title.setText(getString(R.string.temperature_mode));
            unit_metric.setText(getString(R.string.tem_c));
            unit_imperial.setText(getString(R.string.tem_f));

            // Both choices store the flag, update the label, send the unit command, close the
            // dialog and post type 9001, which the response handler also uses to refresh the
            // label.
            unit_metric.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    temModeValue.setText(getString(R.string.tem_c));
                    PreferenceUtils.putBoolean(SettingActivity.this, PrefKeys.settingTemperature, false);
                    syncDeviceConfig();
                    unitDialog.dismiss();
                    sendNotification(new Notification("CMD_PROJECT_PUBLIC", "",
                            9001, null));
                }
            });
            unit_imperial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceUtils.putBoolean(SettingActivity.this, PrefKeys.settingTemperature, true);
                    temModeValue.setText(getString(R.string.tem_f));
                    syncDeviceConfig();
                    unitDialog.dismiss();
                    sendNotification(new Notification("CMD_PROJECT_PUBLIC", "",
                            9001, null));
                }
            });
        }
        unitDialog.show();
    }

    private void syncDeviceConfig() {
        // Obtains the current command object and asks it to send the unit setting; both
        // temperature handlers call this only after storing the flag.
        DataCmdFactory.getCommand().setUnit();
    }

    private void openPushMessageSettings() {
        Intent it = new Intent(this, PushMessageAct.class);

        startActivity(it);
    }

    /**
     * The top row picks far and the center row picks near; each dismisses the shared dialog,
     * stores the value, posts the same type-12 notification the reminder toggles use, and updates
     * the label.
     */
    private void showAreaDialog() {
        showIosDialog(getString(R.string.distance_far), getString(R.string.distance_near),
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // 95 and 90 are the only values this dialog stores, matching the near
                        // check in initViews.
                        PreferenceUtils.putInt(HitFitApplication.getInstance(), PrefKeys.settingArea, 95);
                        Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", " ",
                                12, ""));
                        AreaValue.setText(getString(R.string.distance_far));
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        PreferenceUtils.putInt(HitFitApplication.getInstance(), PrefKeys.settingArea, 90);
                        Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", " ",
                                12, ""));
                        AreaValue.setText(getString(R.string.distance_near));
                    }
                }, null
        );
    }

    private void showUnbindDialog() {
        if (tipDialog == null)
            tipDialog = new TipDialog(this);
        // The text and OK listener are set on every call, replacing those from earlier prompts on
        // the reused dialog.
        tipDialog.setText(getString(R.string.is_banding_new_device));
        tipDialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After confirming, type 7 is posted before the pairing screen starts; this screen
                // then finishes, so back from that screen does not return here.
                tipDialog.dismiss();

                sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 7, null));

                startActivity(new Intent(SettingActivity.this, NewDeviceAct.class));

                finish();
                // Still runs after finish(), which only schedules the close; context is the
                // activity field, not the listener.
                UserActivityReporter reporter = new UserActivityReporter();
                reporter.recordActivity(context, reporter.actId4);
            }
        });
        tipDialog.show();
    }

    private void showSedentaryDialog() {
        // Rebuilt on every open, so the wheel and toggle start from stored values rather than from
        // edits left unsaved in an earlier dialog.
        sedentaryDialog = new IOSDialog(SettingActivity.this, R.layout.dialog_custom_ui_long_sit);
        Window w = sedentaryDialog.getWindow();
        final LoopView timeloop = w.findViewById(R.id.pick_time);
        TextView time_set = w.findViewById(R.id.save);
        final Button open_close = w.findViewById(R.id.open_sedentary);
        RelativeLayout sedentary_content = w.findViewById(R.id.sedentary_content);


        List<String> list = new ArrayList<>();
        // Ten entries, 30 to 300 in steps of 30; index i stands for 30 * (i + 1).
        for (int i = 30; i <= 300; i += 30) {
            list.add(i + "");
        }

        timeloop.setItems(list);

        // Seeding the working interval from storage means pressing save without moving the wheel
        // stores the same value back.
        sedentaryInterval = PreferenceUtils.getInt(HitFitApplication.getInstance(), PrefKeys.settingLongSit, 30);
        sedentaryEnabled = PreferenceUtils.getBoolean(HitFitApplication.getInstance(), PrefKeys.settingLongSitOpen, false);

        open_close.setSelected(sedentaryEnabled);
        int storedInterval = PreferenceUtils.getInt(HitFitApplication.getInstance(), PrefKeys.settingLongSit, 30 );

        // Maps the stored value to a wheel index, the inverse of the listener below: 90 gives (90
        // - 30) / 30 = 2. Integer division rounds a value that is not a multiple of 30 toward
        // zero, so 100 also gives 2.
        timeloop.setInitPosition((storedInterval - 30) / 30);
        timeloop.setNotLoop();
        sedentary_content.setVisibility(View.VISIBLE);
        open_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the working flag and the button change here; the preference is written on
                // save, so leaving the dialog without saving keeps the stored value.
                sedentaryEnabled = !sedentaryEnabled;
                open_close.setSelected(sedentaryEnabled);
            }
        });
        time_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both preferences are written before the dialog closes and before the sedentary
                // command is issued.
                PreferenceUtils.putInt(HitFitApplication.getInstance(), PrefKeys.settingLongSit, sedentaryInterval);
                PreferenceUtils.putBoolean(HitFitApplication.getInstance(), PrefKeys.settingLongSitOpen, sedentaryEnabled);
                sedentaryDialog.dismiss();
                DataCmdFactory.getCommand().setSedentary();
            }
        });
        timeloop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Index 2 gives 2 * 30 + 30 = 90, the value that setInitPosition above maps back
                // to index 2.
                sedentaryInterval = index * 30 + 30;
            }
        });
        sedentaryDialog.show();

    }

    private void showIosDialog(String topText, String centerText, String bottomText, View.OnClickListener topListener,
                               View.OnClickListener centerListener, View.OnClickListener bottomListener) {
        // Built once; later calls reuse it and reset the texts and the top and center listeners
        // each time.
        if (dialog == null)
            dialog = new IOSDialog(this, R.layout.ui_ios_dialog);

        Window w = dialog.getWindow();
        TextView tvTop = w.findViewById(R.id.tv_top);
        TextView tvCenter = w.findViewById(R.id.tv_center);
        TextView tvBottom = w.findViewById(R.id.tv_bottom);
        TextView bottomLine = w.findViewById(R.id.line_simple);

        tvTop.setText(topText);
        tvCenter.setText(centerText);
        tvTop.setOnClickListener(topListener);
        tvCenter.setOnClickListener(centerListener);
        // The bottom row is only ever made visible here and never hidden again. Once one call
        // passes bottomText, the row stays for later calls.
        if (bottomText != null) {
            tvBottom.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            tvBottom.setText(bottomText);
            tvBottom.setOnClickListener(bottomListener);
        }
        // Shows only when not already showing, so a second call while it is open does not call
        // show again.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public String[] listNotificationInterests() {
        // Declares the single notification name this screen subscribes to; handNotification checks
        // the same name again before acting.
        return new String[]{"RES_PROJECT_PUBLIC"};
    }

    @Override
    public void handNotification(INotification notification) {
        String name = notification.getName();
        if ("RES_PROJECT_PUBLIC".equals(name)) {
            // Only type 9001 is handled; other types under this name are ignored.
            switch (notification.getType()) {
                case 9001:
                    refreshTemperatureMode();
                    break;
            }
        }
    }

    /**
     * Called from onResume, so every return to this screen reloads these values.
     */
    void refreshDeviceInfo() {
        Session session = HitFitApplication.getInstance().getSession();
        deviceName.setText(session.getBluetoothDeviceName());
        // A stored time of zero is replaced by the current time; the formatted string is then
        // passed through formatDateTime for display.
        String dateStr = DateUtils.formatMillis(
                DeviceConfig.getInstance().getLastTime() == 0 ? System.currentTimeMillis() : DeviceConfig.getInstance().getLastTime(),
                "yyyy-MM-dd HH:mm");
        syncTime.setText(getString(R.string.time_sync) + " " + DateUtils.formatDateTime(dateStr));
        FirmwareVersion.setText(getString(R.string.firmware) + " " + DeviceConfig.getInstance().getAddress());
        // The width in dp is getPairIndex() / 5 in floating point, converted to pixels: 50 gives
        // 10 dp. The same value is shown with a percent sign.
        setViewWidth(BatteryLength, DensityUtils.dipToPx(HitFitApplication.getInstance(), (float) DeviceConfig.getInstance().getPairIndex() / 5));
        BatteryPercent.setText(DeviceConfig.getInstance().getPairIndex() + "%");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // initViews in onCreate already sent the time formats, so the first start sends them
        // twice; returning to the screen runs onRestart and then this, again sending twice.
        HFDataSource.getIntance().sendTimeFormats();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate picks up changes made on the screens this
        // activity opens.
        refreshDeviceInfo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HFDataSource.getIntance().sendTimeFormats();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before binding, and binding must happen before initViews, or the
        // view fields would still be null.
        this.setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initViews();
        setupDialLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called when this screen is destroyed, after the superclass teardown.
        BatteryMonitor.release();
    }
}
