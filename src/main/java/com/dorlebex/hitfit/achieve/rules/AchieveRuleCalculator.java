/*
 * Computes achievement results for numeric rule and goal codes, writing them into a
 * RulesReturnModel that the caller supplies. It reads per-device records from HtSportTypeItemDao
 * and the stored "SPORT_GOAL_ALL" preference map. fillByRuleType and fillByGoalType pick one
 * private filler by code, and the filler sets completion, progress and value on the model.
 * Device-scoped queries use the session's Bluetooth device id, falling back to an empty id when
 * none is set.
 */
package com.dorlebex.hitfit.achieve.rules;

import com.dorlebex.hitfit.achieve.rules.model.RulesReturnModel;
import com.dorlebex.hitfit.db.HtSportTypeItemDao;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PreferenceUtils;

import java.util.List;
import java.util.Map;

import org.aiven.framework.controller.database.sqlite.DbModel;

public class AchieveRuleCalculator {
    boolean enabled = false;
	
    /**
     * 填充规则
     */
    public static RulesReturnModel fillByRuleType(int value, int type, int intValue, RulesReturnModel returnModel) {
        // Only codes 4, 5 and 6 are handled; any other code returns the model untouched. intValue
        // is used only by code 5, where it becomes fillSportMaster's second argument.
        switch(type) {
        case 4:
            returnModel = fillSyncDay(value, returnModel);
            break;
        case 5:
            return fillSportMaster(value, intValue, returnModel);
        case 6:
            returnModel = fillWeeklyGoal(value, returnModel);
            break;
        }
        return returnModel;
    }
    
    /**
     * 填充目标
     */
    public static RulesReturnModel fillByGoalType(int value, int goalType, RulesReturnModel returnModel) {
        // Only goal codes 0, 1 and 3 are handled; any other code, including 2, returns the model
        // untouched.
        switch(goalType) {
        case 0:
            returnModel = fillDayTarget(value, returnModel);
            break;
        case 1:
            returnModel = fillDayTargetList(value, returnModel);
            break;
        case 3:
        	returnModel = fillGoalCount(value, returnModel);
        	break;
        }
        return returnModel;
    }
    
    /**
     * 填充里程或爬升规则
     */
    public static RulesReturnModel fillDistanceOrAltitude(int goal, int sportType, RulesReturnModel returnModel) {
    	// The records are walked in list order while the distance is summed. Each tier keeps the
    	// date of the first record at which the running total passed it, and progress ends as the
    	// index of the highest tier passed.
    	float mDefaultProgress = 0F;
        List<DbModel> lists = HtSportTypeItemDao.getInstance().getDistanceOrAltitude(getCurrentDeviceId(), sportType);
        //0 累计骑行里程, 1 累计跑步里程,2 累计游泳里程，3 累计爬升

        int[] passNum = new int[0];
        // A sportType outside 0..3 leaves passNum empty, so times is empty and completion stays false.
        switch (sportType){
        case 0:
            passNum = new int[]{25,50,100,200,500,1000};
            break;
        case 1:
            passNum = new int[]{15,50,100,200,500,1000,2000,5000};
            break;
        case 2:
            passNum = new int[]{50,100,200,500,1000,2000,5000,10000};
            break;
        case 3:
            passNum = new int[]{500,1000,2000,4000,8000,10000};
            break;
        }

        // There is one slot per tier, and an empty string marks a tier not yet reached.
        String[] times = new String[passNum.length];
        for(int i=0;i<times.length;i++){
            times[i] = "";
        }

        returnModel.setCmplete(false);

        if(lists == null || lists.size() == 0) {
        	returnModel.setProgress(mDefaultProgress);
        	returnModel.setValue(times);
        	return returnModel;
        }

        float total = 0f;
        for (int j = 0; j < lists.size(); j++) {
            DbModel md = lists.get(j);
            float mDistance = Float.parseFloat(md.get("distance").toString());
            total = total + mDistance;
            for (int i = 0; i < passNum.length; i++) {
                // Altitude totals are divided by 10 and distances by 10000 before comparing, and
                // the comparison is strictly greater-than. For example, cycling records of 150000
                // and 200000 give totals of 15 and then 35, so tier 0 (25) is first passed at the
                // second record.
                if (sportType == 3){//爬升
                    if (total / 10 > passNum[i]) {
                        // Later records also pass an already-reached tier, so this check keeps
                        // only the first crossing date.
                        if ("".equals(times[i]))
                            times[i] = (String) md.get("date");
                        returnModel.setCmplete(true);
                        // Progress here is the raw tier index, not index+1 as in the other
                        // fillers. With ascending thresholds, the last passing i is the highest
                        // tier.
                        mDefaultProgress = i;
                    }
                }else {//里程
                    if (total / 10000 > passNum[i]) {
                        if ("".equals(times[i]))
                            times[i] = (String) md.get("date");
                        returnModel.setCmplete(true);
                        mDefaultProgress = i;
                    }
                }
            }
        }
        returnModel.setProgress(mDefaultProgress);
        returnModel.setValue(times);
        return returnModel;
    }

    /**
     * Scans from the top tier down and returns the index of the largest threshold strictly below
     * value, or -1 when value is 3 or less. For example, 15 gives 4 (threshold 14), 200 gives 7
     * and 201 gives 8.
     */
    private static int getExtendedTierIndex(int value) {
    	int[] targetTier = { 3, 5, 7, 10, 14, 21, 50, 100, 200 };
    	int index = -1;
    	
    	for (int i = targetTier.length - 1; i >= 0; i--)
    		if (value > targetTier[i]) {
    			index = i;
    			break;
    		}
    		
    	return index;
    }
    
    /**
     * Same scan without the 200 tier, so the result is at most 7.
     */
    private static int getTierIndex(int value) {
    	int[] targetTier = { 3, 5, 7, 10, 14, 21, 50, 100 };
    	int index = -1;
    	
    	for (int i = targetTier.length - 1; i >= 0; i--)
    		if (value > targetTier[i]) {
    			index = i;
    			break;
    		}
    		
    	return index;
    }
    
    /**
     * 同时设定多个目标:
     */
    private static RulesReturnModel fillDayTargetList(float value, RulesReturnModel returnModel) {

        int maxContinueCount = HtSportTypeItemDao.getInstance().getDayTargetList(getCurrentDeviceId(), (int) value);

        returnModel.setKey(2);

        if(getTierIndex(maxContinueCount) != -1){
            // Progress runs from 1 to 8. For example, a streak of 11 gives index 3, so progress is
            // 4.
            returnModel.setProgress(getTierIndex(maxContinueCount)+1);
            returnModel.setCmplete(true);
        } else {
            returnModel.setProgress(0F);
            returnModel.setCmplete(false);
        }

        returnModel.setValue(maxContinueCount);
        return returnModel;
    }
    /**
     * 保持每天的目标达标
     */
    private static RulesReturnModel fillDayTarget(float value, RulesReturnModel returnModel) {
    	HitFitApplication.getInstance().getSession();
        // The returned map must hold an Integer under "value" and a String[] under "date"; a
        // missing "value" throws when unboxed.
        Map goalMap = HtSportTypeItemDao.getInstance().getDayTarget(getCurrentDeviceId(),10000);
        int tier =(Integer) goalMap.get("value");
        String[] date = (String[]) goalMap.get("date");
        returnModel.setKey(1);
        returnModel.setCmplete(tier > 0);
        returnModel.setProgress(tier);
        returnModel.setValue(date);
        return returnModel;
    }

    /**
     * 累计同步天数
     */
    private static RulesReturnModel fillSyncDay(float value, RulesReturnModel returnModel) {
        float syncDay = HtSportTypeItemDao.getInstance().getSyncDayMaster();
        returnModel.setValue(syncDay);
        returnModel.setCmplete(syncDay > value);
        return returnModel;
    }
    
	/**
	 * 连续达成步数目标
	 */
	private static RulesReturnModel fillGoalCount(float value, RulesReturnModel returnModel) {
		// The same stored map is read by fillWeeklyGoal. Here it must hold an Integer under
		// "count" and may hold "date".
		Map goals = (Map) PreferenceUtils.readObject(HitFitApplication.getInstance(), "SPORT_GOAL_ALL");
		returnModel.setKey(3);
		if (goals != null) {
			int count = (Integer) goals.get("count");
			int index = getExtendedTierIndex(count);
        
			float progress = 0F;
			boolean achieved = false;
			if (index != -1) {
				// Progress runs from 1 to 9. For example, a count of 22 gives index 5, so progress
				// is 6.
				progress = index + 1;
				achieved = true;
			}
			
			returnModel.setProgress(progress);
			returnModel.setCmplete(achieved);
			Object dates = goals.get("date");
			// Without dates, value keeps whatever the caller's model already held.
			if (dates != null)
				returnModel.setValue(dates);
		} else {
			// With no stored goals, value is left unchanged.
			returnModel.setCmplete(false);
			returnModel.setProgress(0F);
		}
		return returnModel;
	}

    /**
     * 运动统计
     */
    private static RulesReturnModel fillSportMaster(int goal,int value,RulesReturnModel returnModel) {
        // The two DAO calls differ only by the flag: true yields the week stored in nowWeek, and
        // false yields the count used for both value and progress.
        int week = HtSportTypeItemDao.getInstance().getSportMaster(getCurrentDeviceId(), goal, value, true);

        int progress = HtSportTypeItemDao.getInstance().getSportMaster(getCurrentDeviceId(), goal, value, false);
        returnModel.setNowWeek(week);
        returnModel.setValue(progress);
        returnModel.setProgress(progress);
        if(progress > 0){
            returnModel.setCmplete(true);
        }else{
            returnModel.setCmplete(false);
        }
        return returnModel;
    }

    /**
     * 获取本周运动计划目标数值
     */

    private static RulesReturnModel fillWeeklyGoal(float goal,RulesReturnModel returnModel) {
        int weeklyGoal = 0;
        Map goals = (Map) PreferenceUtils.readObject(HitFitApplication.getInstance(), "SPORT_GOAL_ALL");
        if(goals != null){
            // The map must hold an Integer under "weekly".
            weeklyGoal = (Integer) goals.get("weekly");
        }
        // Completion is only ever set to true here. With a goal of 0, the flag keeps the value the
        // caller's model already had.
        if(weeklyGoal > 0){
            returnModel.setCmplete(true);
        }
        returnModel.setValue(weeklyGoal);
        return returnModel;
    }

    private static String getCurrentDeviceId() {
        String currentDeviceId = HitFitApplication.getInstance().getSession().getBluetoothDeviceId();
        if(currentDeviceId != null)
            return currentDeviceId;
        return "";
    }
}
