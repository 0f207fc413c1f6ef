package com.dorlebex.hitfit.achieve;

import com.dorlebex.hitcommon.model.SportAchiveModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the goals the user has completed, as last reported by GoalAchieveCmd.
 */
public class AchieveManager {
    private static AchieveManager instance;

    private List<SportAchiveModel> completedGoals = new ArrayList<>();

    public static synchronized AchieveManager getInstance() {
        if (instance == null) {
            instance = new AchieveManager();
        }
        return instance;
    }

    public synchronized void setCompletedGoals(List<SportAchiveModel> goals) {
        completedGoals = new ArrayList<>(goals);
    }
}
