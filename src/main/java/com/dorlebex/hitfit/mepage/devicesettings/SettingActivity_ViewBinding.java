/*
 * Connects SettingActivity's view fields and its shared click handler to the views inside a given
 * layout root, and later detaches them again. The constructor looks up each id in the source view,
 * checks its type and stores it on the activity. For ten of those views it also keeps its own
 * reference and installs a debounced click listener that forwards to the activity's onClick.
 * unbind reverses this: it clears all thirty-four activity fields, then removes the ten listeners,
 * and it may run only once for each binding.
 */
package com.dorlebex.hitfit.mepage.devicesettings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

/**
 * Implements Butter Knife's Unbinder, so the owner can keep this object as an Unbinder and call
 * unbind to release every view it set.
 */
public class SettingActivity_ViewBinding implements Unbinder {

  /**
   * Doubles as the "still bound" flag: unbind sets it to null first, and a null value makes a
   * second unbind call fail.
   */
  private SettingActivity target;

  /**
   * This and the nine fields below keep the views that got a click listener, so unbind can clear
   * exactly those listeners without looking the ids up again.
   */
  private View imgLeftView;
  private View settingFindDeviceView;
  private View remindDisconnectView;
  private View remindPhoneView;
  private View settingAreaView;
  private View editDeviceView;
  private View settingTypeAlarmView;
  private View settingSedentaryView;
  private View unbindingView;
  private View temperatureModeView;

  /**
   * Every lookup uses findRequiredView or findRequiredViewAsType, so a layout missing any of these
   * ids, or holding one with another class, fails here with an IllegalStateException whose message
   * includes the quoted description. A screen never ends up half bound.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;
    View view;
    // For views that also take a click, the plain lookup comes first so the same View object can
    // be cast into the field, saved for unbind and given a listener, with a single search of the
    // hierarchy.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    // The debouncing base class drops a click that arrives while an earlier one is still being
    // handled before doClick runs. The anonymous listener captures target, so the activity stays
    // reachable from this view until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view forwards to the same onClick method with the tapped view, so that
        // view is the only thing that tells the ten sources apart.
        target.onClick(clicked);
      }
    });
    // Display-only views are found and cast in one call and get no listener, so unbind only has to
    // null their fields.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timepicker, "field 'timePicker'", ImageView.class);
    target.homeSetting = Utils.findRequiredViewAsType(source, R.id.home_setting, "field 'homeSetting'", ImageView.class);
    target.deviceIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'deviceIcon'", ImageView.class);
    target.lyDeviceIcon = Utils.findRequiredViewAsType(source, R.id.ly_device_icon, "field 'lyDeviceIcon'", LinearLayout.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    target.syncTime = Utils.findRequiredViewAsType(source, R.id.sync_time, "field 'syncTime'", TextView.class);
    target.FirmwareVersion = Utils.findRequiredViewAsType(source, R.id.Firmware_version, "field 'FirmwareVersion'", TextView.class);
    target.Battery = Utils.findRequiredViewAsType(source, R.id.Battery, "field 'Battery'", TextView.class);
    target.BatteryLength = Utils.findRequiredViewAsType(source, R.id.Battery_length, "field 'BatteryLength'", TextView.class);
    target.BatteryPercent = Utils.findRequiredViewAsType(source, R.id.Battery_percent, "field 'BatteryPercent'", TextView.class);
    target.lyBattery = Utils.findRequiredViewAsType(source, R.id.ly_battery, "field 'lyBattery'", LinearLayout.class);
    target.LLayout = Utils.findRequiredViewAsType(source, R.id.L_layout, "field 'LLayout'", LinearLayout.class);
    // Each clickable view repeats the same four steps as imgLeft: look up, cast into the field,
    // keep the reference, attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.Setting_Find_Device, "field 'SettingFindDevice' and method 'onClick'");
    target.SettingFindDevice = Utils.castView(view, R.id.Setting_Find_Device, "field 'SettingFindDevice'", RelativeLayout.class);
    settingFindDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.remind_disconnect, "field 'remindDisconnect' and method 'onClick'");
    target.remindDisconnect = Utils.castView(view, R.id.remind_disconnect, "field 'remindDisconnect'", Button.class);
    remindDisconnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Only the inner button gets a click listener here. This surrounding row is bound just as a
    // field, so taps on the row outside the button reach no onClick from this binding.
    target.SettingRemindDisconnect = Utils.findRequiredViewAsType(source, R.id.Setting_Remind_disconnect, "field 'SettingRemindDisconnect'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.remind_phone, "field 'remindPhone' and method 'onClick'");
    target.remindPhone = Utils.castView(view, R.id.remind_phone, "field 'remindPhone'", Button.class);
    remindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.SettingRemindPhone = Utils.findRequiredViewAsType(source, R.id.Setting_Remind_Phone, "field 'SettingRemindPhone'", RelativeLayout.class);
    target.AreaValue = Utils.findRequiredViewAsType(source, R.id.Area_value, "field 'AreaValue'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    // The row is bound before its listener is set, so AreaValue and imgRight above are filled in
    // by the time the first click can reach the activity.
    view = Utils.findRequiredView(source, R.id.Setting_Area, "field 'SettingArea' and method 'onClick'");
    target.SettingArea = Utils.castView(view, R.id.Setting_Area, "field 'SettingArea'", RelativeLayout.class);
    settingAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.deviceValue = Utils.findRequiredViewAsType(source, R.id.device_value, "field 'deviceValue'", TextView.class);
    target.imgRight2 = Utils.findRequiredViewAsType(source, R.id.img_right2, "field 'imgRight2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.edit_device, "field 'editDevice' and method 'onClick'");
    target.editDevice = Utils.castView(view, R.id.edit_device, "field 'editDevice'", RelativeLayout.class);
    editDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.Setting_Type_Alarm, "field 'SettingTypeAlarm' and method 'onClick'");
    target.SettingTypeAlarm = Utils.castView(view, R.id.Setting_Type_Alarm, "field 'SettingTypeAlarm'", RelativeLayout.class);
    settingTypeAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.Setting_Sedentary, "field 'SettingSedentary' and method 'onClick'");
    target.SettingSedentary = Utils.castView(view, R.id.Setting_Sedentary, "field 'SettingSedentary'", RelativeLayout.class);
    settingSedentaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layoutDial = Utils.findRequiredViewAsType(source, R.id.layout_dial, "field 'layoutDial'", RelativeLayout.class);
    // Bound under the same name as its id, with the same forwarding listener as the other rows.
    view = Utils.findRequiredView(source, R.id.Unbinding, "field 'Unbinding' and method 'onClick'");
    target.Unbinding = Utils.castView(view, R.id.Unbinding, "field 'Unbinding'", RelativeLayout.class);
    unbindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.LSettingLayout = Utils.findRequiredViewAsType(source, R.id.L_setting_layout, "field 'LSettingLayout'", LinearLayout.class);
    target.activitySetting = Utils.findRequiredViewAsType(source, R.id.activity_setting, "field 'activitySetting'", RelativeLayout.class);
    target.layoutFirmwareUpdate = Utils.findRequiredViewAsType(source, R.id.layout_firmware_update, "field 'layoutFirmwareUpdate'", RelativeLayout.class);
    target.temModeValue = Utils.findRequiredViewAsType(source, R.id.tem_mode_value, "field 'temModeValue'", TextView.class);
    // The last of the ten clickable views; its reference is the last one cleared at the end of
    // unbind.
    view = Utils.findRequiredView(source, R.id.temperature_mode, "field 'temperatureMode' and method 'onClick'");
    target.temperatureMode = Utils.castView(view, R.id.temperature_mode, "field 'temperatureMode'", RelativeLayout.class);
    temperatureModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Reads the target into a local and clears the field before any other work. If a later step
   * throws, the binding still counts as released.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind twice, or after a failed earlier call, throws instead of clearing silently.
    // An owner that might release twice must drop its reference after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled before the listeners are removed. Any code on the activity
    // that reads these fields afterwards sees null and no longer a detached view.
    target.imgLeft = null;
    target.tvTitle = null;
    target.timePicker = null;
    target.homeSetting = null;
    target.deviceIcon = null;
    target.lyDeviceIcon = null;
    target.deviceName = null;
    target.syncTime = null;
    target.FirmwareVersion = null;
    target.Battery = null;
    target.BatteryLength = null;
    target.BatteryPercent = null;
    target.lyBattery = null;
    target.LLayout = null;
    target.SettingFindDevice = null;
    target.remindDisconnect = null;
    target.SettingRemindDisconnect = null;
    target.remindPhone = null;
    target.SettingRemindPhone = null;
    target.AreaValue = null;
    target.imgRight = null;
    target.SettingArea = null;
    target.deviceValue = null;
    target.imgRight2 = null;
    target.editDevice = null;
    target.SettingTypeAlarm = null;
    target.SettingSedentary = null;
    target.layoutDial = null;
    target.Unbinding = null;
    target.LSettingLayout = null;
    target.activitySetting = null;
    target.layoutFirmwareUpdate = null;
    target.temModeValue = null;
    target.temperatureMode = null;

    // Removing each listener breaks the path from view to captured activity, and nulling the kept
    // reference breaks the path from this binding to the view. Both steps are needed so that
    // neither object keeps the other alive.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    settingFindDeviceView.setOnClickListener(null);
    settingFindDeviceView = null;
    remindDisconnectView.setOnClickListener(null);
    remindDisconnectView = null;
    remindPhoneView.setOnClickListener(null);
    remindPhoneView = null;
    settingAreaView.setOnClickListener(null);
    settingAreaView = null;
    editDeviceView.setOnClickListener(null);
    editDeviceView = null;
    settingTypeAlarmView.setOnClickListener(null);
    settingTypeAlarmView = null;
    settingSedentaryView.setOnClickListener(null);
    settingSedentaryView = null;
    unbindingView.setOnClickListener(null);
    unbindingView = null;
    // After this line every reference created by the constructor is gone: thirty-four activity
    // fields, ten listeners and ten kept views.
    temperatureModeView.setOnClickListener(null);
    temperatureModeView = null;
  }
}
