package com.dorlebex.hitfit.achieve;

import com.dorlebex.hitcommon.model.SportAchiveModel;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Hands the goals GoalAchieveCmd reports for this week on to the badges, in the setting
 * "SPORT_GOAL_ALL" that AchieveRuleCalculator reads: "date" holds the first day of the week of
 * every goal reached, "count" the goals reached and "weekly" the weeks with a goal reached.
 */
public class AchieveManager {
    private static AchieveManager instance;

    public static synchronized AchieveManager getInstance() {
        if (instance == null) {
            instance = new AchieveManager();
        }
        return instance;
    }

    public synchronized void setCompletedGoals(List<SportAchiveModel> goals) {
        String week = DateUtils.getWeekDaysOf(DateUtils.getTodayDate())[0];
        Map stored = (Map) PreferenceUtils.readObject(HitFitApplication.getInstance(), "SPORT_GOAL_ALL");
        List<String> dates = new ArrayList<>();
        if (stored != null) {
            dates.addAll(Arrays.asList((String[]) stored.get("date")));
        }
        // A later report of the same week replaces that week's goals.
        dates.removeAll(Collections.singleton(week));
        for (SportAchiveModel goal : goals) {
            // Reached when the achieved amount is at or over the target.
            if (goal.getAchieved() >= goal.getTarget()) {
                dates.add(week);
            }
        }
        HashMap<String, Object> all = new HashMap<>();
        all.put("date", dates.toArray(new String[0]));
        all.put("count", dates.size());
        all.put("weekly", new HashSet<>(dates).size());
        PreferenceUtils.saveObject(HitFitApplication.getInstance(), "SPORT_GOAL_ALL", all);
    }
}
