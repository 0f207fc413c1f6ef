/*
 * Runs a GPS workout as a foreground service, driven by framework notifications named
 * RES_PROJECT_PUBLIC. Type 1048653 starts a session, 1048652 pauses or resumes the one-second
 * timer, and 1048654 ends it and optionally saves it. Each location fix appends a point to list,
 * and updateData turns the last two points into segment distance, speed, pace and calories, then
 * broadcasts the list and the fix. Timer ticks, session start and session end are posted to
 * handler, which increments time and broadcasts the running totals. Totals, time and list are
 * shared by the handler work and the GPS callbacks, and they are reset only when a session ends.
 */
package com.dorlebex.hitfit.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.edmodo.cropper.R;
import com.google.android.gms.maps.model.LatLng;
import com.dorlebex.hitfit.db.TbV3GpsDao;
import com.dorlebex.hitfit.db.TbV3GpsTotalDao;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.model.TbV3GpsModel;
import com.dorlebex.hitfit.model.TbV3GpsTotalModel;
import com.dorlebex.hitfit.startpage.SplashAct;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.LocationTracker;
import com.dorlebex.hitfit.utils.PrefKeys;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

/**
 * gps 服务
 */

public class GpsService extends BaseService implements LocationTracker.GpsUpdateListener {
    
    /**
     * Points of the current session; cleared by gpsStart and by saveData.
     */
    List<TbV3GpsModel> list = new ArrayList<>();
    
    /**
     * Minutes per kilometre, derived as 60 / speed.
     */
    double pace;//配速
    double cals;//卡路里
    /**
     * Kilometres per hour.
     */
    double speed;//速度
    double distance;//距离  单位公里
    
    /**
     * Counted by timer ticks, not wall clock, so paused periods add nothing.
     */
    int time;//时间    单位秒
    
    private Timer mTimer;
    private TimerTask mTimerTask;
    int sportId;
    long startTime;
    /**
     * Copied onto each point as its state; a segment that touches a paused point counts as zero.
     */
    boolean pause;
    int satelliteCount;
    /**
     * Default used unless the session holds a weight; read in onStartCommand.
     */
    int weight = 65;//kg
    
    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager manager =
                (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; the id must match channelId below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel("dorlebex_noti", this.getString(R.string.app_name),
                            NotificationManager.IMPORTANCE_HIGH);
            channel.setLightColor(ContextCompat.getColor(this, com.dorlebex.juowatch.R.color.color_base));
            channel.setDescription(this.getString(com.dorlebex.juowatch.R.string.server_name));
            manager.createNotificationChannel(channel);
        }
        
        // startForeground needs a non-zero id.
        int notificationId = 0x123456;
        String channelId = "dorlebex_noti";
        
        Intent intent = new Intent(this, SplashAct.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        
        Log.d("ContentValues", "restartService: not enter");
        Log.d("ContentValues", "restartService: enter");
        
        // 前台服务
        // 设置状态栏小图标
        // 设置通知标题
        // 设置通知内容
        // 设置下拉大图标
        Bitmap bitmap = BitmapFactory.decodeResource(HitFitApplication.getInstance().getResources(), com.dorlebex.juowatch.R.mipmap.ic_launcher);
        startForeground(notificationId,
                new NotificationCompat.Builder(this).setTicker(getString(R.string.app_name))
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(getString(com.dorlebex.juowatch.R.string.server_name))
                        .setSmallIcon(com.dorlebex.juowatch.R.mipmap.ic_launcher)
                        .setLargeIcon(bitmap)
                        .setChannelId(channelId)
                        .setContentIntent(pendingIntent)
                        .build());
        
    }
    
    @Override
    public void handNotification(INotification notification) {
        
        if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {
            Message message;
            switch (notification.getType()) {
                case 1048652:
                    stopOrRestart(notification);
                    break;
                case 1048653:
                    // The object must be an Integer; it selects the calorie factor in getSportK.
                    sportId = (Integer) notification.getObj();
                    message = Message.obtain();
                    message.arg1 = 2;
                    handler.sendMessage(message);
                    
                    // The timer task runs with zero delay, so the first tick arrives at once and
                    // time reaches 1 straight away.
                    startTime();
                    pause = false;
                    break;
                case 1048654:
                    message = Message.obtain();
                    message.arg1 = 3;
                    // A map that must hold "startTime" (Long) and "isSave" (Boolean); saveData
                    // reads both.
                    message.obj = notification.getObj();
                    handler.sendMessage(message);
                    break;
            }
        }
        
    }
    
    /**
     * Clears the previous points so a new session starts empty, then registers for fixes and
     * records the wall-clock start.
     */
    private void gpsStart() {
        list.clear();
        LocationTracker.getInstance().startLocationUpdates();
        LocationTracker.getInstance().addGpsListener(this);
        startTime = System.currentTimeMillis();
    }
    
    @Override
    public String[] listNotificationInterests() {
        return new String[]{"RES_PROJECT_PUBLIC"};
    }
    
    @Override
    public void onGPSUpdate(Location location) {
        // The point must be added first, because updateData reads the last two entries of list.
        addGpsModel(location);
        updateData(location);
        
    }
    
    /**
     * Builds a point stamped with the current time, the coordinates as strings, the pause flag and
     * the sport id.
     */
    private void addGpsModel(Location location) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        TbV3GpsModel model = new TbV3GpsModel();
        model.setTimestamp(System.currentTimeMillis());
        model.setLatitude(location.getLatitude() + "");
        model.setLongitude(location.getLongitude() + "");
        model.setAltitude(location.getAltitude());//海拔
        model.setState(pause);
        model.setSportId(sportId);
        // The date is formatted as yyyyMMdd digits and parsed into a long.
        model.setDate(Long.parseLong(DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd")));
        model.setWeek(DateUtils.getWeekOfYearFromMillis(System.currentTimeMillis()));
        model.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        // Calendar months are zero-based, so 1 is added.
        model.setMonth(calendar.get(Calendar.MONTH) + 1);
        model.setYear(calendar.get(Calendar.YEAR));
        list.add(model);
    }
    
    private void updateData(Location location) {
        
        System.out.println(" dorlebex updateData:*************** " + location + "  " + location.getProvider() + "  list size: " + list.size());
        // Needs at least two points, so the first fix never gets segment values.
        if (list.size() >= 2) {//当前和上次
            TbV3GpsModel gpsModel = list.get(list.size() - 1);
            TbV3GpsModel lastModel = list.get(list.size() - 2);
            if (!gpsModel.isState() && !lastModel.isState()) {
                LatLng endLatLng = new LatLng(Double.parseDouble(gpsModel.getLatitude()),
                        Double.parseDouble(gpsModel.getLongitude()));
                LatLng startLatLng = new LatLng(Double.parseDouble(lastModel.getLatitude()),
                        Double.parseDouble(lastModel.getLongitude()));
                
                double d = LocationTracker.getInstance().calculateDistance(endLatLng, startLatLng);
                
                // Divided by 1000 so the segment matches the kilometre total.
                d = HitFitUtils.roundDoubleOr(d / 1000d, 5, 0);
                distance = distance + d;
                long span = gpsModel.getTimestamp() - lastModel.getTimestamp();
                // A zero segment keeps the previous speed and pace, so pace never divides by zero.
                // Example: 0.01 km over a span of 3600 ms is 0.001 h, giving 10 km/h and a pace of
                // 6 min/km.
                if (d != 0) {
                    speed = d / (span / 1000f / 3600f);
                    speed = HitFitUtils.roundDoubleOr(speed, 5, 0);
                    pace = 60 / speed;
                }
                double k = getSportK();
                // Calories are weight × kilometres × sport factor; for example, 65 kg over 0.01 km
                // with sport 0 gives 65 × 0.01 × 0.6142 ≈ 0.399.
                double cal = HitFitUtils.roundDoubleOr(weight * d * k, 5, 0);
                cals += cal;
                gpsModel.setCalorie(cal);
                gpsModel.setDistance(HitFitUtils.roundDoubleOr(d, 5, 0));
                gpsModel.setSteps(0);
                gpsModel.setSpeed(speed);
                gpsModel.setPace(pace);
                gpsModel.setSpan_time(span);
            } else {
                gpsModel.setCalorie(0);
                gpsModel.setDistance(0);
                gpsModel.setSteps(0);
                gpsModel.setSpeed(0);
                gpsModel.setPace(0);
                gpsModel.setSpan_time(0L);
            }
            list.set(list.size() - 1, gpsModel);
            System.out.println(" dorlebex  updateData: " + gpsModel);
        }
        // Both broadcasts go out on every fix, including the first one, which has no segment
        // values; 1048649 carries the whole list and 1048650 carries the raw fix.
        Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 1048649, list));
        Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 1048650, location));
    }
    
    /**
     * Calorie factor per kilometre per kilogram: sport 0 and sport 1 have their own values, and
     * any other id uses the default.
     */
    private double getSportK() {
        switch (sportId) {
            case 0:
                return 0.6142;
            case 1:
                return 1.0360;
            default:
                return 0.8214;
        }
    }
    
    @Override
    public void removeNotifications() {
        
    }
    
    @Override
    public void registNotifications() {
        
    }
    
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            
            // Message codes: 1 is a timer tick, 2 starts GPS, and 3 ends the session.
            switch (msg.arg1) {
                case 1:
                    time++;
                    getMapForUIData();
                    
                    break;
                case 2:
                    gpsStart();
                    break;
                case 3:
                    saveData(msg);
                    
                    break;
            }
            
        }
    };
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HitFitApplication application = HitFitApplication.sharedInstance();
        Session session = application.getSession();
        // The session weight, when present, replaces the 65 kg default before any calories are
        // computed.
        if (!HitFitUtils.isNullOrEmpty(session.getWeight())) {
            weight = Integer.parseInt(session.getWeight());
        }
        LocationTracker.getInstance().init();
        // The callback only stores the count, which each tick sends under the "Status" key.
        LocationTracker.getInstance().setSatelliteCallback(new LocationTracker.SatelliteCountCallback() {
            @Override
            public void onSatelliteCount(int count) {
                satelliteCount = count;
            }
        });
        
        return super.onStartCommand(intent, flags, startId);
    }
    
    /**
     * Sends the running totals to the UI as notification 1048651, once per timer tick.
     */
    private void getMapForUIData() {
        Map<String, Object> map = new HashMap<>();
        map.put(PrefKeys.distance, distance);
        map.put("CALORIE", cals);
        map.put("PACE", pace);
        map.put("TIME", time);
        map.put("Status", satelliteCount);
        Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 1048651, map));
        
    }
    
    @Override
    public void onDestroy() {
        // Cancelling the timer and detaching from the tracker means no tick or fix arrives after
        // the service is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        LocationTracker.getInstance().stopLocationUpdates();
        LocationTracker.getInstance().removeGpsListener(this);
        super.onDestroy();
        
    }
    
    /**
     * The Timer is reused, but a cancelled TimerTask cannot be scheduled again, so a new task is
     * made each time. Cancelling the old one keeps a resume from producing double ticks.
     */
    private void startTime() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, so the increment is posted to handler
                // rather than done here.
                Message message = Message.obtain();
                message.arg1 = 1;
                handler.sendMessage(message);
                
            }
        };
        
        mTimer.schedule(mTimerTask, 0, 1000);
    }
    
    /**
     * Only the task is cancelled; the Timer is kept so that startTime can schedule on it when the
     * session resumes.
     */
    private void stopTime() {
        if (mTimer != null) {
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
        }
    }
    
    /**
     * 暂停或者继续
     */
    private void stopOrRestart(INotification notification) {
        // The object must be a Boolean: true pauses the timer and false resumes it. The flag is
        // also stamped on the points that follow.
        pause = (boolean) notification.getObj();
        if (pause) {
            stopTime();
        } else {
            startTime();
        }
    }
    
    /**
     * 结束运动保存数据
     */
    private void saveData(Message message) {
        Map<String, Object> map = (Map<String, Object>) message.obj;
        // The caller's start time replaces the one set in gpsStart, so it is the value saved in
        // the total.
        startTime = (long) map.get("startTime");
        boolean isSave = (boolean) map.get("isSave");
        // Timing and GPS stop before saving, so no tick or fix changes the totals or the list
        // while they are written.
        stopTime();
        LocationTracker.getInstance().stopLocationUpdates();
        LocationTracker.getInstance().removeGpsListener(this);
        if (isSave) {
            saveData();
        }
        // The totals are reset whether or not the session was saved; an unsaved list stays until
        // the next gpsStart clears it.
        cleanParam();
        
    }
    
    /**
     * 全部清零
     */
    private void cleanParam() {
        time = 0;
        distance = 0;
        pace = 0;
        speed = 0;
        cals = 0;
        satelliteCount = 0;
        
    }
    
    private void saveData() {
        TbV3GpsTotalModel model = getTotalModel();
        int totalId = TbV3GpsTotalDao.sharedInstance().saveSportTotal(model);
        // The points are saved only when the total row returns an id other than -1, and they are
        // linked to that id.
        if (totalId != -1) {
            TbV3GpsDao.sharedInstance().saveGpsList(list, totalId);
        }
        if (model.getTotalTime() > 600) {
            model.getTotalDistance();
        }
        list.clear();
    }
    
    /**
     * Builds the session summary from the running totals. Average pace is minutes per km and
     * average speed is km per hour; for example, 1800 s over 5 km gives 30 / 5 = 6 min/km and 5 /
     * 0.5 = 10 km/h.
     */
    private TbV3GpsTotalModel getTotalModel() {
        TbV3GpsTotalModel model = new TbV3GpsTotalModel();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        model.setSportId(sportId);
        model.setDate(Long.parseLong(DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd")));
        model.setWeek(DateUtils.getWeekOfYearFromMillis(System.currentTimeMillis()));
        model.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        model.setMonth(calendar.get(Calendar.MONTH) + 1);
        model.setYear(calendar.get(Calendar.YEAR));
        model.setAvg_hr(0);
        model.setTotalCalories(cals);
        model.setTotalDistance(distance);
        model.setTotalTime(time);
        model.setTotalSteps(0);
        // A start time of 0 means none was recorded, so the current time is used instead.
        model.setStart_time(startTime == 0 ? System.currentTimeMillis() : startTime);
        model.setEnd_time(System.currentTimeMillis());
        model.setAvg_pace(distance != 0 ? (time / 60f) / distance : 0);
        double hours = time / 60f / 60f;
        model.setAvg_speed(hours != 0 ? distance / hours : 0);
        
        return model;
    }
}
