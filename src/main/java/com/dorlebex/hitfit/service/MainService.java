/*
 * Runs the app's long-lived background service that links the phone to the paired watch and keeps
 * that link alive. onCreate wires everything up: a broadcast receiver, the wearable controllers,
 * the battery, find-me, call, SMS and notification hooks, a leaderboard response listener and
 * companion services, and then it goes foreground. onStartCommand starts a 15-second reconnect
 * timer and data sync, and onDestroy undoes most of this registration. Events posted under
 * "RES_PROJECT_PUBLIC" reach handNotification, which dispatches them by type to Bluetooth, sync,
 * find-me and anemometer actions.
 */
package com.dorlebex.hitfit.service;

import static android.content.ContentValues.TAG;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;

import com.edmodo.cropper.R;
import com.dorlebex.hitfit.activity.leaderboard.RankRequester;
import com.dorlebex.hitfit.anemograph.device.AnemometerController;
import com.dorlebex.hitfit.controller.AlarmController;
import com.dorlebex.hitfit.controller.BatteryMonitor;
import com.dorlebex.hitfit.controller.SportDataController;
import com.dorlebex.hitfit.data.WatchSyncManager;
import com.dorlebex.hitfit.db.LeaderBoardMessageDao;
import com.dorlebex.hitfit.pedometer.BluetoothConnector;
import com.dorlebex.hitfit.pedometer.WatchCmdDispatcher;
import com.dorlebex.hitfit.receiver.music.MusicRemoteController;
import com.dorlebex.hitfit.receiver.notification.CallStateListener;
import com.dorlebex.hitfit.receiver.notification.NotificationListenerService2;
import com.dorlebex.hitfit.receiver.notification.NotificationReceiver;
import com.dorlebex.hitfit.receiver.notification.NotificationReceiver18;
import com.dorlebex.hitfit.receiver.notification.SmsContentObserver;
import com.dorlebex.hitfit.receiver.notification.SystemNotificationService;
import com.dorlebex.hitfit.receiver.remotecamera.RemoteCameraService;
import com.dorlebex.hitfit.service.find_me.FindMeUtil;
import com.dorlebex.hitfit.startpage.SplashAct;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.mediatek.camera.service.RemoteCameraController;
import com.mediatek.ctrl.epo.EpoDownloadController;
import com.mediatek.ctrl.fota.common.FotaOperator;
import com.mediatek.ctrl.map.MapController;
import com.mediatek.ctrl.notification.NotificationController;
import com.mediatek.ctrl.sos.SOSController;
import com.mediatek.ctrl.sync.DataSyncController;
import com.mediatek.ctrl.yahooweather.YahooWeatherController;
import com.mediatek.leprofiles.PxpFmStatusChangeListener;
import com.mediatek.leprofiles.PxpFmStatusRegister;
import com.mediatek.leprofiles.bas.BatteryChangeListener;
import com.mediatek.wearable.VxpInstallController;
import com.mediatek.wearable.WearableManager;

import java.util.Timer;
import java.util.TimerTask;

import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

public class MainService extends BaseService {

    /**
     * Resolved once, when the class loads, from the application singleton, so the application must
     * already exist before this class is first touched. Controller lookups use it here so they
     * never hold the service itself.
     */
    @SuppressLint("StaticFieldLeak")
    private static final Context sContext = HitFitApplication.getInstance().getApplicationContext();
    /**
     * Set in onCreate and exposed through getContext; it stays null until the first onCreate runs.
     */
    private static Context context;
    /**
     * Process-wide slot filled and cleared only through the two static setters below.
     */
    private static NotificationReceiver sNotificationReceiver;
    /**
     * Created once by registerListener and handed to RankRequester; onDestroy removes this same
     * instance.
     */
    RankRequester.ResponseListener listener;
    /**
     * Device address from the last connect request, kept so it can be saved once the link is
     * confirmed.
     */
    String tempAddress;
    private SystemNotificationService mSystemNotificationService = null;
    private CallStateListener mCallService = null;
    private RemoteCameraService mRemoteCameraService = null;
    private NotificationListenerService2 mNotificationService = null;
    private SmsContentObserver smsContentObserver = null;
    private Timer mTimer;
    private TimerTask mTimerTask;
    Handler handler = new Handler();
    /**
     * Gate for reSync(): the command is sent only while this is true, and the flag is cleared
     * right after sending.
     */
    private boolean reSync = false;
    /**
     * Handles only three of the actions it is registered for. It does nothing at all while the
     * wearable link is unavailable, so screen state is not updated during that time.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "MainService onReceive action = " + action);
            if (!WearableManager.getInstance().isAvailable()) {
                return;
            }
            if ("com.dorlebex.hitfit.ACTOIN_QUERY_SMARTWATCH_SYNC_DATA".equals(action)) {
                WatchCmdDispatcher.getInstance().onReplyData(intent);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // A screen-off broadcast stores 1 and an unlock (USER_PRESENT) stores 0 on the
                // application object. Screen-on is registered but does not change the stored
                // value.
                int isScreenOn = 1;
                HitFitApplication.getInstance().setScreenON(isScreenOn);
                Log.d(TAG, "onReceive:************* " + isScreenOn);
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                int isScreenOn = 0;
                HitFitApplication.getInstance().setScreenON(isScreenOn);
                Log.d(TAG, "onReceive:************* " + isScreenOn);
            }
        }
    };

    /**
     * Forwards every status change reported by the find-me profile to FindMeUtil.
     */
    private PxpFmStatusChangeListener mStatusListener = new PxpFmStatusChangeListener() {

        @Override
        public void onStatusChange() {
            FindMeUtil.getInstance().stateCallBack();
        }
    };
    /**
     * Acts only on valid readings taken while charging. For example, plugged with 80 stores 80,
     * while unplugged or a reading of -1 is dropped.
     */
    private BatteryChangeListener mBatteryChangeListener = new BatteryChangeListener() {
        @Override
        public void onBatteryValueChanged(int battery, boolean plugged) {
            if (!plugged) { // Not Charging
                return;
            }
            if (battery == -1) {
                return;
            }
            DeviceConfig.getInstance().setPairIndex(battery);
        }
    };


    /**
     * Runs on the Timer thread and sends at most one CMD_PROJECT_PUBLIC/1001 command for each time
     * the flag is raised. If the link is down, the flag stays raised and the command is retried on
     * a later tick.
     */
    private void reSync() {
        if (reSync && WearableManager.getInstance().isAvailable()) {
            Log.d("dorlebex1", "reSync: ");
            sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 1001, null));
            reSync = false;
        }
    }

    private void registerListener() {
        // The null check keeps repeated calls from stacking several listeners on RankRequester.
        if (listener == null) {
            listener = new RankRequester.ResponseListener() {
                @Override
                public void response(int type, String resultStr) {
                    Log.d("dorlebex1", "response: service " + resultStr + " type " + type);
                    // Routes each leaderboard reply by request type to LeaderBoardMessageDao.
                    // Types not listed here are ignored.
                    switch (type) {
                        case 4098:
                            // Rank entries are added only while the map holds 24 or fewer of them,
                            // which caps how many are cached.
                            if (LeaderBoardMessageDao.getInstance().getRankMapSize() <= 24) {
                                LeaderBoardMessageDao.getInstance().addRankForMap(resultStr);
                            }
                            break;
                        case 4101:
                            //首页用户状态信息查询
                            LeaderBoardMessageDao.getInstance().analysisMessage(resultStr);
                            break;
                        case 4105:
                            //用户信息重新赋值
                            LeaderBoardMessageDao.getInstance().responseUser(resultStr);
                            break;
                        case 4112:
                            //找回用户信息
                            LeaderBoardMessageDao.getInstance().dataRestore(resultStr);
                            break;
                        case 4113:
                            //关注
                        case 4115:
                        case 4116:
                        case 4119:
                            LeaderBoardMessageDao.getInstance().addFollow(resultStr, type);
                            break;
                        case 4117:
                        case 4118:
                            LeaderBoardMessageDao.getInstance().addMessageForMap(resultStr, type);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void error(int type) {
                    Log.d("dorlebex1", "error: type " + type);
                }
            };
            RankRequester.getInstance().addListener(listener);
        }
    }

    /**
     * Called from onCreate before the service goes foreground. Each controller added here has a
     * matching removeController in onDestroy, so a controller added here without one would outlive
     * the service.
     */
    private void registerService() {
        Log.i(TAG, "registerService");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dorlebex.hitfit.ACTION_BLUETOOTH_SEND_EXCD_CMD");
        filter.addAction("com.dorlebex.hitfit.ACTOIN_QUERY_SMARTWATCH_SYNC_DATA");
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mReceiver, filter);
        WearableManager manager = WearableManager.getInstance();
        manager.addController(YahooWeatherController.getInstance(sContext));
        manager.addController(RemoteCameraController.getInstance());
        manager.addController(NotificationController.getInstance(sContext));
        manager.addController(MapController.getInstance(sContext));
        manager.addController(VxpInstallController.getInstance());
        manager.addController(DataSyncController.getInstance(sContext));
        manager.addController(EpoDownloadController.getInstance());
        manager.addController(MusicRemoteController.getInstance(sContext));
        manager.addController(SportDataController.getInstance());
        manager.addController(AlarmController.getInstance());
        manager.addController(SOSController.getInstance());
        BluetoothConnector.getInstance().registerListener();

        BatteryMonitor.register(mBatteryChangeListener);

        PxpFmStatusRegister.getInstance().registerFmListener(mStatusListener);
        // Calling getInstance creates the FOTA operator bound to the application context; the
        // returned value is not used.
        FotaOperator.getInstance(sContext);

        startSmsService();
        startCallService();
        startRemoteCameraService();
        startNotificationService();
        startNotificationService18();
        registerListener();
        Intent startIntent = new Intent(this, GpsService.class);
        // From Android O onward, startForegroundService is required when starting a service from
        // the background, and GpsService must then call startForeground itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(startIntent);
        } else {
            startService(startIntent);
        }
        AnemometerController.getInstance().init();
    }

    /**
     * Despite the name, this puts the service in the foreground. It relies on the static context
     * already being set, which is why onCreate assigns it first. On O and later, the channel is
     * created before the notification that names it, and the two id strings must match.
     */
    private void restartService() {
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "dorlebex_noti";
            NotificationChannel channel = new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            channel.setLightColor(android.support.v4.content.ContextCompat.getColor(context, com.dorlebex.juowatch.R.color.color_base));
            channel.setDescription(getString(com.dorlebex.juowatch.R.string.server_name));
            mNotificationManager.createNotificationChannel(channel);
        }
        //普通的通知
        Intent intent = new Intent(context, SplashAct.class);
        // Tapping the persistent notification opens the splash screen. Flags 0 means the
        // PendingIntent is created with default behaviour.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
        Log.d(TAG, "restartService: not enter");
        Log.d(TAG, "restartService: enter");
        Bitmap largeIcon = BitmapFactory.decodeResource(HitFitApplication.getInstance().getResources(), com.dorlebex.juowatch.R.mipmap.ic_launcher);
        android.app.Notification notification = new NotificationCompat.Builder(context)
                .setTicker(getString(R.string.app_name))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(com.dorlebex.juowatch.R.string.server_name))
                .setSmallIcon(com.dorlebex.juowatch.R.mipmap.ic_launcher)
                .setLargeIcon(largeIcon)
                .setChannelId("dorlebex_noti")
                .setContentIntent(pIntent)
                .build();
        // Must run soon after a foreground start on O and later, or the system stops the app. A
        // fixed id lets later calls replace the same notification instead of adding new ones.
        startForeground(1193046, notification);
    }

    public static void setNotificationReceiver(NotificationReceiver listener) {
        sNotificationReceiver = listener;
    }

    public static void clearNotificationReceiver() {
        sNotificationReceiver = null;
    }

    /**
     * Reuses one Timer and cancels the previous task first, so repeated onStartCommand calls leave
     * exactly one task running. MINUTE_IN_MILLIS / 4 gives 60000 / 4 = 15000 ms, starting right
     * away. While the "isupdate" preference is true, each tick does nothing, so reconnects stay
     * paused during that time.
     */
    private void startLocalNotification() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (!PreferenceUtils.getBoolean(HitFitApplication.getInstance(), "isupdate", false)) {
                    reSync();
                    Log.i("dorlebex1", "run: 15s times");
                    BluetoothConnector.getInstance().checkConnection();
                    BluetoothConnector.getInstance().reconnect();
                }
            }
        };
        mTimer.schedule(mTimerTask, 0L, DateUtils.MINUTE_IN_MILLIS / 4);
    }

    private void startSyncDataTask() {
        WatchSyncManager.sharedInstance().start();
    }

    /**
     * 关闭计时器和任务并停止同步
     */
    public void cancelTimerTask(Timer timer, TimerTask task) {
        try {
            if (timer != null) {
                timer.cancel();
            }
            if (task != null) {
                task.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        WatchSyncManager.sharedInstance().stop();
    }

    @Override
    public void handNotification(INotification notification) {
        String notifyName = notification.getName();
        // Only "RES_PROJECT_PUBLIC" is handled, which is the one name listed in
        // listNotificationInterests; the two must stay in step.
        if ("RES_PROJECT_PUBLIC".equals(notifyName)) {
            switch (notification.getType()) {
                case 7:
                    BluetoothConnector.getInstance().release();
                    break;
                case 12:
                    HTSettingSource.getIntance().SettingArea(notification);
                    break;
                case 1048656:
                    startSyncDataTask();
                    break;
                case 1048661:
                    connectNavigation(notification);
                    break;
                case 1048662:
                    AnemometerController.getInstance().stop();
                    break;
                case 1048660:
                    //判断连接状态
                    NavigationConnectChange((Integer) notification.getObj());
                    break;
                case 1048663:
                    AnemometerController.getInstance().start(this);
                    break;
                case 1048659:
                    FindMeUtil.getInstance().removeRunnable();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * State 0 stops the anemometer. Any other state saves the address remembered by
     * connectNavigation, if there is one. So a device is saved only after its connection is
     * reported, not when the connect is only requested.
     */
    private void NavigationConnectChange(int connectState) {
        if (connectState == 0) {
            AnemometerController.getInstance().stop();
        } else if (!HitFitUtils.isNullOrEmpty(tempAddress)) {
            PreferenceUtils.putString(HitFitApplication.getInstance(), PrefKeys.navigationAddress, tempAddress);
        }
    }


    /**
     * Empty or null addresses are ignored, so neither tempAddress nor the connect call changes in
     * that case.
     */
    private void connectNavigation(INotification notification) {
        String deviceAdd = (String) notification.getObj();
        if(!HitFitUtils.isNullOrEmpty(deviceAdd)){
            tempAddress = deviceAdd;
            AnemometerController.getInstance().connectDevice(deviceAdd);
        }
    }

    @Override
    public String[] listNotificationInterests() {
        // Only notifications named in this array are delivered to handNotification.
        return new String[]{"RES_PROJECT_PUBLIC"};
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void registNotifications() {
    }

    @Override
    public void removeNotifications() {
    }

    @Override
    public void onCreate() {
        context = HitFitApplication.getInstance();
        registerService();
        restartService();
        super.onCreate();
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startLocalNotification();
        startSyncDataTask();
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }


    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
        stopForeground(true);
        unregisterReceiver(mReceiver);
        WearableManager manager = WearableManager.getInstance();
        manager.removeController(SportDataController.getInstance());
        manager.removeController(AlarmController.getInstance());
        manager.removeController(RemoteCameraController.getInstance());
        manager.removeController(NotificationController.getInstance(sContext));
        manager.removeController(MusicRemoteController.getInstance(sContext));
        manager.removeController(VxpInstallController.getInstance());
        manager.removeController(DataSyncController.getInstance(sContext));
        manager.removeController(EpoDownloadController.getInstance());
        // BluetoothConnector was attached in registerService through its own registerListener and
        // is detached here directly on WearableManager.
        manager.unregisterWearableListener(BluetoothConnector.getInstance());
        manager.removeController(MapController.getInstance(sContext));
        manager.removeController(YahooWeatherController.getInstance(sContext));
        manager.removeController(SOSController.getInstance());
        BatteryMonitor.unregister();
        cancelTimerTask(mTimer, mTimerTask);
        RankRequester.getInstance().removeListener(listener);
        stopSmsService();
        stopNotificationService();
        stopCallService();
    }

    public void startSmsService() {
        // Every change under content://sms (inbox rows included) reaches the observer.
        smsContentObserver = new SmsContentObserver(this);
        getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, smsContentObserver);
    }

    public void startCallService() {
        Log.i(TAG, "startCallService()");
        // The listener is created once and reused. stopCallService sets it back to null, so a
        // later start builds a fresh one.
        if (mCallService == null) {
            mCallService = new CallStateListener(sContext);
        }
        TelephonyManager telephonyManager = (TelephonyManager) sContext
                .getSystemService(Context.TELEPHONY_SERVICE);

        // Only call-state changes are delivered to the listener. LISTEN_NONE in stopCallService
        // removes that subscription.
        telephonyManager.listen(mCallService, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void startNotificationService() {
        Log.i(TAG, "startNotificationService()");
        // Each call installs a new instance as NotificationController's static listener, replacing
        // any earlier one.
        mNotificationService = new NotificationListenerService2();
        NotificationController.setListener(mNotificationService);
    }

    public void startNotificationService18() {
        Intent startIntent = new Intent(this, NotificationReceiver18.class);
        // This uses the same version split as GpsService, so NotificationReceiver18 must call
        // startForeground on O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(startIntent);
        } else {
            startService(startIntent);
        }
    }

    public void startRemoteCameraService() {
        Log.i(TAG, "startRemoteCameraService()");
        // The new instance replaces whatever RemoteCameraController had as its listener, and
        // stopping is not handled here.
        mRemoteCameraService = new RemoteCameraService(sContext);
        RemoteCameraController.setListener(mRemoteCameraService);
    }


    public void stopSmsService() {
        Log.i(TAG, "stopSmsService()");
        // Both null checks matter: the observer is null if startSmsService never ran.
        if (getContentResolver() != null && smsContentObserver != null) {
            getContentResolver().unregisterContentObserver(smsContentObserver);
        }
    }

    public void stopCallService() {
        Log.i(TAG, "stopCallService()");
        if (mCallService != null) {
            TelephonyManager telephonyManager = (TelephonyManager) sContext
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // The call subscription is removed before the listener is released, so no late
            // call-state event reaches a listener that has already been released.
            telephonyManager.listen(mCallService, PhoneStateListener.LISTEN_NONE);
            mCallService.release();
            mCallService = null;
        }
    }

    public void stopNotificationService() {
        Log.i(TAG, "stopNotificationService()");
        // Clearing the controller's listener first means no incoming notification is routed to the
        // dropped instance.
        NotificationController.setListener(null);
        mNotificationService = null;
    }
}
