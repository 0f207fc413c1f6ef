/*
 * Loads one week of sport records for the session's Bluetooth device on a worker thread and posts
 * them back as a notification. excute keeps the incoming notification and passes its payload to
 * doRunNewThread. The worker callback builds a result map, and handleCompleted logs the elapsed
 * time and wraps that map in a reply carrying the request's mediator name. startTime is written in
 * the worker and read in handleCompleted.
 */
package com.dorlebex.hitfit.command;

import com.dorlebex.hitcommon.entity.ProjectExcerciseEntity;
import com.dorlebex.hitfit.db.HtSportTypeItemDao;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.aiven.framework.controller.util.imp.log.Logs;
import org.aiven.framework.model.controlMode.imp.ComplexCmd;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

public class BottomSportCmd extends BaseCmd {
    /**
     * Kept so handleCompleted can give the reply the same mediator name as the request.
     */
    private INotification notification;
    private long startTime = 0;

    @Override
    public void excute(INotification notification) {
        this.notification = notification;
        doRunNewThread(notification.getObj(), new ComplexCmd.OnRunInNewThread<Object>() {
            @Override
            public Object run(Object obj) {
                HashMap<String, Object> result = new HashMap<>();
                startTime = System.currentTimeMillis();
                Calendar.getInstance();
                if(obj != null && obj instanceof HashMap){
                    Session mSession = HitFitApplication.getInstance().getSession();
                    HashMap<String, Object> map = (HashMap<String,Object>)obj;
                    // The payload must hold numeric strings under dataValue (week) and dataValueFd
                    // (year). There is no try/catch, so a missing key or non-numeric text throws
                    // out of run.
                    int week = Integer.parseInt(map.get(PrefKeys.dataValue).toString());
                    int year = Integer.parseInt(map.get(PrefKeys.dataValueFd).toString());
                    //根据fd和week参数得到一段时间的日期集合
                    String[] dates = DateUtils.getWeekDates(year, week);
                    //得到以上天数的所有数据
                    List<ProjectExcerciseEntity> bottomList = new ArrayList<>();
                    // Each day's items are appended in the order getWeekDates returns the dates,
                    // and a day whose query gives null adds nothing.
                    for(int i = 0;i < dates.length; i ++){
                        List<ProjectExcerciseEntity> dayItems = HtSportTypeItemDao.getInstance().getSportTypeItemByDate(dates[i],mSession.getBluetoothDeviceId());
                        if(dayItems != null){
                            bottomList.addAll(dayItems);
                        }
                    }
                    result.put("bottomList",bottomList);
                    List<Integer> topListtime = new ArrayList<>();
                    List<Double> topListdistance = new ArrayList<>();
                    List<Integer> topListcalorie = new ArrayList<>();
                    // The three per-day totals are computed only when sportType is "all";
                    // otherwise the result holds just bottomList. Each list gets one entry per
                    // date, so all three line up with dates by index.
                    if(map.get(PrefKeys.sportType).toString().equals("all")){
                        for(int m = 0;m<dates.length;m++){
                            topListtime.add(Integer.parseInt(HtSportTypeItemDao.getInstance().getDataTypeDayDate(mSession.getBluetoothDeviceId(),dates[m],"time")));
                        }
                        result.put("topListtime",topListtime);
                        for(int m = 0;m<dates.length;m++){
                            // Distance is parsed as a double while time and calories are parsed as
                            // ints, so the DAO must return integer text for those two.
                            topListdistance.add(Double.parseDouble(HtSportTypeItemDao.getInstance().getDataTypeDayDate(mSession.getBluetoothDeviceId(),dates[m],"distance")));
                        }
                        result.put("topListdistance",topListdistance);
                        for(int m = 0;m<dates.length;m++){
                            topListcalorie.add(Integer.parseInt(HtSportTypeItemDao.getInstance().getDataTypeDayDate(mSession.getBluetoothDeviceId(),dates[m],"calories")));
                        }
                        result.put("topListcalorie",topListcalorie);
                    }
                }
                // If the payload is missing or not a HashMap, an empty map is returned.
                return result;
            }
        });
    }

    @Override
    public void handleCompleted(Object result) {
        // Elapsed milliseconds become seconds through division by 1000 as a double, so 2500 ms
        // logs 2.5.
        Logs.logPint(PrefKeys.placeholderCode,"BottomSport数据消耗的时间:" + (System.currentTimeMillis() - startTime)/1.0/1000);
        addComplexResult(new Notification("RES_GET_BOTTOM_SPORT_DATA", notification.getMediatorName(), result));
    }
}
