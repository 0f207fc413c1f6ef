/*
 * Reads and writes rows of tb_v3_gps_total_data through the application's FinalDb, mapping each
 * row to a TbV3GpsTotalModel. Both readers build the model field by field with the newest
 * start_time first. saveSportTotal saves a model and then reads back the largest id, and
 * updateGpsTotal rewrites the row whose id matches the model's.
 */
package com.dorlebex.hitfit.db;

import com.dorlebex.hitfit.model.TbV3GpsTotalModel;
import com.dorlebex.hitfit.utils.HitFitApplication;

import java.util.ArrayList;
import java.util.List;

import org.aiven.framework.controller.database.FinalDb;
import org.aiven.framework.controller.database.sqlite.DbModel;

public class TbV3GpsTotalDao {

    private static TbV3GpsTotalDao mGpsTotalDao = null;

    /**
     * Looked up on each call rather than cached, so it follows whatever FinalDb the application
     * currently holds.
     */
    private FinalDb getDb() {
        return HitFitApplication.sharedInstance().getFinalDb();
    }

    /**
     * Takes max(id) rather than an id returned by the insert, so it names the row just saved only
     * when no other insert lands between the save and this query; -1 is returned when no row model
     * comes back.
     */
    private int getLastId() {
        int lastId = -1;
        String sql = "select max(id) as lastId from tb_v3_gps_total_data";
        DbModel item = getDb().findDbModelBySQL(sql);
        if (item != null) {
            lastId = item.getInt("lastId");
        }
        return lastId;
    }

    public static TbV3GpsTotalDao sharedInstance() {
        if (mGpsTotalDao == null) {
            mGpsTotalDao = new TbV3GpsTotalDao();
        }
        return mGpsTotalDao;
    }

    public List<TbV3GpsTotalModel> getDataBySQL() {
        List<TbV3GpsTotalModel> tbGpsTotalList = new ArrayList<TbV3GpsTotalModel>();
        // Loads every row with no limit, sorted descending by start_time, so the first element is
        // the latest session and an empty table gives an empty list.
        List<DbModel> list = getDb().findDbModelListBySQL("select * from tb_v3_gps_total_data order by start_time desc");
        for (DbModel item : list) {
            TbV3GpsTotalModel v3GpsTotalModel = new TbV3GpsTotalModel();
            // Columns are read by name, so each string must match a column in
            // tb_v3_gps_total_data.
            v3GpsTotalModel.setTotalSteps(item.getDouble("totalSteps"));
            v3GpsTotalModel.setTotalCalories(item.getDouble("totalCalories"));
            v3GpsTotalModel.setTotalTime(item.getDouble("totalTime"));
            v3GpsTotalModel.setTotalDistance(item.getDouble("totalDistance"));
            v3GpsTotalModel.setSportId(item.getInt("sportId"));
            v3GpsTotalModel.setYear(item.getInt("year"));
            v3GpsTotalModel.setMonth(item.getInt("month"));
            v3GpsTotalModel.setDay(item.getInt("day"));
            v3GpsTotalModel.setWeek(item.getInt("week"));
            v3GpsTotalModel.setStart_time(item.getLong("start_time"));
            v3GpsTotalModel.setEnd_time(item.getLong("end_time"));
            // avg_pace alone is guarded: if reading it throws, the model gets 0 and the row is
            // still added.
            try {
                v3GpsTotalModel.setAvg_pace(item.getDouble("avg_pace"));
            } catch (Exception ex) {
                ex.printStackTrace();
                v3GpsTotalModel.setAvg_pace(0d);
            }
            v3GpsTotalModel.setAvg_speed(item.getDouble("avg_speed"));
            v3GpsTotalModel.setAvg_hr(item.getDouble("avg_hr"));
            v3GpsTotalModel.setDate(item.getLong("date"));
            tbGpsTotalList.add(v3GpsTotalModel);
        }
        return tbGpsTotalList;
    }

    public List<TbV3GpsTotalModel> getDataBySQLBySportId(int sportId) {
        List<TbV3GpsTotalModel> tbGpsTotalList = new ArrayList<TbV3GpsTotalModel>();
        // The int sportId is concatenated directly; the mapping is the same as getDataBySQL,
        // restricted to one sport.
        List<DbModel> list = getDb().findDbModelListBySQL("select * from tb_v3_gps_total_data where sportId=" + sportId + " order by start_time desc");
        for (DbModel item : list) {
            TbV3GpsTotalModel v3GpsTotalModel = new TbV3GpsTotalModel();
            v3GpsTotalModel.setTotalSteps(item.getDouble("totalSteps"));
            v3GpsTotalModel.setTotalCalories(item.getDouble("totalCalories"));
            v3GpsTotalModel.setTotalTime(item.getDouble("totalTime"));
            v3GpsTotalModel.setTotalDistance(item.getDouble("totalDistance"));
            v3GpsTotalModel.setSportId(item.getInt("sportId"));
            v3GpsTotalModel.setYear(item.getInt("year"));
            v3GpsTotalModel.setMonth(item.getInt("month"));
            v3GpsTotalModel.setDay(item.getInt("day"));
            v3GpsTotalModel.setWeek(item.getInt("week"));
            v3GpsTotalModel.setStart_time(item.getLong("start_time"));
            v3GpsTotalModel.setEnd_time(item.getLong("end_time"));
            try {
                v3GpsTotalModel.setAvg_pace(item.getDouble("avg_pace"));
            } catch (Exception ex) {
                ex.printStackTrace();
                v3GpsTotalModel.setAvg_pace(0d);
            }
            v3GpsTotalModel.setAvg_speed(item.getDouble("avg_speed"));
            v3GpsTotalModel.setAvg_hr(item.getDouble("avg_hr"));
            v3GpsTotalModel.setDate(item.getLong("date"));
            tbGpsTotalList.add(v3GpsTotalModel);
        }
        return tbGpsTotalList;
    }

    /**
     * Returns the id from getLastId after a save, or -1 when there is no database or the save
     * throws; the exception is printed, not rethrown.
     */
    public int saveSportTotal(TbV3GpsTotalModel sportTotal) {
        int lastId = -1;
        try {
            if (getDb() == null)
                return lastId;
            getDb().save(sportTotal);
            lastId = getLastId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastId;
    }

    /**
     * 更新对应这项运动数据
     *
     * @param sportTotal
     */
    public void updateGpsTotal(TbV3GpsTotalModel sportTotal) {
        try {
            // Only the row whose id equals the model's id is changed; any exception is printed and
            // swallowed.
            String where = "id=" + sportTotal.getId();
            getDb().update(sportTotal, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
