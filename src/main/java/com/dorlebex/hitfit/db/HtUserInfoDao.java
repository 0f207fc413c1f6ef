/*
 * Stores, reads and clears HtUserInfo rows through the FinalDb that the application supplies,
 * behind one shared instance created on first use. Each call checks that a database is available
 * and prints and swallows any exception, so a missing database or a failed call does nothing.
 */
package com.dorlebex.hitfit.db;

import com.dorlebex.hitcommon.model.htModel.HtUserInfo;
import com.dorlebex.hitfit.utils.HitFitApplication;

import java.util.List;

import org.aiven.framework.controller.database.FinalDb;

public class HtUserInfoDao {
    private static HtUserInfoDao mHtUserInfoDao;

    private HtUserInfoDao() {
    }

    /**
     * Fetched from the application on every call, so each operation uses whatever database the
     * application holds at that moment.
     */
    private FinalDb getDb() {
        return HitFitApplication.getInstance().getFinalDb();
    }

    public static HtUserInfoDao getInstance() {
        if (mHtUserInfoDao == null) {
            mHtUserInfoDao = new HtUserInfoDao();
        }
        return mHtUserInfoDao;
    }

    public void delete() {
        try {
            if (getDb() != null) {
                getDb().delete(HtUserInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null, not an empty list, when no database is available or findAll throws.
     */
    public List<HtUserInfo> getAllData() {
        List<HtUserInfo> list = null;
        try {
            if (getDb() != null) {
                list = getDb().findAll(HtUserInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 保存数据
     */
    public void save(HtUserInfo userData) {
        try {
            if (getDb() != null) {
                getDb().save(userData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
