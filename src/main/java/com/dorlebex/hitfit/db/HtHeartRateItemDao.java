/*
 * Stores heart-rate samples and turns them into list entries for display. listEntities reads one
 * device's rows newest first through raw SQL and maps each row to a HeartListEntity with formatted
 * time and date text. checkModel tells whether an identical sample is already stored before save
 * is called. Text values reach the SQL through escapeSql; only getAllData and save catch
 * exceptions.
 */
package com.dorlebex.hitfit.db;

import com.dorlebex.hitcommon.entity.HeartListEntity;
import com.dorlebex.hitcommon.model.htModel.HtHeartRateItem;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.aiven.framework.controller.database.FinalDb;
import org.aiven.framework.controller.database.sqlite.DbModel;

public class HtHeartRateItemDao {
    private static HtHeartRateItemDao mHtHeartRateItemDao;

    private HtHeartRateItemDao() {
    }

    private FinalDb getDb() {
        return HitFitApplication.getInstance().getFinalDb();
    }

    /**
     * Doubles single quotes so a value stays inside its quoted literal; null becomes the text
     * "null".
     */
    private static String escapeSql(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    public static HtHeartRateItemDao getInstance() {
        if (mHtHeartRateItemDao == null) {
            mHtHeartRateItemDao = new HtHeartRateItemDao();
        }
        return mHtHeartRateItemDao;
    }

    public List<HtHeartRateItem> getAllData() {
        List<HtHeartRateItem> heartRateItems = null;
        try {
            if (getDb() != null) {
                heartRateItems = getDb().findAll(HtHeartRateItem.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heartRateItems;
    }

    /**
     * Returns a non-null list, empty when the query yields null or no rows.
     */
    public ArrayList<HeartListEntity> listEntities(String device_Id){
        ArrayList<HeartListEntity> heartRateSamples = new ArrayList<>();
        ArrayList<String> arrayListModel = new ArrayList<String>();
        // Rows come back by date, then secondsOfTime, both descending, so the newest sample is
        // first.
        String sql = "select * from ht_heart_rate_item where device_id='" + escapeSql(device_Id) + "'ORDER BY date Desc,secondsOfTime Desc";
        HitFitUtils.logDebug(sql);
        List<DbModel> list = getDb().findDbModelListBySQL(sql);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                DbModel model = list.get(i);
                String date = model.getString("date");
                int time=model.getInt("time");
                int heartRate=model.getInt("heart_rate_data");
                int dynamic=model.getInt("is_dynamic_heart_rate");
                // The time column is split by DateUtils.getMinutePart with part 0 and part 1; each
                // part is padded by formatTwoDigits and the two are joined with a colon.
                String timeStr=DateUtils.formatTwoDigits(DateUtils.getMinutePart(time,0))+":"+DateUtils.formatTwoDigits(DateUtils.getMinutePart(time,1));
                // replaceAll swaps every dash in the stored date for a slash.
                String dateStr=date.replaceAll("-", "/");
                HeartListEntity heartRateSample;
                // Zero in is_dynamic_heart_rate maps to false; any other value, not only 1, maps
                // to true.
                if(dynamic==0){
                    heartRateSample=new HeartListEntity(heartRate,timeStr,dateStr,false);
                }else{
                    heartRateSample=new HeartListEntity(heartRate,timeStr,dateStr,true);
                }
                heartRateSamples.add(heartRateSample);
            }
            return heartRateSamples;
        }
        return heartRateSamples;
    }

    /**
     * 检查是否存在同同一秒-》同一个数据
     *
     * @param htHeartRateItem
     * @return true:没有
     */
    public boolean checkModel(HtHeartRateItem htHeartRateItem) {
        // Fetches the handle directly, with no null check or catch, so database failures reach the
        // caller.
        FinalDb db = HitFitApplication.getInstance().getFinalDb();
        String device_id = htHeartRateItem.getDevice_id();
        String date = htHeartRateItem.getDate();
        int heart_rate_data = htHeartRateItem.getHeart_rate_data();
        int secondsOfTime = htHeartRateItem.getSecondsOfTime();
        // A sample counts as a duplicate only when device, date, heart rate and second all match;
        // the numbers go in unquoted.
        String whereStr = " device_id='" + escapeSql(device_id) + "' and "
                + "date='" + escapeSql(date) + "' and "
                + "heart_rate_data=" + heart_rate_data + " and "
                + "secondsOfTime=" + secondsOfTime;
        List<HtHeartRateItem> existing = db.findAllByWhere(HtHeartRateItem.class, whereStr);
        // True means no matching row exists, so the sample can be saved.
        return existing.size() == 0;
    }

    /**
     * 存储心率二级实体类
     *
     * @param htHeartRateItem
     */
    public void save(HtHeartRateItem htHeartRateItem) {
        try {
            if (getDb() != null) {
                getDb().save(htHeartRateItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
