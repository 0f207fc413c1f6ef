/*
 * Checks a list of weekly exercise goals against stored daily sport data for a given week of the
 * current year, off the main thread. For each GoalModel it queries every day of the week through
 * HtSportTypeItemDao, then builds two parallel outputs: an ExerciseGoalEntity with the goal text
 * and a progress label, and a SportAchiveModel with achieved and target numbers. Goals with
 * getGoalTime() of 0 are scored by counting qualifying days, and other goals by summing daily
 * values. handleCompleted logs the elapsed time and posts both lists to the requesting mediator.
 */
package com.dorlebex.hitfit.command;

import com.dorlebex.hitcommon.entity.ExerciseGoalEntity;
import com.dorlebex.hitcommon.model.GoalModel;
import com.dorlebex.hitcommon.model.SportAchiveModel;
import com.dorlebex.hitfit.db.HtSportTypeItemDao;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.BodyMetrics;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.aiven.framework.controller.util.imp.log.Logs;
import org.aiven.framework.model.controlMode.imp.ComplexCmd;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

public class GoalAchieveCmd extends BaseCmd {
    /**
     * Held for handleCompleted, which takes the reply's mediator name from it.
     */
    private INotification notification;
    /**
     * Set at the start of run and read in handleCompleted to log the worker's elapsed seconds.
     */
    private long startTime = 0;
    @Override
    public void excute(INotification notification) {
        this.notification = notification;
        doRunNewThread(notification.getObj(), new ComplexCmd.OnRunInNewThread<Object>() {
            @Override
            public Object run(Object obj) {
                HashMap<String, Object> result = new HashMap<>();
                startTime = System.currentTimeMillis();
                Calendar cal = Calendar.getInstance();
                // The year comes from the device clock, not from the payload, so only the week
                // number is taken from the request.
                int year = cal.get(Calendar.YEAR);

                if(obj != null && obj instanceof HashMap){
                    HashMap<String,Object> map = (HashMap<String,Object>)obj;
                    int week = Integer.parseInt(map.get(PrefKeys.dataValue).toString());
                    String[] dates = DateUtils.getWeekDates(year,week);
                    // The goals list travels in the payload under the sportType key, and there is
                    // no try/catch, so a missing list throws at goals.size().
                    ArrayList<GoalModel> goals =  (ArrayList<GoalModel> )map.get(PrefKeys.sportType);
                    Session mSession =  HitFitApplication.getInstance().getSession();
                    List<ExerciseGoalEntity>  goalEntity = new ArrayList<>();
                    List<SportAchiveModel> sportAchiveModel = new ArrayList<>();
                    for(int i =0;i<goals.size();i++){
                    // Reset for each goal. In the first branch it counts days, and in the second
                    // it sums values.
                    int goalValue = 0;
                        if(goals.get(i).getGoalTime() == 0){
                            for(int m = 0;m<dates.length;m++){
                                // A day counts when its value reaches getValue(). For example,
                                // with a target of 30, 3 days required, and daily values 40, 10,
                                // 35 followed by zeros, the count is 2, so the label reads the
                                // completed text followed by "2/3".
                                goalValue += HtSportTypeItemDao.getInstance().getDataGoalComplet(mSession.getBluetoothDeviceId(), dates[m], goals.get(i).isDis(), goals.get(i).getSportType()) >= goals.get(i).getValue() ? 1 : 0;
                            }
                            String content = HitFitUtils.buildGoalText(HitFitApplication.getInstance(), goals.get(i).getSportType(), goals.get(i).getGoalTime(), goals.get(i).getValue(), goals.get(i).isDis());
                            SportAchiveModel model = new SportAchiveModel(goals.get(i).getGoalTime(),goals.get(i).getSportType(),goalValue,goals.get(i).getDays());
                            // The goal is reported complete once the number of qualifying days
                            // reaches getDays(). The SportAchiveModel stores that count with
                            // getDays() as its target.
                            goalEntity.add(goalValue >= goals.get(i).getDays() ? new ExerciseGoalEntity(content, HitFitApplication.getInstance().getString(R.string.has_been_completed),goals.get(i).getSportType()) :
                                    new ExerciseGoalEntity(content, HitFitApplication.getInstance().getString(R.string.completed) + goalValue + "/" + goals.get(i).getDays(),goals.get(i).getSportType()));
                            sportAchiveModel.add(model);
                        } else {
                            // Otherwise the daily values are summed over the week and compared
                            // with getValue() once. The model is built with the weekly sum as
                            // achieved and getValue() as its target.
                            for(int m = 0;m<dates.length;m++){
                                goalValue += HtSportTypeItemDao.getInstance().getDataGoalComplet(mSession.getBluetoothDeviceId(), dates[m],goals.get(i).isDis(),goals.get(i).getSportType());
                            }
                            String content = HitFitUtils.buildGoalText(HitFitApplication.getInstance(), goals.get(i).getSportType(), goals.get(i).getGoalTime(), goals.get(i).getValue(), goals.get(i).isDis());
                            SportAchiveModel model = new SportAchiveModel(goals.get(i).getGoalTime(),goals.get(i).getSportType(),goalValue,goals.get(i).getValue());
                            // A weekly sum that reaches getValue() shows the completed text.
                            // Anything below goes through buildGoalEntry, which formats the
                            // partial amount as a distance or a duration.
                            goalEntity.add(goalValue >= goals.get(i).getValue() ? new ExerciseGoalEntity(content, HitFitApplication.getInstance().getString(R.string.has_been_completed),goals.get(i).getSportType()) : buildGoalEntry(goals.get(i).isDis(),content, goalValue,goals.get(i).getSportType()));
                            sportAchiveModel.add(model);
                        }
                    }
                    // Both lists are filled in the same order as goals, so index n in each
                    // describes the same goal.
                    result.put("topGoalEntity",goalEntity);
                    result.put("completGoalEntity",sportAchiveModel);
                }
                return result;
            }
        });
    }

    @Override
    public void handleCompleted(Object result) {
        Logs.logPint(PrefKeys.placeholderCode,"BottomSport数据消耗的时间:" + (System.currentTimeMillis() - startTime)/1.0/1000);
        addComplexResult(new Notification("RES_GET_TOP_COMPLETE", notification.getMediatorName(), result));
    }

    /**
     * Splits into hours and minutes only from 60 upward, so 135 gives "2H15Min" and 45 gives
     * "45Min".
     */
    private static String formatDuration(int totalMinute) {
        if(totalMinute >= 60){
            return (totalMinute / 60) + "H" + (totalMinute % 60) + "Min";
        }else {
            return totalMinute + "Min";
        }
    }

    /**
     * isDistance receives isDis(). With the metric setting, distance is shown as the raw number
     * with "km"; otherwise it is converted by BodyMetrics and shown with "mi". Non-distance values
     * go through formatDuration, which reads them as minutes.
     */
    private ExerciseGoalEntity buildGoalEntry(boolean isDistance, String content, int completedValue, int sportType) {
        if (isDistance) {
            return HitFitUtils.isMetricUnitSetting() ? new ExerciseGoalEntity(content, HitFitApplication.getInstance().getString(R.string.completed) +  completedValue + "km",sportType) : new ExerciseGoalEntity(content,
                    HitFitApplication.getInstance().getString(R.string.completed) + BodyMetrics.convertDistanceFloat(completedValue, "km", true,0) + "mi",sportType);
        }

        return new ExerciseGoalEntity(content, HitFitApplication.getInstance().getString(R.string.completed) + formatDuration(completedValue),sportType);
    }
}
