/*
 * Runs a wearable firmware update as a foreground service. It takes the LE remote device from
 * WearableManager and binds BluetoothLeService to connect to it. GATT broadcasts become
 * ConnectCallback events, and the device-info characteristic is read once services are discovered.
 * Broadcasts to UpdatesServiceReceiver start a version check or register a download listener. When
 * that listener reports a file, message 1001 sends the firmware through PackageTransfer or
 * FotaOperator, depending on FotaVersion. Progress from either path goes to UpdateCallback, which
 * rebroadcasts it and stops the service on completion or error.
 */
package com.dorlebex.hitfit.fota.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.adups.iport.a_2;
import com.adups.iport.info.f;
import com.adups.iport.utils.c;
import com.dorlebex.hitfit.fota.BroadcastHelper;
import com.dorlebex.hitfit.fota.bean.WearableDeviceBean;
import com.dorlebex.hitfit.fota.ble.GattAttributes;
import com.dorlebex.hitfit.fota.ble.PackageTransfer;
import com.dorlebex.hitfit.fota.ble.callback.TransferCallback;
import com.dorlebex.hitfit.fota.callback.ConnectCallback;
import com.dorlebex.hitfit.fota.callback.FotaCallbackAdapter;
import com.dorlebex.hitfit.fota.callback.UpdateCallback;
import com.dorlebex.hitfit.fota.connect.ConnectTimer;
import com.dorlebex.hitfit.fota.connect.FotaVersion;
import com.dorlebex.hitfit.mepage.devicesettings.FirmWareUpdateAct;
import com.dorlebex.hitfit.startpage.SplashAct;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;
import com.mediatek.ctrl.fota.common.FotaOperator;
import com.mediatek.ctrl.fota.common.IFotaOperatorCallback;
import com.mediatek.wearable.WearableManager;

import java.io.File;

public class UpdateService extends Service {
    private static final String logTag = UpdateService.class.getSimpleName();
    /**
     * Registered in onCreate and unregistered in onDestroy; it reacts to the check and
     * checkEndUpdate actions.
     */
    private UpdatesServiceReceiver checkReceiver;
    /**
     * Highest progress already posted in the notification, so the same percentage is not posted
     * twice.
     */
    private int lastNotifiedProgress = 0;
    private NotificationManager notificationManager;
    private BluetoothLeService bleService;
    private BluetoothDevice device;
    private ConnectCallback connectCallback;
    private UpdateCallback updateCallback;
    /**
     * Kept as a field so onDestroy can remove the delayed characteristic read if it has not run
     * yet.
     */
    Runnable characteristicRunnable = null;
    /**
     * Records whether bindService succeeded, so onDestroy unbinds only a connection that exists.
     */
    private boolean isBound = false;
    String newVersionName = "";
    /**
     * Last percentage reported by the FotaOperator callback; onCancel uses it to decide whether a
     * disconnect aborts the update.
     */
    private int progress = 0;

    /**
     * Bound from connectDevice. Once bound, it gets the service through LocalBinder, gives it a
     * Handler on this thread and initializes it. It then connects to the device address; results
     * arrive as broadcasts to bluetoothReceiver.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bleService = ((BluetoothLeService.LocalBinder) service).getService();
            bleService.setHandler(new Handler());
            if (! bleService.initialize()) {
                Log.e(logTag, "Unable to initialize Bluetooth");
                stopSelf();
            }

            // Automatically connects to the device upon successful start-up initialization.
            Log.d(logTag, "onServiceConnected: " + device.getAddress());
            bleService.connect(device.getAddress());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bleService = null;
        }
    };
    /**
     * Created while the service is constructed, so it runs on the main thread. Only what 1001 is
     * handled; it is sent one second after the download listener reports a file.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                //send the firmware for 4.0 or 3.0
                if (FotaVersion.isVersion4()) {
                    Log.d(logTag, "handleMessage: sendUpdateCmd4.0----Path:" + a_2.d());
                    // The 4.0 path streams over the bound BluetoothLeService; progress comes back
                    // through the TransferCallback in transferPackage.
                    transferPackage();
                } else {
                    Log.d(logTag, "handleMessage: sendUpdateCmd3.0----Path:" + a_2.d());
                    // The 3.0 path hands the data to FotaOperator; its progress and errors arrive
                    // through fotaCallback, registered in onCreate.
                    FotaOperator.getInstance(UpdateService.this).sendFotaFirmwareData(0, a_2.d());
                }
            }
        }
    };
    private long timestamp = 0;
    /**
     * Registered with FotaOperator in onCreate and unregistered in onDestroy. It forwards
     * FotaOperator progress and errors to updateCallback.
     */
    private IFotaOperatorCallback fotaCallback = new FotaCallbackAdapter() {
        @Override
        public void onProgress(int percent) {
            Log.i(logTag, "onProgress: i=" + percent);
            updateCallback.onProgress(percent);
            Log.d(logTag, "downloadProgress: " + percent);
            progress = percent;
            // updateCallback.onProgress(100) runs first and cancels the notification; onComplete
            // then broadcasts the end and stops the service.
            if (progress == 100) {
                updateCallback.onComplete();
            }
        }

        @Override
        public void onDeviceInfo(WearableDeviceBean dev) {

        }

        @Override
        public void onError(String error) {
            updateCallback.onError(error);
        }
    };
    Handler handler = new Handler();
    /**
     * Registered in initConnection with makeGattUpdateIntentFilter. Its four action strings must
     * match that filter exactly, or the broadcast is never delivered here.
     */
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                c.a(logTag, "onReceive() device = " + device);
                Log.d(logTag, "onReceive: device = " + device);
                connectCallback.onConnectSuccess(device);
                // Stopping the timer on connection keeps the tick listener from reporting a
                // timeout for a connection that succeeded.
                ConnectTimer.getInstance().stop();

            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                Log.d(logTag, "onReceive: device = " + device);
                // A disconnect only aborts the update while the recorded progress is 80 or less;
                // see onCancel.
                connectCallback.onCancel();

            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // Looked up when discovery is reported and captured by the runnable, so the
                // delayed read uses this result even if it is null.
                final BluetoothGattService service = bleService.getGattService(GattAttributes.DEVICE_INFO_SERVICE.toString());
                characteristicRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (service != null) {
                            Log.d("acmeX", "run: 2s后执行读取特征");
                            c.a(logTag, "onReceive() device = 2s后执行读取特征");
                            BluetoothGattCharacteristic characteristic = service.getCharacteristic(GattAttributes.DEVICE_INFO_CHARACTERISTIC);
                            if (characteristic != null) {
                                c.a(logTag, "onReceive() device = 执行读取特征");
                            }
                            Log.d(logTag, "onReceive() device = 执行读取特征");
                            bleService.readCharacteristic(characteristic);
                        } else {
                            c.d(logTag, "onReceive() e = 没有找到设备信息服务");
                        }
                    }
                };
                // The read waits 4000 ms after discovery; its result arrives later as
                // ACTION_DATA_AVAILABLE.
                handler.postDelayed(characteristicRunnable, 4000);


            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                Log.d("acmeX", "run: 执行返还");
                Log.d(logTag, "onReceive() action = " + action);
                // Passes the characteristic UUID and its data, both taken from the broadcast
                // extras.
                handleCharacteristicData(intent.getStringExtra("com.example.bluetooth.le.EXTRA_UUID"), intent.getStringExtra("com.example.bluetooth.le.EXTRA_INFO"));
            }
        }
    };

    /**
     * Shows progress only when the isBackgroundUpdate preference is true; it defaults to false, so
     * with no stored value no notification is shown.
     */
    private void showBackgroundProgress(String info, int progress) {
        if (PreferenceUtils.getBoolean(HitFitApplication.getInstance(), "isBackgroundUpdate", false)) {
//            运行在后台时，显示通知进度
            showUpdateNotification(info, progress);
        }
    }

    /**
     * The UUID comparison ignores case; data from any other characteristic is dropped.
     */
    private void handleCharacteristicData(String uuid, String extraInfo) {
        if (uuid.equalsIgnoreCase(GattAttributes.DEVICE_INFO_CHARACTERISTIC.toString())) {
            connectCallback.onReceiveInfo(extraInfo);
        }
    }

    /**
     * Takes the device only when WearableManager has an LE remote device with a non-empty address.
     * In that case it marks isupdate and builds the connect callback. On version 4 it first
     * disconnects WearableManager's link. The update callback is built in every case.
     */
    private void initConnection() {
        if (WearableManager.getInstance().getLERemoteDevice() != null && !WearableManager.getInstance().getLERemoteDevice().getAddress().isEmpty()) {
            device = WearableManager.getInstance().getLERemoteDevice();
            if (FotaVersion.isVersion4()) {
                Log.d(logTag, "initConnect: 4.0shengji");
                WearableManager.getInstance().disconnect();
            }
            PreferenceUtils.putBoolean(HitFitApplication.getInstance(), "isupdate", true);
            initConnectCallback();
        }
        initUpdateCallback();

        // Connects one second later. Because of this delay, the GATT receiver below is registered
        // before binding starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (device != null) {
                    connectDevice(device);
                }
            }
        }, 1000);
        registerReceiver(bluetoothReceiver, makeGattUpdateIntentFilter());
        if (bleService != null && device != null && !device.getAddress().equals("")) {
            final boolean result = bleService.connect(device.getAddress());
            Log.d(logTag, "Connect request result=" + result);
        }

    }

    /**
     * Builds a custom RemoteViews notification on the dorlebex_noti channel, which onCreate
     * creates on Android 8.0+. Tapping it brings FirmWareUpdateAct forward as single-top. At 100
     * the title switches to update_finish.
     */
    private void showUpdateNotification(String info, int progress) {
        Intent updateActIntent = new Intent(UpdateService.this, FirmWareUpdateAct.class);
        updateActIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(UpdateService.this, 0, updateActIntent, 0);
        Notification notification = new NotificationCompat.Builder(UpdateService.this)
                .setSmallIcon(R.mipmap.ic_launcher).setTicker("DnwoLoadManager")
                .setWhen(System.currentTimeMillis()).setChannelId("dorlebex_noti").build();
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_version);

        remoteViews.setTextViewText(R.id.n_title, progress == 100 ? getString(R.string.update_finish) : info);
        remoteViews.setTextViewText(R.id.n_text, getString(R.string.current_progress) + progress + "% ");
        remoteViews.setProgressBar(R.id.n_progress, 100, progress, false);
        notification.contentView = remoteViews;
        notification.contentIntent = contentIntent;
        // Example: with 40 already shown, 40 posts nothing; 30 lowers the mark to 30 without
        // posting; a later 31 posts and raises it to 31.
        if (progress < lastNotifiedProgress) {
            lastNotifiedProgress = progress;
        }
        if (progress > lastNotifiedProgress) {
            notificationManager.notify(0, notification);
            lastNotifiedProgress = progress;
        }
    }

    /**
     * Covers the four GATT actions that bluetoothReceiver handles; each needs to be in this filter
     * for the broadcast to be delivered.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        //连接成功
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        //断开连接
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        //发现GATT服务器
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        //有效数据
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }


    /**
     * Cancels only ID 0, the progress notification; the foreground notification from onCreate uses
     * a different ID and stays.
     */
    private void cancelNotification() {
        notificationManager.cancel(0);
    }

    /**
     * Called when checkEndUpdate arrives. On either no-argument a() or a(int) it registers a fresh
     * listener by calling itself.
     */
    private void registerDownloadListener() {
        a_2.a(new com.adups.iport.e.b() {
            @Override
            public void a() {
                registerDownloadListener();
            }

            @Override
            public void a(int i) {
                registerDownloadListener();
            }

            @Override
            public void a(long downloadedSize, long totalSize) {
                // Multiplying before dividing keeps precision in long arithmetic: 512 of 2048
                // bytes gives 51200 / 2048 = 25.
                int current = (int) (downloadedSize * 100 / totalSize);

                // Below 100 it broadcasts the percentage and may show a notification; at 100 or
                // above it only cancels the notification, and the transfer starts from a(File).
                if (current < 100) {
                    BroadcastHelper.sendBroadcast(UpdateService.this, "downloadProgress", current, "com.dorlebex.downloadService");

                    showBackgroundProgress(UpdateService.this.getString(R.string.downloading_firm), current);

                } else {
                    cancelNotification();
                }
            }

            @Override
            public void b() {

            }

            @Override
            public void a(File file) {
                // After a one-second delay, it sends message 1001 so messageHandler starts sending
                // the firmware.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(logTag, "onCompleteFile: " + file.getAbsolutePath());
                        //发送消息给控制中心处理
                        Message msg = new Message();
                        msg.what = 1001;
                        messageHandler.sendMessage(msg);
                    }
                }, 1000);
            }
        });


    }

    /**
     * Needs bleService to be bound already, because it is handed to the PackageTransfer singleton
     * before sending. The value of a_2.d() is what gets sent.
     */
    private void transferPackage() {
        c.a(logTag, "transPackage() [path] " + a_2.d());

        updateCallback.onStart();
        PackageTransfer.getInstance().setBleService(bleService);
        PackageTransfer.getInstance().sendPackage(a_2.d(), new TransferCallback() {
            @Override
            public void onProgress(int total, int progress) {
                c.a(logTag, "on_progress() [total, progress] " + total + "  " + progress);
                // Example: 130 of 400 gives 32.5, truncated to 32 by the int cast.
                updateCallback.onProgress((int) (progress * 100.0 / total));
            }

            @Override
            public void onFinished(int status) {
                c.a(logTag, "on_finished() [state] " + status);
                // BluetoothGatt.GATT_SUCCESS is 0; any other status is passed to onError as its
                // decimal text.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    updateCallback.onComplete();
                } else {
                    updateCallback.onError(status + "");
                }
            }
        });

    }

    /**
     * Registered in onCreate for two actions. check starts a version query; checkEndUpdate
     * registers the download listener and sets isSendUpdateFile.
     */
    public class UpdatesServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.dorlebex.check")) {
                checkNewVersion();
            } else if (intent.getAction().equals("com.dorlebex.checkEndUpdate")) {
                //检查完成,下载升级包
                registerDownloadListener();
                PreferenceUtils.putBoolean(HitFitApplication.getInstance(), "isSendUpdateFile", true);
            }
        }
    }

    /**
     * Shared by both transfer paths. It turns progress into broadcasts and notifications, and
     * stops the service on completion or error.
     */
    private void initUpdateCallback() {
        updateCallback = new UpdateCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
                // 0–99 broadcasts and may notify, then returns. Exactly 100 broadcasts, may
                // notify, then cancels. Above 100 it skips the broadcast and only cancels.
                if (progress <= 100) {
                    BroadcastHelper.sendBroadcast(UpdateService.this, "updateProgress", progress, "com.dorlebex.updateService");
                    showBackgroundProgress(UpdateService.this.getString(R.string.message_updating), progress);
                    if (progress != 100) {
                        return;
                    }
                }
                cancelNotification();
            }

            @Override
            public void onComplete() {
                // Clears isSendUpdateFile before broadcasting the end; onDestroy clears both flags
                // again after stopSelf.
                PreferenceUtils.putBoolean(HitFitApplication.getInstance(), "isSendUpdateFile", false);
                BroadcastHelper.sendBroadcast(UpdateService.this, "com.dorlebex.updateEndService");
                stopSelf();
            }

            @Override
            public void onError(String errorMessage) {
                Log.d(logTag, "onError: " + errorMessage);
                //错误信息回调：
                cancelNotification();
                PreferenceUtils.putBoolean(HitFitApplication.getInstance(), "isSendUpdateFile", false);
                PreferenceUtils.putBoolean(HitFitApplication.getInstance(), "isupdate", false);
                BroadcastHelper.sendBroadcast(UpdateService.this, "com.dorlebex.updateError");
                stopSelf();
            }
        };
    }

    /**
     * Set only when initConnection found a usable remote device. Its events come from
     * bluetoothReceiver and from the connect timer.
     */
    private void initConnectCallback() {
        connectCallback = new ConnectCallback() {
            @Override
            public void onConnectSuccess(BluetoothDevice device) {
                if (device != null) {
                    Log.d(logTag, "onConnectSuccess: " + device.getAddress());
                }
                BroadcastHelper.sendBroadcast(UpdateService.this, "com.dorlebex.connectSuccess");
            }

            @Override
            public void onReceiveInfo(String info) {
                c.a(logTag, "onReceiveInfo() :" + info);
                // 检查设备信息是否正确
                if (PackageTransfer.getInstance().checkDeviceInfo(info)) {
                    BroadcastHelper.sendBroadcast(UpdateService.this, "com.dorlebex.checkInfoOk");
                    Log.d(logTag, "onReceiveInfo: checkIsOk");
                } else {
                    BroadcastHelper.sendBroadcast(UpdateService.this, "com.dorlebex.checkInfoError");
                    Toast.makeText(HitFitApplication.getInstance(), R.string.device_info_error, Toast.LENGTH_SHORT).show();
                    c.d(logTag, "onReceiveInfo() e = 设备信息不正确");
                    Log.d(logTag, "onReceiveInfo: checkIsNotOk");
                }
            }

            @Override
            public void onCancel() {
                Log.d(logTag, "onCancel: duankai");
                // Example: at 80 or below a disconnect clears the flags, broadcasts parameterError
                // and stops; at 81 or more it is ignored. The field is only set by fotaCallback.
                if (progress <= 80) {
                    cancelNotification();
                    PreferenceUtils.putBoolean(HitFitApplication.getInstance(), "isSendUpdateFile", false);
                    PreferenceUtils.putBoolean(HitFitApplication.getInstance(), "isupdate", false);
                    BroadcastHelper.sendBroadcast(UpdateService.this, "com.dorlebex.parameterError");
                    stopSelf();
                }
            }

            @Override
            public void onConnectTimeOut() {
                // Only logs; the tick listener has already stopped the timer and shown the timeout
                // toast.
                Log.d(logTag, "onConnectTimeOut: onConnectTimeOut");
            }
        };
    }

    /**
     * On a(f) it stores the b field of the result as newVersionName and broadcasts it with
     * checkOK; on a(int) it broadcasts checkFail.
     */
    private void checkNewVersion() {
        a_2.a(new com.adups.iport.e.a() {
            @Override
            public void a(f appInfo) {
                newVersionName = appInfo.b;
                BroadcastHelper.sendBroadcast(UpdateService.this, "newVersionName", newVersionName, "com.dorlebex.checkOK");
                Log.d(logTag, "onCheckSuccess: hasNewVersion" + newVersionName);
            }

            @Override
            public void a(int i) {
                BroadcastHelper.sendBroadcast(UpdateService.this, "com.dorlebex.checkFail");
                Log.d(logTag, "onCheckSuccess: notHasNewVersion0000");
            }
        });
    }

    /**
     * The connect timer is restarted before binding, so it counts from the bind and is stopped by
     * ACTION_GATT_CONNECTED. The connection itself starts in onServiceConnected.
     */
    public void connectDevice(BluetoothDevice newDevice) {
        device = newDevice;
        c.a(logTag, "onConnect() device = " + newDevice);
        ConnectTimer.getInstance().stop();
        ConnectTimer.getInstance().start();

        Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
        isBound = bindService(gattServiceIntent, serviceConnection, BIND_AUTO_CREATE);
        ConnectTimer.getInstance().setListener(new ConnectTimer.TickListener() {
            @Override
            public void onTick(int seconds) {
                // Fires once a tick reports more than 10 seconds, for example 11; stopping the
                // timer keeps it from firing on later ticks.
                if (seconds > 10) {
                    Toast.makeText(HitFitApplication.getInstance(), R.string.time_out_tip, Toast.LENGTH_LONG).show();
                    ConnectTimer.getInstance().stop();
                    connectCallback.onConnectTimeOut();
                }
            }
        });
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //判断是否存在此Action，如果没有设置这些值，revice不能被调用
        checkReceiver = new UpdatesServiceReceiver();
        //注册fota操作回调
        FotaOperator.getInstance(this).registerFotaCallback(fotaCallback);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dorlebex.check");
        filter.addAction("com.dorlebex.checkEndUpdate");
        registerReceiver(checkReceiver, filter);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        //初始设置
        initConnection();
        Context context = this;
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(NOTIFICATION_SERVICE);
        // Differs from ID 0 used for progress, so cancelNotification leaves this foreground
        // notification in place.
        int notifyID = 1193046;
        String NOTIFICATION_CHANNEL_ID = "dorlebex_noti";

        // 8.0以上需要特殊处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, context.getString(com.edmodo.cropper.R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            channel.setLightColor(ContextCompat.getColor(context, R.color.color_base));
            channel.setDescription(context.getString(R.string.server_name));
            notificationManager.createNotificationChannel(channel);
        }

        //点击通知,打开SplashAct
        PendingIntent resultIntend = PendingIntent.getActivity(this, 0,
                new Intent(this, SplashAct.class), 0);
        Log.d(logTag, "restartService: not enter");
        Log.d(logTag, "restartService: enter");
        Bitmap bitmap = BitmapFactory.decodeResource(HitFitApplication.getInstance().getResources(), R.mipmap.ic_launcher);
//        内容
        Notification notification = new NotificationCompat.Builder(context)
                .setTicker(context.getString(com.edmodo.cropper.R.string.app_name)).setContentTitle(context.getString(com.edmodo.cropper.R.string.app_name))
                .setContentText(context.getString(R.string.server_name)).setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(bitmap).setChannelId(NOTIFICATION_CHANNEL_ID)
                .setContentIntent(resultIntend).build();
//        提权为前台进程
        startForeground(notifyID, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(checkReceiver);
        unregisterReceiver(bluetoothReceiver);
        FotaOperator.getInstance(this).unregisterFotaCallback(fotaCallback);
        // Without this, the delayed read could run after bleService is cleared below.
        handler.removeCallbacks(characteristicRunnable);
        Log.d(logTag, "onDestroy: update_end");
        //取消绑定服务
        if (isBound) {
            unbindService(serviceConnection);
            isBound = false;
        }
        this.bleService = null;
        PreferenceUtils.putBoolean(HitFitApplication.getInstance(), "isupdate", false);
        PreferenceUtils.putBoolean(HitFitApplication.getInstance(), "isSendUpdateFile", false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
