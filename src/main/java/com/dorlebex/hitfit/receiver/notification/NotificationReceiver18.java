/*
 * Listens to status-bar notifications and forwards selected ones to a paired device through
 * NotificationController. onCreate starts it as a foreground service, with its own channel on
 * Android O and later. Each posted notification must pass shouldPush, the global "CLOSE_ALL"
 * preference and a per-app preference that maps the package to an app ID. Only then is it built
 * into NotificationData, deduplicated by isNewData, sent and recorded in PendingNotifications.
 * Removing a recorded notification on the phone sends a delete by message ID. Intents passed to
 * onStartCommand go through MessageHandler, which cancels the matching phone notification and
 * drops it from the pending list.
 */
package com.dorlebex.hitfit.receiver.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.edmodo.cropper.R;
import com.dorlebex.hitfit.startpage.SplashAct;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.mediatek.ctrl.notification.NotificationController;
import com.mediatek.ctrl.notification.NotificationData;

import java.util.ArrayList;

/**
 * 通知消息拦截接收器
 */
public class NotificationReceiver18 extends NotificationListenerService {
    private static final String CHANNEL_ID = "dorlebex_noti";
    /**
     * ID of the service's own foreground notification passed to startForeground.
     */
    private static final int SERVICE_ID = 1193046;
    /**
     * Builds NotificationData from a posted Notification plus its package, tag and ID.
     */
    private NotificationDataFactory notificationFactory = null;

    public NotificationReceiver18() {
        super();
        notificationFactory = new NotificationDataFactory(this);
    }
    /**
     * Time of the previous shouldPush call that got past the visibility check, in milliseconds.
     */
    private long lastPostTime = 0;
    /**
     * Only VISIBILITY_PRIVATE notifications pass. After a gap of more than 3 s any such
     * notification passes. Within 3 s it passes only if its text plus title differs from the last
     * compared pair. Example: lastText is "", then "hi"/"A" arrives 1 s after a pass and goes
     * through, storing "hiA"; the same pair 0.5 s later is dropped.
     */
    private boolean shouldPush(Notification notification){

        if(notification.visibility != Notification.VISIBILITY_PRIVATE){
            return false;
        }
        long now = System.currentTimeMillis();

        // This branch resets the timer but leaves lastText alone, so the next close call compares
        // against whatever was stored earlier.
        if(now - this.lastPostTime > 3000)
        {    //时间差很大的情况下,肯定是不同的通知
            this.lastPostTime = now;
            return true;
        }


        // Moving the timestamp on every close call means a steady stream under 3 s apart never
        // reaches the long-gap branch.
        this.lastPostTime = now;

        Bundle bundle = notification.extras;
        if(bundle == null || bundle.isEmpty()){
            return  false;
        }

        // Falls back to the summary text when no main text is set; a null text or title joins into
        // the key as the string "null".
        String title = bundle.getString("android.title");
        CharSequence text = bundle.getCharSequence("android.text");
        if(text == null){
            text = bundle.getCharSequence("android.summaryText");
        }

        boolean changed = !this.lastText.equals(text + title);
        this.lastText = text + title;

        return changed;

    }

    /**
     * Text plus title of the last notification compared inside the 3 s window.
     */
    String lastText = "";


    /**
     * Last NotificationData accepted by isNewData.
     */
    NotificationData lastData;

    /**
     * 判断是否与上一条通知信息相同,如果相同需要忽略
     */
    public boolean isNewData(NotificationData newData) {
        // Two entries count as the same when they share a package and the second entry of their
        // text list. If that comparison throws, for example on a short or null text list, the new
        // data is treated as new. Every accepted entry replaces lastData.
        if (null != lastData) {
            try {
                if (lastData.getPackageName().equals(newData.getPackageName())
                        && lastData.getTextList()[1].equals(newData.getTextList()[1])) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                lastData = newData;
                return true;
            }

        }
        lastData = newData;
        return true;
    }
    /**
     * Instance field holding the app ID chosen for the notification being handled; each accepted
     * notification overwrites it.
     */
    int appId;

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    private MessageHandler handler;

    private Looper looper;

    @Override
    public void onCreate() {
        // The handler must exist before onStartCommand posts to it, and Android runs onCreate
        // first. It runs on the main looper.
        looper = Looper.getMainLooper();
        handler = new MessageHandler(looper);
        super.onCreate();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O on; on older versions the builder's
        // channel ID has no channel behind it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            //配置notification channel
            notificationChannel.setLightColor(getResources().getColor(com.dorlebex.juowatch.R.color.color_base));
            String channelDesc = getString(com.dorlebex.juowatch.R.string.server_name);
            notificationChannel.setDescription(channelDesc);

            notificationManager.createNotificationChannel(notificationChannel);

        }
        String title = getString(R.string.app_name);
        String msg = getString(com.dorlebex.juowatch.R.string.server_name);
        Intent splashIntent = new Intent(NotificationReceiver18.this, SplashAct.class); //跳转到的目标界面
        // Tapping the service's own notification opens SplashAct; request code and flags are both
        // 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(NotificationReceiver18.this, 0, splashIntent, 0);
        Log.d("dorlebex1", "restartService: not enter");
        Log.d("dorlebex1", "restartService: enter");
        Bitmap largeIcon = BitmapFactory.decodeResource(HitFitApplication.getInstance().getResources(), com.dorlebex.juowatch.R.mipmap.ic_launcher);
        //获得Notification实例
        Notification notification=new NotificationCompat.Builder(this)
                .setTicker(title)
                .setContentTitle(title)//标题
                .setContentText(msg)//内容
                .setSmallIcon(com.dorlebex.juowatch.R.mipmap.ic_launcher)//小图标
                .setLargeIcon(largeIcon)//大图标
                .setChannelId(CHANNEL_ID)
                .setContentIntent(pendingIntent)
                .build();

        // Runs the listener as a foreground service under the channel created above.
        startForeground(SERVICE_ID, notification);
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }


    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        if(notification == null)
            return;
        Log.i("dorlebex1", "onNotificationPosted:****  "+notification.toString() +"   ****"+sbn.getPackageName());
            // Rate and content filtering runs before the preference checks, so even notifications
            // later rejected by preferences move the shouldPush timer and text.
            if(!shouldPush(notification))
                return;
            // The global switch defaults to off, so forwarding is enabled unless it is set.
            if(PreferenceUtils.getBoolean(HitFitApplication.getInstance(), "CLOSE_ALL", false)){
                return;
            }

            boolean needPush = false;

            // && binds tighter than ||, so each half checks the callNotify preference. A package
            // containing "sms" in any case, or the in-call UI, gets ID 10001. This is a separate
            // if, so a match in the chain below overwrites that ID.
            if(PreferenceUtils.getBoolean(HitFitApplication.getInstance(), PrefKeys.callNotify, true) && sbn.getPackageName().toLowerCase().contains("sms") ||
                    PreferenceUtils.getBoolean(HitFitApplication.getInstance(), PrefKeys.callNotify, true) && sbn.getPackageName().contains("com.android.incallui")){
                appId = 10001;
                needPush = true;
            }
            // Known apps get fixed IDs 10002 to 10008, each only when its preference is on, and
            // each preference defaults to true. The first match in the chain wins.
            if(PreferenceUtils.getBoolean(HitFitApplication.getInstance(), PrefKeys.facebook, true) && (sbn.getPackageName().contains("com.facebook.katana") || sbn.getPackageName().contains("com.facebook.orca"))){
                appId = 10002;
                needPush = true;
            }
            else if(PreferenceUtils.getBoolean(HitFitApplication.getInstance(), PrefKeys.twitter, true) && sbn.getPackageName().contains("com.twitter.android")){
                appId = 10003;
                needPush = true;
            }
            else if(PreferenceUtils.getBoolean(HitFitApplication.getInstance(), PrefKeys.whatsApp, true) && sbn.getPackageName().contains("com.whatsapp")){
                appId = 10004;
                needPush = true;
            }

            else if(PreferenceUtils.getBoolean(HitFitApplication.getInstance(), PrefKeys.skype, true) && (sbn.getPackageName().contains("com.skype.rover") || sbn.getPackageName().contains("com.skype.raider"))){
                appId = 10005;
                needPush = true;
            }
            else if(PreferenceUtils.getBoolean(HitFitApplication.getInstance(), PrefKeys.qq, true) && (sbn.getPackageName().contains("com.tencent.mobileqq") || sbn.getPackageName().contains("com.tencent.qqlite"))){
                appId = 10006;
                needPush = true;
            }
            else if(PreferenceUtils.getBoolean(HitFitApplication.getInstance(), PrefKeys.wechat, true) && sbn.getPackageName().contains("com.tencent.mm")){
                appId = 10007;
                needPush = true;
            }
            else if(PreferenceUtils.getBoolean(HitFitApplication.getInstance(), PrefKeys.gmail, true) && sbn.getPackageName().contains("com.google.android.gm")){
                appId = 10008;
                needPush = true;
            }
            else if(AppFilter.isAppSelected(this, sbn.getPackageName())){
                int appIndex = AppFilter.getAppIndex(this, sbn.getPackageName());
                appId = 10009 + appIndex;
                needPush = true;
            }

            if(needPush){
                // The notification's own tag and ID go into the data, so a later removal can
                // rebuild an equal entry.
                NotificationData data = notificationFactory.create(notification,sbn.getPackageName(),sbn.getTag(),sbn.getId());
                data.setAppID(String.valueOf(appId));
                Log.i("dorlebex1", "onNotificationPosted: push "+data);

                // Only data that differs from the last accepted entry is sent and stored as
                // pending.
                if (isNewData(data)) {
                    Log.i("dorlebex1", "onNotificationPosted: defu "+data);
                    NotificationController.getInstance(HitFitApplication.getInstance()).sendNotfications(data);
                    // Kept so that removing it on the phone deletes it on the watch too.
                    PendingNotifications.getInstance().add(data);
                }

            }

    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Nothing is sent for removals that do not match a pending entry.
        if(sbn == null)
            return;
        try {
            // Listener callbacks require API 18; below that the method returns at once.
            if(android.os.Build.VERSION.SDK_INT < 18)
                return;

            Notification notification = sbn.getNotification();
            if(notification == null)
                return;
            // Rebuilds the data from the removed notification so equals can find the entry stored
            // when it was posted.
            NotificationData data = notificationFactory.create(notification,sbn.getPackageName(),sbn.getTag(),sbn.getId());
            ArrayList<NotificationData> pendingList = PendingNotifications.getInstance().getNotifications();
            for(NotificationData pending : pendingList){
                if(pending.equals(data)) {
                    NotificationController.getInstance(getBaseContext()).sendDelNotfications(data.getMsgId());
                    pendingList.remove(pending);
                    PendingNotifications.getInstance().persist();
                    // The loop has to stop right after removing from the list it iterates, or the
                    // for-each iterator throws a ConcurrentModificationException.
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    /**
     * Runs on the main looper and handles intents that onStartCommand wraps in messages.
     */
    private final class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Intent intent = (Intent) msg.obj;
            int msgId = -1;
            if (intent != null) {
                // Without an intent or a "msgid" extra the ID is -1, and only a pending entry with
                // ID -1 would match.
                msgId = intent.getIntExtra("msgid", -1);
            }

            // The size is read once, so the loop breaks right after removing an entry rather than
            // reading past the shrunken list.
            int len = PendingNotifications.getInstance().getNotifications().size();
            for(int i=0; i< len; i++){
                NotificationData data = PendingNotifications.getInstance().getNotifications().get(i);
                if(data.getMsgId() == msgId){
                    PendingNotifications.getInstance().removeById(String.valueOf(msgId));
                    PendingNotifications.getInstance().persist();
                    // Removes the pending record and persists it before cancelling the phone
                    // notification with its stored package, tag and ID.
                    cancelNotification(data.getPackageName(), data.getTag(), data.getMsgId());

                    break;
                }
            }

            super.handleMessage(msg);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Passes the intent and start ID to MessageHandler to be processed later on the main
        // thread; the return value is whatever the superclass gives.
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
        return super.onStartCommand(intent, flags, startId);
    }
}
