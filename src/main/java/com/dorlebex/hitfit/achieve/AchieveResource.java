/*
 * Builds and caches the badge data shared by the achievement screens: section names, a flat list
 * of heading and item identifiers, one identifier list per section, and two index-aligned lists of
 * display entities and rule results. A single lazily created instance holds them. Every getter
 * first calls checkData, which rebuilds all seven lists when any of them is empty and otherwise
 * returns the cached objects. The load builds three sections in order (continuous goals,
 * distances, masters), asks AchieveRuleCalculator for a result per badge, and picks the earned or
 * unearned image from that result. On a G703 device the item at index 2 of the last two sections
 * is left out.
 */
package com.dorlebex.hitfit.achieve;

import android.content.Context;

import com.dorlebex.hitcommon.entity.AchieveEntity;
import com.dorlebex.hitfit.achieve.rules.AchieveRuleCalculator;
import com.dorlebex.hitfit.achieve.rules.model.RulesReturnModel;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.juowatch.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AchieveResource implements Serializable {
    private List<String> list = new ArrayList<>();
    private List<String> key = new ArrayList<>();
    private List<String> aList = new ArrayList<>();
    private List<String> bList = new ArrayList<>();
    private List<String> cList = new ArrayList<>();
    //实体集合
    private List<AchieveEntity> entityList = new ArrayList<>();

    private List<RulesReturnModel> modelList = new ArrayList<>();

    /**
     * Created on the first getInstance call and kept in a static field; its lists are rebuilt only
     * when one of them becomes empty.
     */
    static AchieveResource achieveResource;

    public static AchieveResource getInstance() {
        if (achieveResource == null) {
            achieveResource = new AchieveResource();
        }
        return achieveResource;
    }

    /**
     * 这里判空作用:从哪个界面进来，加载过一次数据。如果之后又有一个地方进来，就不需要重新加载了
     *
     * @param context
     */
    void checkData(Context context) {
        // Any empty list triggers a full clear and reload, so the seven lists are always rebuilt
        // together and stay aligned; once all are filled, nothing is recomputed.
        if (list.size() == 0 || key.size() == 0 || aList.size() == 0 || bList.size() == 0 || cList.size() == 0 || entityList.size() == 0 || modelList.size() == 0) {
            list.clear();
            key.clear();
            aList.clear();
            bList.clear();
            cList.clear();
            entityList.clear();
            modelList.clear();
            loadAchievements(context);
        }
    }

    /**
     * 加载Achievements数据
     *
     * @param context
     */
    private void loadAchievements(Context context) {
        // The session's target step count feeds both the continuous-goal calculations and the
        // first continuous description.
        Session session = HitFitApplication.getInstance().getSession();
        //首先构造原始资源
        String[] keys = new String[]{context.getResources().getString(R.string.Mileage_goal), context.getResources().getString(R.string.target_goal),
                context.getResources().getString(R.string.Master_goal)};
        String[] continuousGoalTitles = new String[]{context.getResources().getString(R.string.Target_everyday), context.getResources().getString(R.string.Continuous_target),
                context.getResources().getString(R.string.Sport_target)};
        String[] continuousGoalDescribes = new String[]{context.getResources().getString(R.string.steps_everyday, session.getTargetSteps()),
                context.getResources().getString(R.string.Continuous_daily_target),
                context.getResources().getString(R.string.complete_sport_target)};
        int[] continuousGoalGotimgs = new int[]{R.drawable.medal_dailygoal, R.drawable.medal_continuouslycomplete, R.drawable.medal_activitygoal};
        int[] continuousGoalNogotimgs = new int[]{R.drawable.medal_no_dailygoal, R.drawable.medal_no_continuouslycomplete, R.drawable.medal_no_activitygoal};
        String[] mileageTitles = new String[]{context.getResources().getString(R.string.Walking_distance), context.getResources().getString(R.string.Running_distance),
                context.getResources().getString(R.string.Climbing_height),
                context.getResources().getString(R.string.Riding_distance)};
        String[] masterTitles = new String[]{context.getResources().getString(R.string.sport_master), context.getResources().getString(R.string.activity_master),
                context.getResources().getString(R.string.run_master),
                context.getResources().getString(R.string.climb_master), context.getResources().getString(R.string.bike_master)};
        String[] masterDescribes = new String[]{context.getResources().getString(R.string.weekly_complete_sport_target),
                context.getResources().getString(R.string.continue_sync_data),
                context.getResources().getString(R.string.weekly_running),
                context.getResources().getString(R.string.weekly_climb),
                context.getResources().getString(R.string.weekly_bike)};
        int[] masterGotimgs = new int[]{R.drawable.medal_sportlover, R.drawable.medal_activeuser, R.drawable.medal_greatrunner, R.drawable.medal_greathiker, R.drawable.medal_greatbiker};
        int[] masterNogotimgs = new int[]{R.drawable.medal_no_sportlover, R.drawable.medal_no_activeuser, R.drawable.medal_no_greatrunner,
                R.drawable.medal_no_greathiker, R.drawable.medal_no_greatbiker};
        int[] mileageGotImgs = new int[]{R.drawable.medal_walkdistance, R.drawable.medal_rundistance,R.drawable.medal_hikeheight,  R.drawable.medal_bikedistance};
        int[] mileageNoGotImgs = new int[]{R.drawable.medal_no_walkdistance, R.drawable.medal_no_rundistance, R.drawable.medal_no_hikeheight,R.drawable.medal_no_bikedistance};

        int[] continuousGoalProgresses = new int[]{3, 8, 9};
        int[] mileageProgresses = new int[]{6, 8, 6, 8};
        int[] mileageGoals = new int[]{25, 15,2000, 50};
        int[] mileageTypes = new int[]{0, 1,3, 2};
        int[] masterGoalsA = new int[]{7, 10,5, 3, 5};
        int[] masterGoalsB = new int[]{6, 4,5, 5, 5};
        int[] masterGoalTypes = new int[]{0, 0,1, 3, 2};

        AchieveRuleCalculator calculator = new AchieveRuleCalculator();
        // key holds the three names in keys order; the continuous section is labelled with
        // keys[1], distances with keys[0] and masters with keys[2].
        key.add(keys[0]);
        key.add(keys[1]);
        key.add(keys[2]);

        RulesReturnModel model;
        modelList.clear();

        //连续目标
        for (int i = 0; i < continuousGoalTitles.length; i++) {
            model = new RulesReturnModel();
            model = calculator.fillByGoalType(session.getTargetSteps(), i, model);
            AchieveEntity entity = new AchieveEntity();
            entity.setImageRes(model.isCmplete() ? continuousGoalGotimgs[i] : continuousGoalNogotimgs[i]);//设置图片id
            entity.setTitle(continuousGoalTitles[i]);//设置标题
            entity.setDescribe(continuousGoalDescribes[i]);//设置描述
            // Progress is cut to an int and shown against continuousGoalProgresses[i]; for
            // example, progress 2.0 at i 0 puts "2/3" into the got_goal string. The three branches
            // differ only in that index.
            int progress = (int) model.getProgress();
            if (i == 0) {
                entity.setProgressText(context.getResources().getString(R.string.got_goal, progress + "/" + continuousGoalProgresses[0]));//设置进度

            } else if (i == 1) {
                entity.setProgressText(context.getResources().getString(R.string.got_goal, progress + "/" + continuousGoalProgresses[1]));//设置进度
            } else {
                entity.setProgressText(context.getResources().getString(R.string.got_goal, progress + "/" + continuousGoalProgresses[2]));//设置进度
            }

            entityList.add(entity);
            modelList.add(model);
            aList.add(keys[1] + i);
        }


        // One heading entry goes before each section's identifiers, so list reads heading, items,
        // heading, items, heading, items.
        for (int i = 0; i < 1; i++) {
            list.add(keys[1]);
        }
        list.addAll(aList);

        //里程,部分设备去掉第3项
        for (int i = 0; i < mileageTitles.length; i++) {
            // On a G703 device index 2 is skipped but i keeps counting, so bList holds keys[0] +
            // "0", "1" and "3", and only three distance entities and models are added instead of
            // four.
            if (!HitFitUtils.isG703Device() || i != 2) {
                model = new RulesReturnModel();
                model = calculator.fillDistanceOrAltitude(mileageGoals[i], mileageTypes[i], model);
                AchieveEntity entity = new AchieveEntity();
                entity.setImageRes(model.isCmplete() ? mileageGotImgs[i] : mileageNoGotImgs[i]);
                entity.setTitle(mileageTitles[i]);
                // Type 3, paired with the index-2 title, uses the height wording; the other types
                // use the distance wording, and both are filled with the calculator's value.
                if (mileageTypes[i] == 3) {
                    entity.setDescribe(context.getResources().getString(R.string.mileage_sum_heigth, model.getValue() + ""));//设置描述
                } else {
                    entity.setDescribe(context.getResources().getString(R.string.mileage_sum, model.getValue() + ""));//设置描述
                }
                entity.setProgressText(context.getResources().getString(R.string.got_goal, (int) model.getProgress() + "/" + mileageProgresses[i]));//设置进度
                entityList.add(entity);
                modelList.add(model);
                bList.add(keys[0] + i);
            }
        }

        for (int i = 0; i < 1; i++) {
            list.add(keys[0]);
        }
        list.addAll(bList);

        //大师
        for (int i = 0; i < masterTitles.length; i++) {
            //部分设备去掉第3项
            if (!HitFitUtils.isG703Device() || i != 2) {
                model = new RulesReturnModel();
                // fillByRuleType receives two goal numbers and a type for each badge, all read
                // from the parallel master arrays at index i.
                model = calculator.fillByRuleType(masterGoalsA[i], masterGoalsB[i], masterGoalTypes[i], model);
                AchieveEntity entity = new AchieveEntity();
                entity.setImageRes(model.isCmplete() ? masterGotimgs[i] : masterNogotimgs[i]);//设置图片id
                entity.setTitle(masterTitles[i]);//设置标题
                entity.setDescribe(masterDescribes[i]);//设置描述
                // A value whose text counts as zero or empty shows the not-earned string; any
                // other value is shown as a count in target_got_count.
                if (HitFitUtils.isZeroOrEmpty(String.valueOf(model.getValue()))) {
                    entity.setProgressText(context.getResources().getString(R.string.target_no_got_count));//未获得
                } else {
                    entity.setProgressText(context.getResources().getString(R.string.target_got_count, model.getValue() + ""));//获得次数
                }


                entityList.add(entity);
                modelList.add(model);
                cList.add(keys[2] + i);
            }
        }

        for (int i = 0; i < 1; i++) {
            list.add(keys[2]);
        }
        list.addAll(cList);
    }

    /**
     * Returns the cached list object itself after checkData, so a holder of it sees later reloads
     * and any change it makes alters the shared data; AchieveFragment copies the contents with
     * addAll.
     */
    public List<String> getList(Context context) {
        checkData(context);
        return list;
    }

    public List<String> getKey(Context context) {
        checkData(context);
        return key;
    }

    public List<String> getaList(Context context) {
        checkData(context);
        return aList;
    }

    public List<String> getbList(Context context) {
        checkData(context);
        return bList;
    }

    public List<String> getcList(Context context) {
        checkData(context);
        return cList;
    }

    public List<AchieveEntity> getEntityList(Context context) {
        checkData(context);
        return entityList;
    }

    public List<RulesReturnModel> getModelList(Context context) {
        checkData(context);
        return modelList;
    }
}
