/*
 * Lets the user pick a nearby device from a Bluetooth scan, connect to it, and then move on to the
 * anemograph screen. Scan results come in through the wearable listener and the profile proxy
 * listener. Both feed the shared devices and deviceNames lists behind the list adapter, and the
 * two lists are always changed together so that one index points to the same device in each.
 * Tapping a row asks for confirmation in a dialog, then sends a connect command, starts a ball
 * animation and arms a 30 second timeout. A RES_PROJECT_PUBLIC notification of type 1048660 with
 * object 1 ends the screen; otherwise the timeout either finishes the screen or returns it to
 * scanning.
 */
package com.dorlebex.hitfit.anemograph;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.pedometer.BluetoothConnector;
import com.dorlebex.hitfit.mainpage.NewFragmentAct;
import com.dorlebex.hitfit.scandevice.BluetoothDeviceAdapter;
import com.dorlebex.hitfit.ui.MyAnimationView;
import com.dorlebex.hitfit.ui.ShapeHolder;
import com.dorlebex.hitfit.ui.TipDialog;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;
import com.mediatek.wearable.WearableListener;
import com.mediatek.wearable.WearableManager;

import java.util.ArrayList;
import java.util.List;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

/**
 * 描述：设备扫描界面
 */
public class NavigationScanAct extends BaseActivity {
    /**
     * Adapter over devices; every change to devices or deviceNames is followed by
     * notifyDataSetChanged so the list redraws.
     */
    BluetoothDeviceAdapter deviceAdapter;

    /**
     * Dedup keys made of the name followed by the address, kept in the same order as devices so
     * index i in both lists refers to one device.
     */
    List<String> deviceNames = new ArrayList<>();
    List<BluetoothDevice> devices = new ArrayList<>();
    int flagValue = 19;

    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.img_searching)
    ImageView imgSearching;

    @BindView(R.id.connect_anim)
    LinearLayout connectAnim;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.device_searching)
    LinearLayout deviceSearching;
    @BindView(R.id.goBack)
    ImageView goBack;

    private TipDialog tipDialog;
    @BindView(R.id.activity_new_device)
    LinearLayout activityNewDevice;

    /**
     * Ball diameter in pixels, used by createBall and passed on to MyAnimationView.
     */
    private final float ballSize = 80;
    ShapeHolder ballHolder;
    /**
     * Bound to the main looper so the timeout task can touch views when it runs.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Built in onCreate and posted only by startConnecting; removed in cancelConnecting and
     * onDestroy so it cannot fire after either.
     */
    Runnable connectTimeoutTask;
    /**
     * Read from the "flag" extra; 0, which is also the default, makes goToAnemograph open
     * AnemographAct before finishing, while any other value only finishes.
     */
    int launchFlag = 0;

    /**
     * The given x, y is the ball's centre, because the holder's top-left corner is moved back by
     * half the size; on a 1080 px wide screen, showConnectAnim passes (540, 100) and the corner
     * lands at (500, 60).
     */
    private ShapeHolder createBall(float x, float y) {
        OvalShape circle = new OvalShape();
        //设置圆球大小
        circle.resize(ballSize, ballSize);
        ShapeDrawable drawable = new ShapeDrawable(circle);
        ShapeHolder shapeHolder = new ShapeHolder(drawable);
        shapeHolder.setX(x - ballSize / 2);
        shapeHolder.setY(y - ballSize / 2);
        //圆球颜色
        int color;
        //渐变颜色
        int gradientColor;
        // The literal does not contain the other string, so the else branch runs and the ball
        // fades from the base colour to white.
        if ("com.dorlebex.juowatch".contains("com.dorlebex.timex")) {
            color = 0xaaffffff;
            gradientColor = this.getResources().getColor(R.color.timex_main);
        } else {
            color = this.getResources().getColor(R.color.color_base);
            gradientColor = this.getResources().getColor(R.color.white);
        }
        // The gradient is centred at (37.5, 12.5) inside the 80 px oval with a radius of 50; CLAMP
        // repeats the edge colour beyond that radius.
        Paint paint = drawable.getPaint();
        //渐变
        RadialGradient gradient = new RadialGradient(
                37.5f, 12.5f, 50, color, gradientColor, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        shapeHolder.setPaint(paint);
        return shapeHolder;
    }


    @Override
    public void handNotification(INotification notification) {
        // Only this name is delivered, matching listNotificationInterests; type 1048660 with
        // object 1 closes the scan screen.
        if("RES_PROJECT_PUBLIC".equals(notification.getName())){
            if(notification.getType()== 1048660){
                if(((int)notification.getObj())==1){
                    goToAnemograph();
                }
            }
        }
    }

    private void goToAnemograph() {
        if(launchFlag == 0){
            Intent intent = new Intent(this, AnemographAct.class);
            startActivity(intent);
        }
        // finish runs whichever way launchFlag is set, so this screen is always removed.
        finish();
    }

    /**
     * Switches from scanning to connecting: the scan stops and both lists are emptied so no row
     * can be tapped again, then the ball animation starts and the timeout is armed for 30000 ms.
     */
    private void startConnecting() {
        tvTitle.setText(getString(R.string.connecting));
        BluetoothConnector.getInstance().stopScan();
        devices.clear();
        deviceNames.clear();
        deviceAdapter.notifyDataSetChanged();
        connectAnim.setVisibility(View.VISIBLE);
        showConnectAnim();

        uiHandler.postDelayed(connectTimeoutTask, 30000);
    }

    private void requestLocationPermission() {
        // The runtime request is made only from API 23 and only while the permission is missing;
        // the answer arrives in onRequestPermissionsResult under permissionRequestCode.
        if(Build.VERSION.SDK_INT>=23&&checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},permissionRequestCode);
        }
    }

    /**
     * If Bluetooth is off, the shared tipDialog asks the user to turn it on and opens the system
     * enable request; if it is on, scanning starts and initBTProxy looks up audio devices that are
     * already connected.
     */
    private void checkBluetooth(){
        if(!HitFitApplication.getInstance().isBluetoothEnable()){
            if(tipDialog==null){
                tipDialog = new TipDialog(this);
            }
            tipDialog.setText(getResources().getString(R.string.open_buletooht));
            tipDialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                    startActivity(intent);
                }
            });
            tipDialog.show();
        }else{
            BluetoothConnector.getInstance().startScan();
            initBTProxy(HitFitApplication.getInstance());
        }
    }

    private WearableListener wearableListener = new WearableListener() {
        @Override
        public void onConnectChange(int connectState, int deviceState) {

        }

        @Override
        public void onDeviceScan(BluetoothDevice bluetoothDevice) {
            // Devices without a name or address are skipped, and the name+address key keeps a
            // device from being listed twice across repeated scan callbacks.
            if(bluetoothDevice!=null&&!HitFitUtils.isNullOrEmpty(bluetoothDevice.getName())&&!HitFitUtils.isNullOrEmpty(bluetoothDevice.getAddress())&&!deviceNames.contains(bluetoothDevice.getName()+bluetoothDevice.getAddress())){
                deviceNames.add(bluetoothDevice.getName()+bluetoothDevice.getAddress());
                devices.add(bluetoothDevice);
                deviceAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onDeviceChange(BluetoothDevice bluetoothDevice) {

        }

        @Override
        public void onModeSwitch(int mode) {

        }
    };

    @Override
    public String[] listNotificationInterests() {
        return new String[]{"RES_PROJECT_PUBLIC"};
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // permissionRequestCode can be used as a case label because it is a final int initialised
        // with a constant.
        switch (requestCode){
            case permissionRequestCode:
                // An empty grantResults array, as returned when the request is cancelled, counts
                // as denied.
                if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    // Permission Granted
                    BluetoothConnector.getInstance().stopScan();
                    BluetoothConnector.getInstance().startScan();
                    initBTProxy(HitFitApplication.getInstance());
                    Log.d("dorlebex", "onRequestPermissionsResult: **");
                }else{
                    Toast.makeText(this, "ACCESS_FINE_LOCATION Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Scanning stops and the list empties before NewFragmentAct opens; super then finishes
        // this screen.
        resetScan();
        Intent intent = new Intent(this, NewFragmentAct.class);
        startActivity(intent);
        super.onBackPressed();
    }

    /**
     * Hides the back button, the searching indicator and the list, stops scanning, and empties
     * both lists together.
     */
    private void resetScan() {
        goBack.setVisibility(View.GONE);
        deviceSearching.setVisibility(View.GONE);
        listview.setVisibility(View.GONE);
        BluetoothConnector.getInstance().stopScan();
        deviceNames.clear();
        devices.clear();
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_device);
        // Must run before any bound view below is used.
        ButterKnife.bind(this);

        launchFlag = getIntent().getIntExtra("flag",0);

        // A row click reads the row's position from the view tag and uses it as an index into
        // devices; the size check covers taps that arrive after startConnecting or a reset has
        // emptied the list.
        deviceAdapter = new BluetoothDeviceAdapter(this, devices, new View.OnClickListener() {
            @Override
            public void onClick(final View anchor) {
                if(tipDialog==null){
                    tipDialog = new TipDialog(NavigationScanAct.this);
                }
                tipDialog.hideTitleText();
                if(devices.size()==0){
                    return;
                }
                final BluetoothDevice selectedDevice = devices.get((Integer) anchor.getTag());
                tipDialog.setText(getString(R.string.is_banding) + devices.get((Integer) anchor.getTag()).getName()+"\n "+devices.get((Integer) anchor.getTag()).getAddress());
                tipDialog.setOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the chosen address as a CMD_PROJECT_PUBLIC notification of type
                        // 1048661, then switches to the connecting state.
                        Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 1048661, selectedDevice.getAddress()));
                        startConnecting();
                        tipDialog.dismiss();
                    }
                });
                tipDialog.show();
            }
        });

        deviceAdapter.notifyDataSetChanged();
        listview.setAdapter(deviceAdapter);

        // Asked for before checkBluetooth starts scanning; if permission is granted later,
        // onRequestPermissionsResult restarts the scan.
        requestLocationPermission();

        // Registered before checkBluetooth starts scanning so that onDeviceScan receives results;
        // onDestroy unregisters it.
        WearableManager.getInstance().registerWearableListener(wearableListener);
        if (WearableManager.getInstance().getWorkingMode() != 0) {
            WearableManager.getInstance().switchMode();
        }
        checkBluetooth();
        imgSearching.setVisibility(View.VISIBLE);
        imgSearching.setImageResource(R.drawable.anemometer_img);

        // When the timeout fires, an available wearable connection closes the screen; otherwise an
        // error toast is shown and cancelConnecting goes back to scanning.
        connectTimeoutTask = new Runnable() {
            @Override
            public void run() {
                if(WearableManager.getInstance().isAvailable()){
                    finish();
                }else{
                    Toast.makeText(NavigationScanAct.this, getResources().getString(R.string.connect_error), Toast.LENGTH_LONG).show();
                    cancelConnecting();
                }
            }
        };

        // Set to true while this screen exists and reset to false in onDestroy.
        PreferenceUtils.saveBoolean(HitFitApplication.getInstance(), "CONNECTING", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BluetoothConnector.getInstance().stopScan();
        WearableManager.getInstance().unregisterWearableListener(wearableListener);
        // Dismissing a dialog that is still showing keeps its window from outliving the activity.
        if(tipDialog!=null&& tipDialog.isShowing()){
            tipDialog.dismiss();
        }
        if(connectAnim.getVisibility()==View.VISIBLE){
            connectAnim.removeAllViews();
        }

        // Drops a pending timeout so it cannot call finish or touch views after destruction.
        uiHandler.removeCallbacks(connectTimeoutTask);

        PreferenceUtils.saveBoolean(HitFitApplication.getInstance(), "CONNECTING", false);
    }

    private final int permissionRequestCode = 123;

    public void initBTProxy(Context context) {

        // getDefaultAdapter returns null on hardware without Bluetooth, and then nothing is looked
        // up.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }

        //监听A2DP 连接
        if (adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTING
                || adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED) {
            // A proxy is requested only for a profile that is connecting or connected;
            // profileListener receives it asynchronously.
            adapter.getProfileProxy(context, profileListener, BluetoothProfile.A2DP);
        }
        //监听其他连接
        if (adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTING
                || adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED) {
            adapter.getProfileProxy(context, profileListener, BluetoothProfile.HEADSET);
        }

    }


    /**
     * Receives the proxies requested by initBTProxy; every path past the null check closes the
     * proxy before returning.
     */
    private BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (proxy == null) {
                return;
            }

            // When the wearable link is available but its LE device is missing or disconnected on
            // this profile, nothing is added.
            if (WearableManager.getInstance().isAvailable()) {
                if (WearableManager.getInstance().getLERemoteDevice() == null || proxy.getConnectionState(WearableManager.getInstance().getLERemoteDevice()) == BluetoothProfile.STATE_DISCONNECTED) {
                    BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
                    return;
                }
            }

            // This local devices hides the field, so the field is reached below through
            // NavigationScanAct.this.devices.
            List<BluetoothDevice> devices = proxy.getConnectedDevices();
            BluetoothDevice bluetoothDevice = null;
            if (devices != null && devices.size() > 0) {
                // Only the first connected device is used; inserting it at 0 in both lists keeps
                // them aligned and puts it at the top of the list.
                bluetoothDevice = devices.get(0);
                if (!deviceNames.contains(bluetoothDevice.getName() + bluetoothDevice.getAddress())) {
                    deviceNames.add(0, bluetoothDevice.getName() + bluetoothDevice.getAddress());
                    NavigationScanAct.this.devices.add(0, bluetoothDevice);
                    deviceAdapter.notifyDataSetChanged();
                }
            }
            BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
        }

        @Override
        public void onServiceDisconnected(int profile) {

        }
    };

    /**
     * Returns from connecting to scanning: removes the timeout, spins the close button and makes
     * it unclickable for 3000 ms, restarts the scan with empty lists, and removes the ball
     * animation.
     */
    private void cancelConnecting() {
        uiHandler.removeCallbacks(connectTimeoutTask);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        if (animation != null) {
            close.startAnimation(animation);
            close.setClickable(false);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                close.clearAnimation();
                close.setClickable(true);
            }
        }, 3000);

        BluetoothConnector.getInstance().stopScan();
        deviceNames.clear();
        devices.clear();
        deviceAdapter.notifyDataSetChanged();
        BluetoothConnector.getInstance().startScan();
        connectAnim.removeAllViews();
        connectAnim.setVisibility(View.GONE);
    }

    /**
     * Wired up by NavigationScanAct_ViewBinding; close cancels connecting, while goBack opens
     * NewFragmentAct and finishes, and onDestroy then stops the scan.
     */
    @OnClick({R.id.close, R.id.goBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                cancelConnecting();
                break;
            case R.id.goBack:
                Intent intent = new Intent(this, NewFragmentAct.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Each call adds a new MyAnimationView to connect_anim; cancelConnecting and onDestroy clear
     * them with removeAllViews.
     */
    private void showConnectAnim() {
        // 获取屏幕分辨率
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        // 获取父容器
        LinearLayout container = (LinearLayout) findViewById(R.id.connect_anim);

        // 初始的时候我们把圆球放在第一个点
        ballHolder = createBall(width / 2, 100);
        final MyAnimationView animationView = new MyAnimationView(this, ballHolder, ballSize);
        container.addView(animationView);
        // post defers showBall until the view's queue runs, after addView has attached it.
        animationView.post(new Runnable() {
            @Override
            public void run() {
                // 运行小球
                animationView.showBall();
            }
        });
    }
}
