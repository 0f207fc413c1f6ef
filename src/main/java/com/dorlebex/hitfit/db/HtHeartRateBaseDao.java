/*
 * Saves and reads heart-rate base rows through the application's shared FinalDb behind a lazily
 * created singleton. Both methods fetch the handle on each call, skip the work when it is null and
 * print any exception rather than passing it on.
 */
package com.dorlebex.hitfit.db;

import com.dorlebex.hitcommon.model.htModel.HtHeartRateBase;
import com.dorlebex.hitfit.utils.HitFitApplication;

import java.util.List;

import org.aiven.framework.controller.database.FinalDb;

public class HtHeartRateBaseDao {
    private static HtHeartRateBaseDao mHtHeartRateBaseDao;

    private HtHeartRateBaseDao() {
    }

    private FinalDb getDb() {
        return HitFitApplication.getInstance().getFinalDb();
    }

    /**
     * Creates the instance on the first call and hands back the same object afterwards.
     */
    public static HtHeartRateBaseDao getInstance() {
        if (mHtHeartRateBaseDao == null) {
            mHtHeartRateBaseDao = new HtHeartRateBaseDao();
        }
        return mHtHeartRateBaseDao;
    }

    /**
     * 获取所有心率的base数据
     *
     * @return
     */
    public List<HtHeartRateBase> getAllData() {
        // Stays null if the handle is missing or findAll throws, so callers must handle a null
        // result.
        List<HtHeartRateBase> heartRateBases = null;
        try {
            if (getDb() != null) {
                heartRateBases = getDb().findAll(HtHeartRateBase.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heartRateBases;
    }

    /**
     * 存储心率一级实体类
     *
     * @param htHeartRateBase
     */
    public void save(HtHeartRateBase htHeartRateBase) {
        try {
            if (getDb() != null) {
                getDb().save(htHeartRateBase);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
