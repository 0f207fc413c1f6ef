/*
 * Runs a device-pairing screen: it scans for classic Bluetooth devices, shows them in a list and
 * connects to the one the user confirms. A broadcast receiver feeds scan results into deviceKeys
 * and listedDevices, which the adapter displays. Profile proxies for A2DP and headset put an
 * already connected device at the top of the list. Tapping a row opens a TipDialog; confirming
 * stops the scan, hands the device to BluetoothConnector and starts a ball animation plus a
 * 30-second timeout. The wearable listener, receiver and timeout task are set up in onCreate and
 * released in onDestroy, and the CONNECTING preference is true for the screen's lifetime.
 */
package com.dorlebex.hitfit.scandevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.ui.MyAnimationView;
import com.dorlebex.hitfit.ui.ShapeHolder;
import com.dorlebex.hitfit.ui.TipDialog;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.utils.UserActivityReporter;
import com.dorlebex.juowatch.R;
import com.mediatek.wearable.WearableListener;
import com.mediatek.wearable.WearableManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aiven.framework.model.controlMode.interf.INotification;

public class NewDeviceAct extends BaseActivity {

    @BindView(R.id.goBack)
    ImageView goBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.img_searching)
    ImageView imgSearching;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.connect_anim)
    LinearLayout connectAnim;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.device_searching)
    LinearLayout deviceSearching;
    @BindView(R.id.activity_new_device)
    LinearLayout activityNewDevice;

    //为滚动小球创建一个Shape
    ShapeHolder ballHolder;
    //设置小球的大小
    private final float ballSize = 80;


    /**
     * Keys for the visible list, built as name plus address; the receiver and the profile listener
     * add a key together with its device, so a device that is already listed is not added twice.
     */
    List<String> deviceKeys = new ArrayList<>();

    //设备列表适配器
    BluetoothDeviceAdapter deviceAdapter;
    /**
     * Backing list handed to deviceAdapter in onCreate; it is changed in place and followed by
     * notifyDataSetChanged, so replacing the reference would detach it from the adapter.
     */
    List<BluetoothDevice> listedDevices = new ArrayList<>();
    int maxDevices = 19;
    List<BluetoothDevice> scannedDevices = new ArrayList<>();
    /**
     * Appended on every matching ACTION_FOUND broadcast, repeats of the same device included; the
     * visible list is deduplicated through deviceKeys instead.
     */
    List<BluetoothDevice> foundDevices = new ArrayList<>();
    /**
     * Set only when the user confirms the dialog; startConnection reads its name, so it must be
     * set before that runs.
     */
    BluetoothDevice selectedDevice;

    // 主线程handler
    Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * 连接超时任务，onDestroy时从handler中移除
     */
    Runnable timeoutTask;

    private Context activityContext = this;

    //保存设备的name+address和RSSI的值，用于排序
    private Map<String, Integer> rssiMap = new HashMap<>();

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);

        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        }

    };

    //监听搜索到的蓝牙设备并更新列表内容
    private final BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Bluetooth has just turned on, for example after the enable request from
            // ensureBluetoothEnabled; the scan and the profile proxy lookup start here, the same
            // pair of calls that ensureBluetoothEnabled makes when Bluetooth is already on.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)
                    && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                BluetoothConnector.getInstance().startScan();
                initBTProxy(HitFitApplication.getInstance());
                return;
            }
            // 增加当前设备
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // Unnamed devices and LE-only or dual-mode devices are ignored.
                if (device.getName() != null && device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
                    foundDevices.add(device);
                    for (BluetoothDevice deviceI : foundDevices){
                        Log.d("yht0926",foundDevices.size()+"\t"+deviceI.getName()+"\t"+deviceI.getAddress());
                    }
                    // RSSI is recorded only for unbonded devices, keyed by name plus address like
                    // deviceKeys; nothing removes entries, so the map keeps values across list
                    // clears.
                    if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                        short rssi = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);

                        Log.d("yht0925bt","current device\t"+device.getName()+" rssi is\t"+rssi);
                        if (device.getName()!=null){
                            rssiMap.put(device.getName()+device.getAddress(),new Integer(rssi));
                        }
                    }

                    NewDeviceAct.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listview.setVisibility(View.VISIBLE);
                            // A device that is already keyed is neither re-added nor re-sorted, so
                            // its RSSI entry may change while its place in the list stays the
                            // same.
                            if ((device.getName() != null&&!deviceKeys.contains(device.getName()+device.getAddress()))) {
                                deviceKeys.add(device.getName()+device.getAddress());
                                listedDevices.add(device);

                                deviceAdapter.notifyDataSetChanged();

                                for (String str : deviceKeys){
                                    Log.d("yht0925bta","当前string list 中第"+deviceKeys.indexOf(str)+"个string是\t"+str);
                                }
                                for (BluetoothDevice deviceI : listedDevices){
                                    Log.d("yht0925bt","当前device dlist 中第"+listedDevices.indexOf(deviceI)+"个device是\t"+deviceI.getName()+deviceI.getAddress());
                                }
                                // allHaveRssi stays true only if every listed device has an RSSI entry.
                                // Any bonded or proxy-added device disables sorting, which keeps
                                // the rssiMap.get unboxing below from hitting a missing key.
                                boolean allHaveRssi = true;
                                for (BluetoothDevice deviceI : listedDevices) {
                                    //判断当前列表里的device有没有存在于rssiMap中
                                    if (allHaveRssi && rssiMap.keySet().contains(deviceI.getName()+deviceI.getAddress())) {
                                        allHaveRssi = true;
                                    } else {
                                        allHaveRssi = false;
                                    }
                                }
                                if (allHaveRssi) {
                                    //当前listed device在rssiMap中都有记录
                                    if(rssiMap!=null&&rssiMap.keySet().size()>0){
                                        //遍历listDevice表，对内容进行排序
                                        BluetoothDevice previousDevice = null;
                                        int previousRssi = 0;
                                        // A single pass swaps neighbours whenever the later one
                                        // has the stronger RSSI, then carries the device now at i
                                        // forward, so the weakest signal ends up last. Example
                                        // with RSSIs -80, -60, -50: i=1 swaps to -60, -80, -50 and
                                        // carries -80; i=2 swaps again, giving -60, -50, -80.
                                        for (int i = 0;i<=listedDevices.size()-1;i++){
                                            if (i==0){
                                                previousDevice = listedDevices.get(0);
                                                previousRssi = rssiMap.get(previousDevice.getName()+previousDevice.getAddress());
                                            }else {
                                                BluetoothDevice currentDevice =listedDevices.get(i);
                                                if (previousRssi < rssiMap.get(currentDevice.getName()+currentDevice.getAddress())){
                                                    listedDevices.set(i-1,currentDevice);
                                                    listedDevices.set(i,previousDevice);
                                                }
                                                previousDevice = listedDevices.get(i);
                                                previousRssi = rssiMap.get(previousDevice.getName()+previousDevice.getAddress());
                                            }
                                        }
                                    }
                                    for (BluetoothDevice deviceI : listedDevices){
                                        Log.d("yht0925bta","排序后当前string list 中第"+listedDevices.indexOf(deviceI)+"个string是\t"+rssiMap.get(deviceI.getName()+deviceI.getAddress())+"\t"+deviceI.getName()+"\t"+deviceI.getAddress());
                                    }
                                    for (String str : rssiMap.keySet()){
                                        Log.d("yht0925bta",str+"\t"+rssiMap.get(str));
                                    }
                                    // Second refresh after the reorder; the refresh at the insert
                                    // already showed the new row.
                                    deviceAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
            }
        }
    };
    //创建一个小球，小球的位置和大小由参数决定--动画内容
    private ShapeHolder createBall(float x, float y) {
        OvalShape circle = new OvalShape();
        circle.resize(ballSize, ballSize);
        ShapeDrawable drawable = new ShapeDrawable(circle);
        ShapeHolder shapeHolder = new ShapeHolder(drawable);
        // The holder's position is its top-left corner, so half the size is subtracted to centre
        // the ball on (x, y). With a 1080-pixel width, showConnectAnimation passes x=540 and
        // y=100, and the corner lands at 500, 60.
        shapeHolder.setX(x - ballSize / 2);
        shapeHolder.setY(y - ballSize / 2);
        int color = 0;
        int darkColor = 0;
        Paint paint = drawable.getPaint();
        if ("com.dorlebex.juowatch".contains("com.dorlebex.timex")) {
            color = getResources().getColor(R.color.timex_main);
            darkColor = 0xaaffffff;
        }else{
            darkColor = getResources().getColor(R.color.color_base);
            color = getResources().getColor(R.color.white);
        }
        // The gradient is centred at (37.5, 12.5) with radius 50 in the shape's coordinates and
        // runs from darkColor at the centre to color at the rim; CLAMP keeps the outer color
        // beyond the radius.
        RadialGradient gradient = new RadialGradient(
                37.5f,
                12.5f,
                50f,
                darkColor,
                color,
                Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        shapeHolder.setPaint(paint);
        return shapeHolder;
    }

    @Override
    public String[] listNotificationInterests() {
        // Only this notification name is delivered to handNotification.
        return new String[]{"RES_PROJECT_PUBLIC"};
    }

    @Override
    public void handNotification(INotification msgObj) {
        // Type 1 on that notification closes the screen through the same path as returnToMain.
        if (("RES_PROJECT_PUBLIC".equals(msgObj.getName()))
                && (msgObj.getType() == 1)) {
            closeAndExit();
        }
    }

    //退出界面
    private void closeAndExit() {
        returnToMain();
        finish();
    }

    private void saveBluetoothDeviceName(String deviceName) {
        // Reads the session, changes the name and writes the session back through setSession; the
        // timeout task passes an empty string to clear the name after a failed attempt.
        Session session = HitFitApplication.getInstance().getSession();
        session.setBluetoothDeviceName(deviceName);
        HitFitApplication.getInstance().setSession(session);
    }
    //开始连接蓝牙 -- 小球滚动动画内容
    private void startConnection() {        // 开始连接设备及其相关操作

        tvTitle.setText(getString(R.string.connecting));

        // Scanning is stopped and the list emptied so the list is empty while the connect
        // animation runs; cancelConnectAnimation restarts the scan.
        BluetoothConnector.getInstance().stopScan();

        // 清空已展示的设备
        listedDevices.clear();
        deviceKeys.clear();
        deviceAdapter.notifyDataSetChanged();

        // 展示连接动画
        connectAnim.setVisibility(View.VISIBLE);
        // Each call adds one more animation view; cancelConnectAnimation removes them with
        // removeAllViews, and onDestroy does so while the container is visible.
        showConnectAnimation();

        // 保存设备名
        saveBluetoothDeviceName(selectedDevice.getName());

        //30秒后判断是否连接成功
        mainHandler.postDelayed(timeoutTask, 30 * 1000);


    }

    private void returnToMain() {
        // The wearable listener is dropped before leaving; onDestroy unregisters it again, and the
        // goBack path relies on that later call.
        WearableManager.getInstance().unregisterWearableListener(wearableListener);
        deviceKeys.clear();
        listedDevices.clear();
        deviceAdapter.notifyDataSetChanged();
        Intent intent = new Intent(NewDeviceAct.this, NewFragmentAct.class);
        startActivity(intent);
        finish();
        //跳转后记录
        UserActivityReporter reporter = new UserActivityReporter();
        // The visit is recorded after finish has only been requested, while the activity context
        // is still usable.
        reporter.recordActivity(activityContext, reporter.actId3);
    }

    private void requestLocationPermission() {
        // 申请定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查权限
            int checkAccessFinePermission = checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION);
            // Below Android 6.0 the permission comes from the manifest, so no request is made; the
            // answer arrives in onRequestPermissionsResult under permissionRequestCode.
            if (checkAccessFinePermission != PackageManager.PERMISSION_GRANTED) {
                // 请求权限
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequestCode);
            }
        }

    }

    private TipDialog tipDialog;

    private void ensureBluetoothEnabled() {
        // 判断是否开启了蓝牙功能

        if (!HitFitApplication.getInstance().isBluetoothEnable()) {

            // One dialog instance is shared with the device-list click handler, which replaces its
            // text and OK listener each time.
            if (tipDialog == null) tipDialog = new TipDialog(this);

            tipDialog.setText(getResources().getString(R.string.open_buletooht));
            tipDialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    // The system enable screen is started without waiting for a result; when
                    // Bluetooth turns on, the STATE_ON branch of foundReceiver starts the scan
                    // instead.
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivity(intent);
                }
            });
            tipDialog.show();

        } else {
            BluetoothConnector.getInstance().startScan();

            initBTProxy(HitFitApplication.getInstance());

        }
    }

    @OnClick({R.id.close, R.id.goBack})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.goBack:
                // Unlike returnToMain, this path neither unregisters the wearable listener nor
                // reports the visit; the listener is released in onDestroy.
                Intent intent = new Intent(NewDeviceAct.this, NewFragmentAct.class);
                startActivity(intent);
                finish();
                break;
            case R.id.close:
                cancelConnectAnimation();
                break;
        }
    }

    /**
     * Hides the back button, the searching animation and the list, stops scanning and empties the
     * list, leaving rssiMap untouched.
     */
    private void resetScanState() {    // 重置扫描之初的状态

        goBack.setVisibility(View.GONE);    // 隐藏回退键

        deviceSearching.setVisibility(View.GONE); // 隐藏圆心搜索动画

        listview.setVisibility(View.GONE);  // 隐藏设备列表

        // 停止扫描
        BluetoothConnector.getInstance().stopScan();

        // 清空已展示的设备
        deviceKeys.clear();
        listedDevices.clear();
        deviceAdapter.notifyDataSetChanged();

    }

    private void cancelConnectAnimation() {
        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        // Without the animation resource the button stays clickable; the delayed task re-enables
        // it either way after 3000 ms.
        if (rotateAnim != null) {
            close.startAnimation(rotateAnim);
            close.setClickable(false);
        }

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                close.clearAnimation();
                close.setClickable(true);
            }
        }, 3000);

        // Removing the pending 30-second timeout keeps it from firing after the user has already
        // cancelled the attempt.
        mainHandler.removeCallbacks(timeoutTask);

        // The scan is stopped, the list emptied and a new scan started, which puts the user back
        // at a fresh device search.
        BluetoothConnector.getInstance().stopScan();
        deviceKeys.clear();
        listedDevices.clear();
        deviceAdapter.notifyDataSetChanged();

        BluetoothConnector.getInstance().startScan();

        connectAnim.removeAllViews();
        connectAnim.setVisibility(View.GONE);
    }

    private void showConnectAnimation() {
        int windowWidth = getWindowManager().getDefaultDisplay().getWidth();//获取屏幕宽度
        LinearLayout connect_anim = (LinearLayout)findViewById(R.id.connect_anim);
        // The ball starts horizontally centred, 100 pixels from the top.
        ballHolder = createBall(windowWidth/2,100);
        final MyAnimationView myAnimationView = new MyAnimationView(this, ballHolder,ballSize);

        connect_anim.addView(myAnimationView);
        myAnimationView.post(new Runnable() {//布局完成后调用
            @Override
            public void run() {
                myAnimationView.showBall();
            }
        });
    }

    private WearableListener wearableListener = new WearableListener() {

        @Override
        public void onConnectChange(int oldState, int newState) {
            Log.d("dorlebex1", "onConnectChange old = " + oldState + " new = " + newState);
            // A move into state 3 from any other state needs no action; new states 5 and 4 trigger
            // a reconnect through WearableManager.connect.
            if (oldState != 3 && newState == 3) {
                // 无需处理
            } else if (newState == 5 || newState == 4) {
                WearableManager.getInstance().connect();
            }
        }

        @Override
        public void onDeviceChange(BluetoothDevice device) {// 目前不需要该回调
        }

        @Override
        public void onDeviceScan(BluetoothDevice deviceScan) {// 目前不需要该回调
        }

        @Override
        public void onModeSwitch(int mode) {// 目前不需要该回调
        }
    };
    // 将已连接的设备加到列表最前面
    private Map<Integer, BluetoothProfile> profileProxies = new HashMap<>();

    private BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            //利用proxy， 查询已经连接的设备
            if (proxy == null) {
                return;
            }
            // One proxy is kept per profile; a different proxy for the same profile replaces the
            // stored one and the old one is closed, and onDestroy closes whatever remains.
            BluetoothProfile previousProxy = profileProxies.put(profile, proxy);
            if (previousProxy != null && previousProxy != proxy) {
                BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, previousProxy);
            }

            // When WearableManager is available and its LE remote device is missing or
            // disconnected on this profile, no device is added.
            if (WearableManager.getInstance().isAvailable() && (WearableManager.getInstance().getLERemoteDevice() == null || proxy.getConnectionState(WearableManager.getInstance().getLERemoteDevice()) == BluetoothProfile.STATE_DISCONNECTED)) {
                return;
            }
            List<BluetoothDevice> devices = proxy.getConnectedDevices();
            if (devices == null || devices.size() <= 0) {
                return;
            }
            // Only the first connected device is taken, and it goes to the top of the list ahead
            // of scanned devices.
            BluetoothDevice device = devices.get(0);
            if (!deviceKeys.contains(device.getName() + device.getAddress())) {
                deviceKeys.add(0, device.getName() + device.getAddress());
                // Inserted at index 0 in both lists so that keys and devices keep the same order.
                listedDevices.add(0, device);
                deviceAdapter.notifyDataSetChanged();
            }
        }
        @Override
        public void onServiceDisconnected(int profile) {
        }
    };

    /**
     * Adds addresses of connected LE GATT devices in working mode 1, then addresses of bonded
     * non-LE devices in working mode 0, to deviceKeys only. listedDevices is not touched, so the
     * rows shown do not change, and these keys are addresses alone, unlike the name-plus-address
     * keys built elsewhere.
     */
    public void addConnectedDevice() {
        if (Build.VERSION.SDK_INT >= 18) {
            BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
            if (WearableManager.getInstance().getWorkingMode() == 1) {
                List<BluetoothDevice> gattDevices = manager.getConnectedDevices(BluetoothProfile.GATT);
                for (BluetoothDevice element : gattDevices) {
                    if (element == null || (Build.VERSION.SDK_INT >= 18) && (element.getType() != BluetoothDevice.DEVICE_TYPE_LE)) {
                        continue;
                    }
                    deviceKeys.add(element.getAddress());
                    deviceAdapter.notifyDataSetChanged();
                }
            }
        }
        // Bonded devices are read after the GATT block; outside working mode 0 the method stops
        // here.
        Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        if (pairedDevices == null || WearableManager.getInstance().getWorkingMode() != 0) {
            return;
        }
        for (BluetoothDevice element : pairedDevices) {
            if (element == null || (Build.VERSION.SDK_INT >= 18) && (element.getType() == BluetoothDevice.DEVICE_TYPE_LE)) {
                continue;
            }
            deviceKeys.add(element.getAddress());
            deviceAdapter.notifyDataSetChanged();
        }
    }

    // 查询A2DP和耳机协议下已连接或正在连接的设备
    public void initBTProxy(Context context) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            return;
        }
        // A proxy is requested only for profiles currently connected or connecting; the result
        // arrives later in profileListener.onServiceConnected, not in this call.
        if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED
                || bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTING) {
            bluetoothAdapter.getProfileProxy(context, profileListener, BluetoothProfile.A2DP);
        }
        if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
                || bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTING) {
            bluetoothAdapter.getProfileProxy(context, profileListener, BluetoothProfile.HEADSET);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_device);

        // Binding must follow setContentView so that the views exist.
        ButterKnife.bind(this);
        // 在 onCreate 里注册一个 broadcast receiver 来监听搜索到的设备
        IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered before Bluetooth is checked below, so the STATE_ON broadcast that follows the
        // user enabling Bluetooth reaches the receiver; it is unregistered in onDestroy.
        registerReceiver(foundReceiver, intentFilter);

        // The row listener reads the clicked view's tag as its index into listedDevices.
        deviceAdapter = new BluetoothDeviceAdapter(this, listedDevices, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (tipDialog == null) {
                    tipDialog = new TipDialog(NewDeviceAct.this);
                }

                tipDialog.hideTitleText();
                // Guards against a click after the list has been emptied, for example by
                // startConnection.
                if (listedDevices.size() == 0){
                    return ;
                }
                tipDialog.setText(getString(R.string.is_banding) + listedDevices.get((int) v.getTag()).getName() + "\n "+listedDevices.get((int) v.getTag()).getAddress() );
                final BluetoothDevice clickedDevice = listedDevices.get((int) v.getTag());
                tipDialog.setOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tipDialog.dismiss();
                        BluetoothConnector.getInstance().stopScan();
                        // The device shown in the dialog is used, even if the list was re-sorted
                        // or refilled while the dialog was open.
                        selectedDevice = clickedDevice;
                        BluetoothConnector.getInstance().connect(selectedDevice);

                        // startConnection runs as a separate main-thread task after the dialog has
                        // been dismissed.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                startConnection();
                            }
                        });
                    }
                });
                tipDialog.show();
            }
        });
        deviceAdapter.notifyDataSetChanged();
        listview.setAdapter(deviceAdapter);
        // 6.0系统之后开启BluetoothLE功能处理
        requestLocationPermission();

        WearableManager.getInstance().registerWearableListener(wearableListener);

        // 工作模式不为0时切换模式
        if (WearableManager.getInstance().getWorkingMode() != 0) {
            // Any working mode other than 0 is switched before scanning starts in
            // ensureBluetoothEnabled.
            WearableManager.getInstance().switchMode();
        }
        ensureBluetoothEnabled();
        imgSearching.setVisibility(View.VISIBLE);

        // 30秒计时
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                // After 30 seconds an available WearableManager counts as success and the screen
                // closes; otherwise the saved name is cleared, an error is shown and
                // cancelConnectAnimation restarts the scan.
                if (WearableManager.getInstance().isAvailable()) {
                    finish();
                } else {
                    saveBluetoothDeviceName("");
                    Toast.makeText(NewDeviceAct.this, getResources().getString(R.string.connect_error), Toast.LENGTH_LONG).show();

                    cancelConnectAnimation();
                }
            }
        };

        // Set true for the life of the screen and reset to false in onDestroy.
        PreferenceUtils.putBoolean(HitFitApplication.getInstance(), "CONNECTING", true);
    }

    @Override
    protected void onDestroy() {        // 注意硬件相关的销毁任务在此方法执行

        super.onDestroy();

        // 停止搜索蓝牙设备
        BluetoothConnector.getInstance().stopScan();

        WearableManager.getInstance().unregisterWearableListener(wearableListener);

        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }

        if (connectAnim.getVisibility() == View.VISIBLE) {
            connectAnim.removeAllViews();
        }

        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(foundReceiver);

        // 移除正在执行的task
        mainHandler.removeCallbacks(timeoutTask);

        // Closes each proxy still stored by profileListener before the map is cleared.
        for (Map.Entry<Integer, BluetoothProfile> entry : profileProxies.entrySet()) {
            BluetoothAdapter.getDefaultAdapter().closeProfileProxy(entry.getKey(), entry.getValue());
        }
        profileProxies.clear();

        PreferenceUtils.putBoolean(HitFitApplication.getInstance(), "CONNECTING", false);
    }

    /**
     * A final field with a constant initializer is a compile-time constant, which lets it serve as
     * the switch case label below.
     */
    private final int permissionRequestCode = 123;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode:
                // On grant, the scan is restarted and the proxy lookup repeated; an empty
                // grantResults array is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BluetoothConnector.getInstance().stopScan();
                    BluetoothConnector.getInstance().startScan();
                    initBTProxy(HitFitApplication.getInstance());
                    Log.d("dorlebex", "onRequestPermissionsResult: **");
                } else {
                    Toast.makeText(this, "ACCESS_FINE_LOCATION Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

}
