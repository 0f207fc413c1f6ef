/*
 * Runs the phone-side alert and passes proximity settings for a paired device. startPlay starts a
 * five-second vibration and a looping alarm sound, then schedules stopPlay five seconds later.
 * stopPlay waits another 500 ms before cancelling both, so an alert lasts about 5.5 seconds unless
 * stopped earlier. The lock object, isRunning and the shared handler keep a second startPlay from
 * overlapping a running alert. The other methods hand find-me mode to BatteryMonitor and stored
 * range preferences to LocalBluetoothLEManager.
 */
package com.dorlebex.hitfit.service;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;

import com.dorlebex.hitfit.controller.BatteryMonitor;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;
import com.mediatek.leprofiles.LocalBluetoothLEManager;
import com.mediatek.leprofiles.PxpFmStatusRegister;

import java.util.ArrayList;
import java.util.List;

import org.aiven.framework.model.controlMode.interf.INotification;

public class HTSettingSource {
    /**
     * Monitor shared by startPlay and the delayed stop task, guarding isRunning.
     */
    String lock = "lock_HTSettingSource";
    public static HTSettingSource mIntance;
    List<Integer> list = new ArrayList<>();


    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static HTSettingSource getIntance() {
        if (mIntance == null) {
            mIntance = new HTSettingSource();
        }
        return mIntance;
    }


    /**
     * 循环播放提醒音
     */
    private void startPlayMedias() {
        try {
            // Posted to the calling thread's Looper, so the sound starts after the current message
            // has been handled.
            new Handler(Looper.myLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The first call loads R.raw.alarm and starts playback from the load-complete
                    // listener, because a sample cannot play before loading ends. Later calls play
                    // sample ID 1 directly. Loop -1 repeats until stopped, and the returned stream
                    // ID is kept for stopPlay.
                    if (!loadSound) {
                        getSoundPool().setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                            @Override
                            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                                loadSound = true;
                                streamId = getSoundPool().play(1, 1, 1, 0, -1, 1);
                                Log.d("dorlebex1","startPlayMedias: " + streamId);
                            }
                        });
                        getSoundPool().load(HitFitApplication.getInstance(), R.raw.alarm, 1);
                    } else {
                        streamId = getSoundPool().play(1, 1, 1, 0, -1, 1);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startVibrator() {
        // The 5000 ms matches the delay after which startPlay schedules the stop.
        getVibrator().vibrate(5000);
    }

    private SoundPool soundPool;
    private Vibrator vibrator;

    // 声音
    public SoundPool getSoundPool() {
        if (soundPool == null) {
            // Up to five simultaneous streams on the notification audio stream.
            soundPool = new SoundPool(5, AudioManager.STREAM_NOTIFICATION, 5);
        }
        return soundPool;
    }


    //振动
    public Vibrator getVibrator() {
        if (vibrator == null) {
            vibrator = (Vibrator) HitFitApplication.getInstance().getSystemService(HitFitApplication.getInstance().VIBRATOR_SERVICE);
        }
        return vibrator;
    }

    public void sendFindDeviceCmd(boolean status) {
        {
            // The find-me status is read only for the log. Status true sets mode 2 and false sets
            // mode 0.
            int findMeStatus = PxpFmStatusRegister.getInstance().getFindMeStatus();
            int findMeMode = !status ? 0 : 2;
            BatteryMonitor.setFindMeMode(findMeMode);
            Log.d("dorlebex1","sendFindDeviceCmd: " + findMeStatus);
        }
    }

    public void startPlay() {
        synchronized (lock) {
            // A second call while an alert runs does nothing, so the five-second timer is not
            // restarted.
            if (!isRunning) {
                isRunning = true;
                startVibrator();
                startPlayMedias();
                if (handler == null) {
                    // Created once, on the thread that first calls startPlay; the auto-stop and
                    // the stop task run there.
                    handler = new Handler();
                }
                handler.postDelayed(runnable, 5000);
            }
        }
    }

    public void stopPlay() {
        try {
            // Does nothing when no alert runs. Otherwise the real stop happens 500 ms later and
            // also removes the pending auto-stop.
            if (isRunning) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            isRunning = false;
                            handler.removeCallbacks(runnable);
                            getVibrator().cancel();
                            getSoundPool().stop(streamId);
                        }
                    }
                }, 500);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    boolean loadSound = false;
    private boolean isRunning = false;
    private Handler handler;
    int streamId = 0;
    /**
     * Auto-stop posted by startPlay; it only schedules the real stop, which adds another 500 ms.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            stopPlay();
        }
    };

    public void SettingArea(INotification notification) {
        boolean settingRemind = PreferenceUtils.getBoolean(HitFitApplication.getInstance(), PrefKeys.settingRemind, false);
        boolean settingDisconnect = PreferenceUtils.getBoolean(HitFitApplication.getInstance(), PrefKeys.settingDisconnect, false);
        // With nothing stored the area is RANGE_SIZE_FAR (95), passed as the fourth
        // updatePxpParams argument.
        int settingArea = PreferenceUtils.getInt(HitFitApplication.getInstance(), PrefKeys.settingArea, RANGE_SIZE_FAR);
        if ("com.dorlebex.juowatch".contains("dofitgps")) {
            LocalBluetoothLEManager.getInstance().updatePxpParams(settingDisconnect, false, 1, settingArea, settingDisconnect, 5, 500);
        } else {
            LocalBluetoothLEManager.getInstance().updatePxpParams(false, false, 1, settingArea, false, 5, 500);
        }
        Log.d("dorlebex1","SettingArea: " + settingDisconnect);

    }

    /**
     * The two area values; FAR is the default that SettingArea uses.
     */
    public static final int RANGE_SIZE_NEAR = 90;
    public static final int RANGE_SIZE_FAR = 95;
    private static final int RSSI_TOLERANCE_NEAR = 3;
    private static final int RSSI_TOLERANCE_FAR = 5;
    private static final int READ_RSSI_DEALY = 500;

}
