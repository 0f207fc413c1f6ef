/*
 * Fetches a week of sport values for the given sport types and measure, totals them on a worker
 * thread, and posts the per-day list and its sum to the requesting mediator.
 */
package com.dorlebex.hitfit.command;

import com.dorlebex.hitfit.db.HtSportBaseDao;
import com.dorlebex.hitfit.utils.PrefKeys;

import java.util.HashMap;
import java.util.List;

import org.aiven.framework.model.controlMode.imp.ComplexCmd;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

public class WeekSportCmd extends BaseCmd {
    private INotification notification;

    @Override
    public void excute(INotification notification) {
        this.notification = notification;
        doRunNewThread(notification.getObj(), new ComplexCmd.OnRunInNewThread<Object>() {
            // Held by the callback instance that excute creates for each call, so the sum starts
            // at 0 for each request.
            int totalValue;
            HashMap<String, Object> result = new HashMap<>();

            @Override
            public Object run(Object obj) {
                try {
                    if (obj != null && obj instanceof HashMap) {
                        HashMap<String, Object> map = (HashMap<String, Object>) obj;
                        // dataValue must hold a String array of sport types and dataType the
                        // measure name. Both go straight to the DAO query.
                        String[] sportType = (String[]) map.get(PrefKeys.dataValue);
                        String dateType = map.get(PrefKeys.dataType).toString();
                        List<Integer> weeklySportData = HtSportBaseDao.getInstance().getWeeklySportData(sportType, dateType);
                        for (int i = 0; i < weeklySportData.size(); i++) {
                            // Either branch adds the entry, so the total is the plain sum for
                            // every dateType: 1000, 2000 and 500 give 3500.
                            if (dateType.equals(PrefKeys.distance)) {
                                totalValue = totalValue + weeklySportData.get(i);
                            } else {
                                totalValue = totalValue + weeklySportData.get(i);
                            }
                        }
                        result.put(PrefKeys.resultMiddleData, totalValue);
                        result.put(PrefKeys.resultBottomData, weeklySportData);
                    }
                } catch (Exception e) {
                    // The exception is printed, and the map is returned empty if the failure came
                    // before the puts.
                    e.printStackTrace();
                }
                return result;
            }
        });
    }


    @Override
    public void handleCompleted(Object result) {
        addComplexResult(new Notification("RES_GET_WEEK_SPORT_DATA", notification.getMediatorName(), result));
    }

}
