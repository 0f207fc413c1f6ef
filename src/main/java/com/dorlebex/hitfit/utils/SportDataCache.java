/*
 * Keeps sport-data entries that still await upload as one list in preferences under
 * upload_sport_data. The list is read whole, and an entry is removed by its time once it is
 * uploaded.
 */
package com.dorlebex.hitfit.utils;

import android.content.Context;

import com.dorlebex.hitcommon.entity.HttpSportDataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动数据缓存
 */

public class SportDataCache {

    static SportDataCache instance;
    //获取单例
    public static SportDataCache getInstance() {
        if (instance == null) {
            instance = new SportDataCache();
        }
        return instance;
    }
    /**
     * 获取未上传的运动数据
     */
    public List<HttpSportDataEntity> getPendingSportData(Context context) {
        // Returns the stored list when it has entries and a fresh empty list otherwise, so callers
        // never get null.
        List<HttpSportDataEntity> result = (List<HttpSportDataEntity>) PreferenceUtils.getObject(context, "upload_sport_data");
        if (result != null && result.size() > 0) {
            return result;
        }
        return new ArrayList<>();
    }

    /**
     * 当上传成功的时候，从缓存中删除
     */
    public void removePendingSportData(Context context, HttpSportDataEntity entity) {
        // String literals are interned, so every caller locking on this literal shares one monitor
        // for the read-modify-write below.
        synchronized ("upload_sport_data_lock") {
            List<HttpSportDataEntity> result = (List<HttpSportDataEntity>) PreferenceUtils.getObject(context, "upload_sport_data");
            if (result != null && result.size() > 0) {
                for (int i=0;i<result.size();i++) {
                    HttpSportDataEntity cached = result.get(i);
                    if (entity.getTime() == cached.getTime()) {
                        // Removes every entry with the same time and steps the index back so the
                        // element shifted into slot i is checked too. For example, times [5,5,7]
                        // minus 5 leaves [7].
                        result.remove(i--);
                    }
                }
                PreferenceUtils.putObject(context, "upload_sport_data", result);
            }
        }
    }
}
