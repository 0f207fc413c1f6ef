package com.dorlebex.hitfit.mepage.devicesettings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.fota.service.UpdateService;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.juowatch.R;

/**
 * Firmware update page. It starts UpdateService, asks it for a new version ("com.dorlebex.check"),
 * and on the user's go starts the download and transfer ("com.dorlebex.checkEndUpdate"). The
 * service's broadcasts drive the state text and the progress bar.
 */
public class FirmWareUpdateAct extends BaseActivity {
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_firmware_version)
    TextView tvFirmwareVersion;
    @BindView(R.id.tv_update_state)
    TextView tvUpdateState;
    @BindView(R.id.progress_update)
    ProgressBar progressUpdate;
    @BindView(R.id.tv_update_progress)
    TextView tvUpdateProgress;
    @BindView(R.id.btn_update)
    Button btnUpdate;

    // What the button does next.
    private static final int STEP_CHECK = 0;
    private static final int STEP_UPDATE = 1;
    private static final int STEP_BUSY = 2;
    private static final int STEP_DONE = 3;
    private int step = STEP_CHECK;

    private final Handler handler = new Handler();

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "com.dorlebex.checkOK":
                    tvUpdateState.setText(getString(R.string.firmware_new_version, intent.getStringExtra("newVersionName")));
                    setStep(STEP_UPDATE);
                    break;
                case "com.dorlebex.checkFail":
                    tvUpdateState.setText(R.string.firmware_latest);
                    setStep(STEP_CHECK);
                    break;
                case "com.dorlebex.downloadService":
                    showProgress(getString(R.string.downloading_firm), intent.getIntExtra("downloadProgress", 0));
                    break;
                case "com.dorlebex.updateService":
                    showProgress(getString(R.string.message_updating), intent.getIntExtra("updateProgress", 0));
                    break;
                case "com.dorlebex.updateEndService":
                    showProgress(getString(R.string.update_finish), 100);
                    setStep(STEP_DONE);
                    break;
                case "com.dorlebex.checkInfoError":
                    tvUpdateState.setText(R.string.device_info_error);
                    setStep(STEP_CHECK);
                    break;
                case "com.dorlebex.updateError":
                case "com.dorlebex.parameterError":
                    tvUpdateState.setText(R.string.firmware_update_failed);
                    progressUpdate.setVisibility(View.GONE);
                    tvUpdateProgress.setVisibility(View.GONE);
                    setStep(STEP_CHECK);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_update);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.firmware);
        // Same version text as the settings page.
        tvFirmwareVersion.setText(getString(R.string.firmware) + " " + DeviceConfig.getInstance().getAddress());
        progressUpdate.setMax(100);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dorlebex.checkOK");
        filter.addAction("com.dorlebex.checkFail");
        filter.addAction("com.dorlebex.downloadService");
        filter.addAction("com.dorlebex.updateService");
        filter.addAction("com.dorlebex.updateEndService");
        filter.addAction("com.dorlebex.checkInfoError");
        filter.addAction("com.dorlebex.updateError");
        filter.addAction("com.dorlebex.parameterError");
        registerReceiver(updateReceiver, filter);

        if (PreferenceUtils.getBoolean(HitFitApplication.getInstance(), "isSendUpdateFile", false)) {
            // Back from the notification while an update runs: only follow its progress.
            tvUpdateState.setText(R.string.message_updating);
            setStep(STEP_BUSY);
        } else {
            startUpdateService();
            // The service registers its receiver in onCreate, so the check goes out a little later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkVersion();
                }
            }, 1000);
        }
    }

    private void startUpdateService() {
        Intent service = new Intent(this, UpdateService.class);
        // The service calls startForeground in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service);
        } else {
            startService(service);
        }
    }

    private void checkVersion() {
        tvUpdateState.setText(R.string.check_version);
        setStep(STEP_BUSY);
        sendBroadcast(new Intent("com.dorlebex.check").setPackage(getPackageName()));
    }

    private void showProgress(String text, int progress) {
        setStep(STEP_BUSY);
        tvUpdateState.setText(text);
        progressUpdate.setVisibility(View.VISIBLE);
        tvUpdateProgress.setVisibility(View.VISIBLE);
        progressUpdate.setProgress(progress);
        tvUpdateProgress.setText(progress + "%");
    }

    private void setStep(int newStep) {
        step = newStep;
        btnUpdate.setEnabled(step != STEP_BUSY);
        switch (step) {
            case STEP_UPDATE:
                btnUpdate.setText(R.string.firmware_update_now);
                break;
            case STEP_DONE:
                btnUpdate.setText(R.string.ok);
                break;
            default:
                btnUpdate.setText(R.string.check_version);
                break;
        }
    }

    @OnClick({R.id.img_left, R.id.btn_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.btn_update:
                if (step == STEP_UPDATE) {
                    // Download, then transfer to the watch; progress comes back as broadcasts.
                    showProgress(getString(R.string.downloading_firm), 0);
                    sendBroadcast(new Intent("com.dorlebex.checkEndUpdate").setPackage(getPackageName()));
                } else if (step == STEP_DONE) {
                    finish();
                } else if (step == STEP_CHECK) {
                    checkVersion();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UpdateService shows its progress notification only while this page is not in front.
        PreferenceUtils.putBoolean(HitFitApplication.getInstance(), "isBackgroundUpdate", false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PreferenceUtils.putBoolean(HitFitApplication.getInstance(), "isBackgroundUpdate", true);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(updateReceiver);
        // Without a transfer under way the service has nothing left to do.
        if (!PreferenceUtils.getBoolean(HitFitApplication.getInstance(), "isSendUpdateFile", false)) {
            stopService(new Intent(this, UpdateService.class));
        }
        super.onDestroy();
    }
}
