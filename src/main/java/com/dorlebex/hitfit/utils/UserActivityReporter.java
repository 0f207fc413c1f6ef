/*
 * Counts how often each numbered user action happens per day. Counts are kept as a JSON map from
 * action id to ActEntity in preferences, under a day key fixed at construction. recordActivity
 * increments a count, getActivity reads one and seeds a zero entry when absent, and
 * buildActivityEntity gathers ids 1 to 13 into an upload entity with uid, date and app version.
 */
package com.dorlebex.hitfit.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorlebex.hitcommon.entity.ActEntity;
import com.dorlebex.hitcommon.entity.UserActivityEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 同步用户有的没的统计数据
 */

public class UserActivityReporter {
    /**
     * Action ids 1 to 13; buildActivityEntity reads exactly these thirteen.
     */
    public int actId1 = 1;
    public int actId2 = 2;
    public int actId3 = 3;
    public int actId4 = 4;
    public int actId5 = 5;
    public int actId6 = 6;
    public int actId7 = 7;
    public int actId8 = 8;
    public int actId9 = 9;
    public int actId10 = 10;
    public int actId11 = 11;
    public int actId12 = 12;
    public int actId13 = 13;
    String statKey;
    public UserActivityReporter() {
        // The key is taken once, so a reporter kept past midnight keeps reading and writing the
        // earlier day's counts.
        this.statKey = DateUtils.getTodayAsInt() + "";

    }
    // 创建实体类
    public UserActivityEntity buildActivityEntity(Context context) {
        UserActivityEntity entity = new UserActivityEntity();
        entity.setUid(HitFitApplication.sharedInstance().getSession().getUid());
        entity.setDay(DateUtils.getCurrentDay());
        entity.setMonth(DateUtils.getCurrentMonth());
        entity.setYear(DateUtils.getCurrentYear());
        entity.setApp(AppVersionInfo.getAppNameWithVersion(context));
        // Each call goes through getActivity, which writes a zero entry for any id not yet stored,
        // so building the entity also persists all thirteen ids. The result is a bracketed,
        // comma-separated list of ActEntity strings.
        String result = "[" + getActivityStatString(context,actId1) + ","
                + getActivityStatString(context,actId2) + ","
                + getActivityStatString(context,actId3) + ","
                + getActivityStatString(context,actId4) + ","
                + getActivityStatString(context,actId5) + ","
                + getActivityStatString(context,actId6) + ","
                + getActivityStatString(context,actId7) + ","
                + getActivityStatString(context,actId8) + ","
                + getActivityStatString(context,actId9) + ","
                + getActivityStatString(context,actId10) + ","
                + getActivityStatString(context,actId11) + ","
                + getActivityStatString(context,actId12) + ","
                + getActivityStatString(context,actId13) + "]";
        entity.setStat(result);
        return entity;
    }

    //记录行为次数
    public void recordActivity(Context context , int actId) {
        ActEntity entity = new ActEntity(actId,0);
        Map<Integer , ActEntity> map = new HashMap<Integer , ActEntity>();
        Gson gson;
        String result = PreferenceUtils.getString(context, statKey , "");
        if (!HitFitUtils.isNullOrEmpty(result)) {
            gson = new GsonBuilder()
                    .enableComplexMapKeySerialization()
                    .create();
            // 转换成Map
            map = gson.fromJson(result , new TypeToken<HashMap<Integer , ActEntity>>(){}.getType());

            // 判断该行为是否在表中
            //表中不存在，初始化
            if (map.get(actId) == null) {
                // A new id is first saved with count 0 and then incremented and saved again below,
                // so its first recording ends at 1.
                map.put(actId , entity);
                String mapToJson=new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map);
                // 缓存到SharedPreferences
                PreferenceUtils.putString(context , statKey , mapToJson);

            //表中存在，读取
            } else {
                entity = map.get(actId);
            }

            // 执行到此处说明表中存在了actid对应的历史值
            int historyCount = entity.getActOfNum();
            // For example, a stored count of 2 for id 3 becomes 3, and the whole map is rewritten.
            historyCount++;
            // 更新实体类
            entity = new ActEntity(actId , historyCount);
            // 刷新表
            map.put(actId , entity);
            String mapToJson=new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map);
            // 缓存到SharePreferences
            PreferenceUtils.putString(context , statKey , mapToJson);

            //缓存表为空，初始化
        } else {
            // With nothing stored for today, the map starts with just this id at count 1.
            entity = new ActEntity(actId , 1);
            //第一次被触发，先初始化

            map.put(actId , entity);
            String mapToJson=new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map);
            //缓存到SharePreferences
            PreferenceUtils.putString(context , statKey , mapToJson);
        }



    }

    public ActEntity getActivity(Context context, int actId) {
        ActEntity entity = new ActEntity(actId,0);
        Map<Integer ,ActEntity> map = new HashMap<Integer , ActEntity>();
        Gson gson;
        String result = PreferenceUtils.getString(context , statKey , "");
        gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        // Gson returns null for the empty string that stands for no stored map, which is why a new
        // map is used as the fallback.
        map = gson.fromJson(result , new TypeToken<HashMap<Integer , ActEntity>>(){}.getType());
        if (map == null) {
            map = new HashMap<Integer , ActEntity>();
        }
        // A missing id is stored with count 0 and returned, so reading also writes.
        if (map.get(actId) == null) {
            map.put(actId , entity);
            String mapToJson=new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map);
            PreferenceUtils.putString(context , statKey , mapToJson);
        } else {
            entity = map.get(actId);
        }
        return  entity;
    }

    public String getActivityStatString(Context context ,int actId) {
        // Only the id and count are copied into a fresh ActEntity, so the returned text is its
        // toString of those two values.
        ActEntity en = new ActEntity();
        en.setActId(actId);
        en.setActOfNum(getActivity(context , actId).getActOfNum());
        return en.toString();
    }
}
