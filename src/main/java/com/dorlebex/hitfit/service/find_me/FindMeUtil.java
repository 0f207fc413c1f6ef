/*
 * A process-wide singleton that sends find-watch requests at most once per 800 ms and picks one of
 * two send paths. findMe calls HFDataSource.openFindingWatch(true) while isCmd is true. Otherwise
 * it calls HTSettingSource.sendFindDeviceCmd, but only while isSend is true. findWatchTest calls
 * openFindingWatch(false) and schedules isCmd to turn false after 3 s, unless removeRunnable runs
 * first. stateCallBack refreshes isSend from PxpFmStatusRegister.
 */
package com.dorlebex.hitfit.service.find_me;

import android.os.Handler;

import com.dorlebex.hitfit.service.HFDataSource;
import com.dorlebex.hitfit.service.HTSettingSource;
import com.mediatek.leprofiles.PxpFmStatusRegister;

public class FindMeUtil {

    private static FindMeUtil findMeUtil;

    private boolean send = false;
    private boolean isCmd = true;
    private boolean isSend = true;

    private Handler handler = new Handler();

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isCmd = false;
        }
    };

    long time;

    /**
     * check time
     */
    private boolean checkTime() {
        // time starts at 0, so the first call passes. With calls at t and t+500 ms, the second
        // returns false and time stays at t, so the window is not pushed forward.
        if (Math.abs(time - System.currentTimeMillis()) > 800) {
            time = System.currentTimeMillis();
            return true;
        } else {
            return false;
        }
    }

    public static FindMeUtil getInstance() {
        if (findMeUtil == null) {
            findMeUtil = new FindMeUtil();
        }
        return findMeUtil;
    }

    /**
     * find me
     */
    public void findMe() {
        if (isCmd) {
            if (checkTime()) {
                HFDataSource.getIntance().openFindingWatch(true);// open watch can found
            }
        } else {
            // Both conditions must hold. If isSend is false, checkTime is not called and the
            // timestamp is left unchanged.
            if (isSend && checkTime()) {
                HTSettingSource.getIntance().sendFindDeviceCmd(true);// open watch can found
            }
        }

    }

    public void findWatchTest() {
       send = true;
       HFDataSource.getIntance().openFindingWatch(false);
       handler.postDelayed(runnable, 3000);
    }

    public boolean isCmd() {
        return isCmd;
    }

    public void removeRunnable() {
        isCmd = true;
        // send turns true on the first findWatchTest and is never reset.
        if (send) {
            handler.removeCallbacks(runnable);
        }
    }

    public void setCmd(boolean cmd) {
        this.isCmd = cmd;
    }

    public void stateCallBack() {
        // isSend turns false only while the reported status equals 2.
        isSend = PxpFmStatusRegister.getInstance().getFindMeStatus() != 2;
    }

}
