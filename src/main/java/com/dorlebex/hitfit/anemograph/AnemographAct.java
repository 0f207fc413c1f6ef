/*
 * Shows live readings from an anemometer device driven by the shared AnemometerController
 * singleton, and lets the user pause the display, leave the screen or rebind the device. onCreate
 * registers the activity as the controller's MeasurementCallback and syncs the binding views. The
 * controller's callbacks then post view updates through the handler, so text is set on the thread
 * that created the activity. The running flag gates only wind readings and drives the Start/End
 * control; toggling it also sends a CMD_PROJECT_PUBLIC notification through Facede. A
 * RES_PROJECT_PUBLIC notification of one type re-runs the binding refresh, and onDestroy detaches
 * the callback and drops queued posts.
 */
package com.dorlebex.hitfit.anemograph;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfit.anemograph.device.AnemometerController;
import com.dorlebex.hitfit.anemograph.callback.MeasurementCallback;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.ui.TipDialog;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

/**
 * 功能：风速仪界面
 */
public class AnemographAct extends BaseActivity implements MeasurementCallback {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_windDirection)
    TextView tvWindDirection;
    @BindView(R.id.tv_windSpeed)
    TextView tvWindSpeed;
    @BindView(R.id.tv_pitch)
    TextView tvPitch;
    @BindView(R.id.tv_roll)
    TextView tvRoll;
    @BindView(R.id.tv_yaw)
    TextView tvYaw;
    @BindView(R.id.tv_knoteValue)
    TextView tvKnoteValue;
    @BindView(R.id.tv_maxSpd)
    TextView tvMaxSpd;
    @BindView(R.id.tv_avgSpd)
    TextView tvAvgSpd;
    @BindView(R.id.iv_anemometerState)
    ImageView ivAnemometerState;
    @BindView(R.id.tv_anemometerState)
    TextView tvAnemometerState;
    @BindView(R.id.rlay_anemometerState)
    RelativeLayout rlayAnemometerState;
    @BindView(R.id.iv_anemometerBinding)
    ImageView ivAnemometerBinding;
    @BindView(R.id.tv_binding)
    TextView tvBinding;
    @BindView(R.id.rlay_binding)
    RelativeLayout rlayBinding;

    /**
     * While false, incoming wind sentences are dropped. It starts true, but updateBindingView
     * overwrites it with the controller's isActive() during onCreate.
     */
    private boolean running = true;
    /**
     * Created during field initialisation, so it uses the looper of the thread that builds the
     * activity, which for an Android activity is the main thread. Every callback view update goes
     * through it.
     */
    Handler handler = new Handler();
    /**
     * Created on the first unbind prompt and reused after that.
     */
    TipDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anemograph);
        ButterKnife.bind(this);
        setStatusBarTransparent();
        // Registered before updateBindingView, which may ask the controller to connect.
        AnemometerController.getInstance().setCallback(this);
        updateBindingView();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super so the singleton keeps no reference to the destroyed activity and
        // sends it no more readings. removeCallbacksAndMessages(null) drops runnables already
        // queued, which would otherwise write to views after destroy.
        AnemometerController.getInstance().setCallback(null);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Re-syncs the screen with controller and stored state. It copies the controller's active flag
     * into running and sets the Binding/Unbind label from whether a navigationAddress is saved. It
     * sets the bound/unbind icon from the live connection. If there is no connection but an
     * address is saved, it asks the controller to connect, so each later call from
     * handNotification can retry the connection.
     */
    private void updateBindingView() {
        running = AnemometerController.getInstance().isActive();
        updateMeasureState();
        String address = PreferenceUtils.getString(HitFitApplication.getInstance(), PrefKeys.navigationAddress, "");
        if (!HitFitUtils.isNullOrEmpty(address)) {
            tvBinding.setText("Binding");
        } else {
            tvBinding.setText("Unbind");
        }
        if (AnemometerController.getInstance().isConnected()) {
            ivAnemometerBinding.setImageResource(R.drawable.bound_btn);
        } else {
            ivAnemometerBinding.setImageResource(R.drawable.unbind_btn);
            if (!HitFitUtils.isNullOrEmpty(address)) {
                AnemometerController.getInstance().connectDevice(address);
            }
        }
    }

    /**
     * 设置状态栏颜色
     */
    private void setStatusBarTransparent() {
        // Any failure here is printed and ignored, so the screen still opens with the default
        // status bar.
        try {
            // setStatusBarColor exists only from API 21 (Lollipop); older devices keep the default
            // colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
                window.setStatusBarColor(getResources().getColor(R.color.forme_base));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_anemometerState, R.id.tv_anemometerState, R.id.rlay_anemometerState,
            R.id.iv_back, R.id.iv_anemometerBinding, R.id.tv_binding, R.id.rlay_binding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_anemometerState:
            case R.id.tv_anemometerState:
            case R.id.rlay_anemometerState:
                // The flag is flipped and the control redrawn first, so the button changes at
                // once. One of two notification types is then sent, chosen by the new running
                // state.
                running = !running;
                updateMeasureState();
                if (!running) {
                    Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 1048662, null));
                } else {
                    Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 1048663, null));
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_anemometerBinding:
            case R.id.tv_binding:
            case R.id.rlay_binding:
                // With a saved address the user must first confirm in the dialog; with none, the
                // unbind path runs straight away and opens the scan screen.
                String bindAddress = PreferenceUtils.getString(this, PrefKeys.navigationAddress, "");
                if (!HitFitUtils.isNullOrEmpty(bindAddress)) {
                    showUnbindTip();
                } else {
                    unbindDevice();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Disconnects only when a connection exists, then overwrites the saved navigationAddress with
     * an empty string and opens NavigationScanAct with the int extra flag set to 1.
     */
    private void unbindDevice() {
        if (AnemometerController.getInstance().isConnected()) {
            AnemometerController.getInstance().disconnect();
        }
        PreferenceUtils.putString(this, PrefKeys.navigationAddress, "");
        Intent intent = new Intent(AnemographAct.this, NavigationScanAct.class);
        intent.putExtra("flag", 1);
        startActivity(intent);
    }

    /**
     * The dialog is reconfigured on every call, not only when it is first created. OK dismisses it
     * and then runs unbindDevice.
     */
    private void showUnbindTip() {
        if (tipDialog == null) {
            tipDialog = new TipDialog(AnemographAct.this);
        }
        tipDialog.hideTitleText();
        tipDialog.setTitleTail(getString(R.string.is_banding_new_device));
        tipDialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                unbindDevice();
            }
        });
        tipDialog.show();
    }

    /**
     * Redraws the Start/End control from running: Start while paused, End while measuring. The
     * assignments back to running leave its value unchanged.
     */
    private void updateMeasureState() {
        if (!running) {
            ivAnemometerState.setImageResource(R.drawable.start_btn);
            tvAnemometerState.setText("Start");
            running = false;
        } else {
            ivAnemometerState.setImageResource(R.drawable.end_btn);
            tvAnemometerState.setText("End");
            running = true;
        }
    }

    @Override
    public void onAnemometerCallBack(final String sentence) {
        // Null sentences, and any that arrive while paused, are discarded before posting. The gyro
        // and GPS readings below are not gated by running.
        if (sentence != null && running) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The sentence needs at least four comma-separated fields: index 1 is shown as
                    // direction and index 3 as speed. For "X,270,R,5.2" the direction shows "270"
                    // and the speed "5.2m/s". Shorter sentences leave both views unchanged.
                    String[] values = sentence.split(",");
                    if (values.length > 3) {
                        tvWindDirection.setText(values[1]);
                        tvWindSpeed.setText(values[3] + "m/s");
                    }
                }
            });

        }
    }

    @Override
    public void onGyroCallBack(final double roll, final double pitch, final double yaw) {
        // Each angle is multiplied by 57.29, close to 180/π, which turns radians into degrees. The
        // result is truncated to int and then reduced with % 360. For example, pitch 1.0 gives
        // 57.29, shown as 57°. Yaw 7.0 gives 401.03, then 401, shown as 41°. Negative input keeps
        // its sign, so -7.0 shows -41°.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 俯仰角（度）
                int pitchDegrees = (int) (pitch * 57.29) % 360;
                tvPitch.setText(pitchDegrees + "°");
                // 横滚角（度）
                int rollDegrees = (int) (roll * 57.29) % 360;
                tvRoll.setText(rollDegrees + "°");
                // 偏航角（度）
                int yawDegrees = (int) (yaw * 57.29) % 360;
                tvYaw.setText(yawDegrees + "°");
            }
        });
    }

    @Override
    public void onGPSCallBack(final double knots, final double maxknots, final double avgknots) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The current speed is truncated, not rounded, so 12.9 shows "12". The max and
                // average values go through HitFitUtils.roundDoubleAlt and get the knots string
                // appended.
                tvKnoteValue.setText(String.valueOf((int)knots));
                tvMaxSpd.setText(String.valueOf(HitFitUtils.roundDoubleAlt(maxknots, 2, 0.0)) + getString(R.string.knotes));
                tvAvgSpd.setText(String.valueOf(HitFitUtils.roundDoubleAlt(avgknots, 2, 0.0)) + getString(R.string.knotes));

            }
        });
    }

    @Override
    public String[] listNotificationInterests() {
        // Subscribes only to RES_PROJECT_PUBLIC, and handNotification checks that name again
        // before it switches on the type.
        return new String[]{"RES_PROJECT_PUBLIC"};
    }

    @Override
    public void handNotification(INotification notification) {
        if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {
            switch (notification.getType()) {
                // Only this type is acted on. It refreshes the binding state, and any exception
                // from the refresh is printed, not passed back to the notifier.
                case 1048660:
                    try {
                        updateBindingView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
