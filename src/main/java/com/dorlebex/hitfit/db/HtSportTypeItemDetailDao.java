/*
 * Stores per-interval detail samples of a sport session in ht_sport_type_detail_item and reads
 * back a session's altitude, calorie and heart-rate series. Callers use the single instance from
 * getInstance and should pass each sample through checkModel before save to skip duplicates and
 * samples older than 30 days. The series readers filter by device and sport_id, so all samples of
 * one session come back in the order the database returns them.
 */
package com.dorlebex.hitfit.db;

import com.dorlebex.hitcommon.model.htModel.HtSportTypeItemDetail;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;

import java.util.ArrayList;
import java.util.List;

import org.aiven.framework.controller.database.FinalDb;
import org.aiven.framework.controller.database.sqlite.DbModel;

public class HtSportTypeItemDetailDao {
    /**
     * Created lazily on the first getInstance call.
     */
    private static HtSportTypeItemDetailDao mHtSportTypeItemDetailDao;


    private HtSportTypeItemDetailDao() {
    }

    private FinalDb getDb() {
        return HitFitApplication.getInstance().getFinalDb();
    }

    /**
     * Doubles every single quote so text stays inside its SQL literal. Null becomes the text
     * "null".
     */
    private static String escapeSql(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    public static HtSportTypeItemDetailDao getInstance() {
        if (mHtSportTypeItemDetailDao == null) {
            mHtSportTypeItemDetailDao = new HtSportTypeItemDetailDao();
        }
        return mHtSportTypeItemDetailDao;
    }

    public void save(HtSportTypeItemDetail item) {
        try {
            if (getDb() != null)
                getDb().save(item);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * True only when no stored sample matches all six fields and the date is within 30 days
     * (2,592,000,000 ms).
     */
    public boolean checkModel(HtSportTypeItemDetail model) {
        FinalDb fb = HitFitApplication.getInstance().getFinalDb();
        String device_id = model.getDevice_id();
        String date = model.getDate();
        int startTime = model.getStartTime();
        int endTime = model.getEndTime();
        double delta_calorie = model.getDelta_calorie();
        int heartrate = model.getHeartrate();


        List<HtSportTypeItemDetail> hsiList = fb.findAllByWhere(HtSportTypeItemDetail.class, " device_id='" + escapeSql(device_id) + "' and date='" + escapeSql(date) + "' and startTime=" +startTime + " and endTime=" + endTime
                + " and delta_calorie=" +delta_calorie + " and heartrate=" +heartrate);
        // 只接受未保存过且在30天内的数据
        if (hsiList.size() == 0 && System.currentTimeMillis() - DateUtils.parseToMillis(model.getDate(), "yyyy-MM-dd") < 2592000000L) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 查所有运动数据
     */
    public List<HtSportTypeItemDetail> getAllData() {
        try {
            if (getDb() != null)
                return getDb().findAll(HtSportTypeItemDetail.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //取海拔
    public List<Integer> getAltitudeList(String deviceId,int sportId) {
        // Returns an empty list rather than null when the query gives no result list.
        String sql = "select altitude from ht_sport_type_detail_item where device_id='" + escapeSql(deviceId) + "' and sport_id=" + sportId;
        HitFitUtils.logDebug(sql);
        List<DbModel> daydbModel = getDb().findDbModelListBySQL(sql);
        if (daydbModel == null) return new ArrayList<>();
        List<Integer> altitudes = new ArrayList<>();
        for (int i = 0; i < daydbModel.size(); i++) {
            DbModel model = daydbModel.get(i);
            altitudes.add(model.getInt("altitude"));
        }
        return altitudes;
    }


    //取卡路里消耗 delta_calorie
    public List<Integer> getTmCaList(String deviceId,int sportId) {
        String sql = "select delta_calorie from ht_sport_type_detail_item where device_id='" + escapeSql(deviceId) + "' and sport_id=" + sportId;
        HitFitUtils.logDebug(sql);
        List<DbModel> daydbModel = getDb().findDbModelListBySQL(sql);
        if (daydbModel == null) return new ArrayList<>();
        List<Integer> calories = new ArrayList<>();
        for (int i = 0; i < daydbModel.size(); i++) {
            DbModel model = daydbModel.get(i);
            // Each calorie delta is scaled by 1000 and truncated to an int, e.g. 0.0125 becomes
            // 12.
            calories.add((int)(model.getDouble("delta_calorie")*1000));
        }
        return calories;
    }



    public List<Integer> getTmHrList(String deviceId,int sportId) {
        // Heart-rate values are read as int, one per stored sample of the session.
        String sql = "select heartrate from ht_sport_type_detail_item where device_id='" + escapeSql(deviceId) + "' and sport_id=" + sportId;
        HitFitUtils.logDebug(sql);
        List<DbModel> daydbModel = getDb().findDbModelListBySQL(sql);
        if (daydbModel == null) return new ArrayList<>();
        List<Integer> heartRates = new ArrayList<>();
        for (int i = 0; i < daydbModel.size(); i++) {
            DbModel model = daydbModel.get(i);
            heartRates.add(model.getInt("heartrate"));
        }
        return heartRates;
    }
}
