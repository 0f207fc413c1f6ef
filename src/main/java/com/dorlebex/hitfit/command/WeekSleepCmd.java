/*
 * Loads a week of sleep statistics on a worker thread and returns them as per-day lists plus a
 * weekly total. run asks HtSleepBaseDao for one map per day, splits each map into total, deep,
 * light and awake lists in the DAO's order, and sums the totals. handleCompleted posts the result
 * map to the requesting mediator.
 */
package com.dorlebex.hitfit.command;

import android.util.Log;

import com.dorlebex.hitfit.db.HtSleepBaseDao;
import com.dorlebex.hitfit.utils.PrefKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aiven.framework.model.controlMode.imp.ComplexCmd;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

public class WeekSleepCmd extends BaseCmd {
    private INotification notification;

    @Override
    public void excute(INotification notification) {
        this.notification = notification;
        doRunNewThread(notification.getObj(), new ComplexCmd.OnRunInNewThread<Object>() {
            // Fields of the callback instance created for each call, so the map starts empty and
            // the running sum starts at 0 for each request.
            HashMap<String, Object> result = new HashMap<>();
            int totalSleepSum;

            @Override
            public Object run(Object obj) {
                try {
                    if (obj != null && obj instanceof HashMap) {
                        HashMap<String, Object> map = (HashMap<String, Object>) obj;
                        //传过来的时间
                        String time = map.get(PrefKeys.dataValue).toString();
                        // The payload needs a numeric string under dataValue and an Integer under
                        // "value". A wrong type or missing key is caught below and leaves the map
                        // empty.
                        int value = (Integer) map.get("value");
                        List<Map<String, Integer>> weeklySleepData = HtSleepBaseDao.getInstance().getWeeklySleepData(Integer.parseInt(time), value);

                        List<Integer> totalSleeplist = new ArrayList<>();
                        List<Integer> deeplist = new ArrayList<>();
                        List<Integer> lightlist = new ArrayList<>();
                        List<Integer> awakeSleep = new ArrayList<>();
                        for (int i = 0; i < weeklySleepData.size(); i++) {
                            Map<String, Integer> sleepMap = weeklySleepData.get(i);
                            // Summed from the same totalSleep values that fill the list, so 420
                            // and 390 give 810. A day map lacking totalSleep throws while unboxing
                            // here.
                            totalSleepSum = totalSleepSum + sleepMap.get(PrefKeys.totalSleep);
                            totalSleeplist.add(sleepMap.get(PrefKeys.totalSleep));
                            deeplist.add(sleepMap.get(PrefKeys.deepSleep));
                            lightlist.add(sleepMap.get(PrefKeys.lightSleep));
                            awakeSleep.add(sleepMap.get(PrefKeys.awakeTimes));
                        }
                        // The keys are put only after the loop finishes, so a failure mid-loop
                        // returns none of them.
                        result.put(PrefKeys.lightSleep, lightlist);
                        result.put(PrefKeys.awakeTimes, awakeSleep);
                        result.put(PrefKeys.deepSleep, deeplist);
                        result.put(PrefKeys.totalSleep, totalSleeplist);
                        result.put(PrefKeys.resultMiddleData, totalSleepSum);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("8888", "run: " + e.getMessage());
                }
                return result;
            }
        });
    }


    @Override
    public void handleCompleted(Object result) {
        addComplexResult(new Notification("RES_GET_WEEK_SLEEP_DATA", notification.getMediatorName(), result));
    }

}
