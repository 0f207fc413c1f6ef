/*
 * Lets the user rename the connected watch. onCreate tints the status bar on KitKat and later,
 * shrinks header text for one display country, pre-fills the input from the session, wires back
 * and save, and schedules the soft keyboard. Save sends the new name through DataCmdFactory, with
 * this activity as the DeviceNameListener. notifyDeviceName stores the name in the session and
 * closes the screen only if the reported name equals the input. Notifications are registered under
 * one name but not handled.
 */
package com.dorlebex.hitfit.mepage.devicesettings;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.sync.DataCmdFactory;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.juowatch.R;
import com.mediatek.wearable.DeviceNameListener;
import com.mediatek.wearable.WearableManager;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.aiven.framework.model.controlMode.interf.INotification;

public class DeviceNameAct extends BaseActivity implements View.OnClickListener, DeviceNameListener {

    /**
     * Overwritten in onCreate with the "from" extra, which is null when the intent lacks it.
     */
    private String from = "";
    private EditText nameInput;
    private TextView titleView;
    ImageView backButton;
    TextView rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTranslucentStatusBar and the tint manager use KitKat window flags, so they run only
        // from API 19.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusBar(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_red_base);//通知栏所需颜色
        }
        setContentView(R.layout.layout_device_name);
        // For one display-country name, sets the text sizes to 6 and 5 times the density.
        // setTextSize(float) uses sp, so a density of 2.0 gives a 12sp title.
        if (Locale.getDefault().getDisplayCountry().equals("Ελλάδα")) {
            final float scale = HitFitApplication.getInstance().getResources().getDisplayMetrics().density;
            TextView label = findViewById(R.id.tv_title);
            label.setTextSize(6 * scale);
            label = findViewById(R.id.tv_Right);
            label.setTextSize(5 * scale);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        from = getIntent().getStringExtra("from");
        nameInput = findViewById(R.id.etName);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(R.string.editDevieceName);
        backButton = findViewById(R.id.img_left);
        rightButton = findViewById(R.id.tv_Right);
        rightButton.setText(R.string.save);

        // Pre-fills the name only when the session holds a non-empty name; otherwise the field
        // stays as laid out.
        Session loginSession = HitFitApplication.getInstance().getSession();
        if (!HitFitUtils.isNullOrEmpty(loginSession.getBluetoothDeviceName())) {
            nameInput.setText(loginSession.getBluetoothDeviceName());
        }
        backButton.setOnClickListener(this);

        rightButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        // Called last, after nameInput is assigned, because the timer task reads it.
        showKeyboard();
    }

    /**
     * Asks the input method to show the keyboard for nameInput once, 200 ms later, on the Timer's
     * own thread.
     */
    private void showKeyboard() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputMgr = (InputMethodManager) DeviceNameAct.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.showSoftInput(nameInput, 0);
            }
        }, 200);
    }

    /**
     * Sets the flag with OR, or clears only that bit with AND-NOT, on the window's attributes,
     * then writes them back. Any other flags are left as they were.
     */
    @TargetApi(19)
    private void setTranslucentStatusBar(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Right:
                // Sends nothing when WearableManager is unavailable or the field is empty; the
                // screen stays open in either case.
                if (WearableManager.getInstance().isAvailable()) {
                    if (!nameInput.getText().toString().isEmpty()) {
                        DataCmdFactory.getCommand().renameDevice(nameInput
                                .getText().toString(), this);
                    }

                }
                break;
            case R.id.img_left:
                this.finish();
                break;
        }
    }

    /**
     * Rename callback. If the input is empty or the reported name differs from it, the session is
     * left unchanged and the screen stays open; on a match, the session is written back with
     * setSession before finishing.
     */
    @Override
    public void notifyDeviceName(String name) {
        if (!nameInput.getText().toString().isEmpty()) {
            Session loginSession = HitFitApplication.getInstance().getSession();
            if (name.equals(nameInput.getText().toString())) {
                loginSession.setBluetoothDeviceName(name);
                HitFitApplication.getInstance().setSession(loginSession);

                this.finish();
            }
        }
    }

    /**
     * Registers interest in the single name RES_PROJECT_PUBLIC; handNotification below ignores any
     * it receives.
     */
    @Override
    public String[] listNotificationInterests() {
        return new String[]{
                "RES_PROJECT_PUBLIC"};
    }

    @Override
    public void handNotification(INotification notification) {

    }

}
