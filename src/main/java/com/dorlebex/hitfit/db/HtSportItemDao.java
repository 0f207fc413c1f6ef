/*
 * Reads and writes sport records in the ht_sport_item table, each holding a device id, date, week,
 * start and end minute of the day, steps, distance, calories and active time, and turns them into
 * daily and hourly summaries. One shared instance reaches the database through the application's
 * FinalDb and builds its SQL with quoted values passed through escapeSql. For the hourly views,
 * generateHourStep spreads each record's steps over the hours it covers, getActiveHour marks hours
 * above 300 steps, and searchDataForDate joins those hours into runs for getAllStepsTimeFromWeek.
 * getDailySportDetailData instead credits each whole record to the hour mark nearest its start.
 */
package com.dorlebex.hitfit.db;

import android.content.Context;
import android.util.Log;

import com.dorlebex.hitcommon.entity.TimeLineDetailEntity;
import com.dorlebex.hitcommon.entity.ActivityEntity;
import com.dorlebex.hitcommon.model.htModel.HtSportItem;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.PrefKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.aiven.framework.controller.database.FinalDb;
import org.aiven.framework.controller.database.sqlite.DbModel;

/**
 * Description:操作拉取数据的数据类
 */
public class HtSportItemDao {
    /**
     * The shared instance, created by the first getInstance call.
     */
    private static HtSportItemDao mHtSportItemDao = null;

    private HtSportItemDao() {

    }

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static HtSportItemDao getInstance() {
        if (mHtSportItemDao == null) {
            mHtSportItemDao = new HtSportItemDao();
        }
        return mHtSportItemDao;
    }

    // 转义SQL字符串字面量中的单引号
    private static String escapeSql(String value) {
        // Doubling each quote keeps a value such as O'Neil inside its SQL literal as 'O''Neil'; a
        // null value is returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Sums one device's records for one date into a map under the keys datePre, endTimePre,
     * stepsPre, distancePre and caloriePre, or returns null when that date has no record.
     */
    public HashMap<String, String> preValue(String deviceid, String date) {
        String sql = "SELECT date, max(end_sport_time), sum(steps_count), sum(distance_count),sum(calorie_count) from ht_sport_item WHERE device_id='" + escapeSql(deviceid) + "' and date='" + escapeSql(date) + "'";
        HashMap<String, String> map = new HashMap<>();
        DbModel dbModel = getDb().findDbModelBySQL(sql);
        if (dbModel == null) {
            return null;
        }
        String max_date = dbModel.getString("date");
        // An aggregate query without GROUP BY returns one row even when nothing matches, with date
        // null, so this check is what makes an empty day return null.
        if (max_date == null || max_date.equals(""))
            return null;
        // The query gives no aliases, so each value is read back under its literal expression as
        // the column name.
        String max_time = dbModel.getString("max(end_sport_time)");
        String sum_steps = dbModel.getString("sum(steps_count)");
        String sum_distance = dbModel.getString("sum(distance_count)");
        String sum_cal = dbModel.getString("sum(calorie_count)");
        map.put("datePre", max_date);
        map.put("endTimePre", max_time);
        map.put("stepsPre", sum_steps);
        map.put("distancePre", sum_distance);
        map.put("caloriePre", sum_cal);
        return map;
    }

    /**
     * 最近一个月内保存
     * 且时间为10分钟的倍数
     * 且唯一性判断
     */
    public boolean checkModel(HtSportItem model) {
        // Accepts a record only when no identical row exists, its date is less than 2592000000 ms
        // (30 days) before now, and its end minute is a multiple of 10; for example 610 passes and
        // 615 fails.
        FinalDb finalDb = HitFitApplication.getInstance().getFinalDb();
        String id = model.getDevice_id();
        String date = model.getDate();
        int week = model.getWeek();
        int startSportTime = model.getStart_sport_time();
        int endSportTime = model.getEnd_sport_time();
        double calorie_count = model.getCalorie_count();
        // The calorie value is matched by exact equality on the text of the Java double, such as
        // 12.5.
        String conditionSQL = " device_id='" + escapeSql(id) + "' and date='" + escapeSql(date) + "' and week=" + week + " and start_sport_time=" + startSportTime + " and end_sport_time=" + endSportTime + " and calorie_count=" + calorie_count;
        List<HtSportItem> list = finalDb.findAllByWhere(HtSportItem.class, conditionSQL);

        return list.size() == 0 && (System.currentTimeMillis() -DateUtils.parseToMillis(model.getDate(), "yyyy-MM-dd")) < 2592000000L && (model.getEnd_sport_time()) % 10 == 0;
    }

    /**
     * Inserts without any duplicate check, which is done by checkModel; errors are printed and
     * otherwise ignored.
     */
    public void save(HtSportItem model) {
        try {
            if (getDb() != null)
                getDb().save(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every stored row, or null when the database is missing or the query fails.
     */
    public List<HtSportItem> getAllData() {
        try {
            if (getDb() != null)
                return getDb().findAll(HtSportItem.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds each record's steps, spread over the hours it spans, into 24 hourly totals; an hour is
     * active only when its total exceeds 300. With no records, all 24 entries stay false.
     */
    public boolean[] getActiveHour(String date, String deviceId) {
        boolean isActiveHours[] = new boolean[24];
        int[] isActive = new int[24];
        String sql = "SELECT start_sport_time,end_sport_time,steps_count from ht_sport_item" + " WHERE  date='" + escapeSql(date) + "' and device_id='" + escapeSql(deviceId) + "' ORDER BY start_sport_time ASC";
        HitFitUtils.logDebug(sql);
        List<DbModel> list = getDb().findDbModelListBySQL(sql);
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                isActive = generateHourStep(isActive, list.get(i));
            }
            for (int i = 0; i < 24; i++) {
                if (isActive[i] > 300){
                    isActiveHours[i] = true;
                }else
                    isActiveHours[i] = false;
            }
        }
        return isActiveHours;
    }
    //查询某一天的活动时间
    public int[] getActivityTimeForHour(String date, int firstHour, int lastHour) {
        // Holds one slot per hour from firstHour to lastHour, both included. For example, 8 and 20 give
        // 13 slots, and a record starting at minute 570 counts in hour 9, which is index 1.
        int[] active = new int[lastHour - firstHour + 1];
        for (int i = 0; i < active.length; i++) {
            active[i] = 0;
        }
        // The device comes from the session, not from a parameter.
        String sql = "SELECT * FROM ht_sport_item WHERE date='" + escapeSql(date) + "' and device_id ='" + escapeSql(HitFitApplication.getInstance().getSession().getBluetoothDeviceId()) + "'";
        HitFitUtils.logDebug(sql);
        List<DbModel> list = getDb().findDbModelListBySQL(sql);
        if (list != null && list.size() > 0) {
            for (DbModel item : list) {

                int startTime = item.getInt("start_sport_time");
                item.getInt("start_sport_time");
                int steps = item.getInt("steps_count");
                // A record is credited whole to the hour it starts in, not spread as in
                // getActiveHour; hours outside the range are dropped.
                int startHour = startTime / 60;
                if (startHour >= firstHour && startHour - firstHour <= active.length - 1) {
                    active[startHour - firstHour] += steps;
                }
            }
        }
        for (int i = 0; i < active.length; i++) {
            // Only totals above 300 become 1; smaller totals, including 0, keep their step counts.
            if (active[i]> 300){
                active[i] = 1;
            }
        }
        return active;

    }

    /**
     * 按当前日期查询当天运动数据。一天24小时。搜索每个小时产生的数据。
     *
     * @param date
     * @return
     */
    public ArrayList<Float> getDailySportDetailData(String date, String code) {
        // Twenty-five slots for hour marks 0 through 24, the range getHourTime can return.
        ArrayList<Float> data = new ArrayList<Float>();
        for (float i = 0; i < 25; i++) {
            data.add(0f);
        }
        String mac = HitFitUtils.getBluetoothDeviceId();
        try {
            String sql = "SELECT * FROM ht_sport_item WHERE date='" + escapeSql(date) + "' and device_id ='" + escapeSql(mac) + "'" + "ORDER BY date DESC";

            List<DbModel> list = getDb().findDbModelListBySQL(sql);
            if (null != list && list.size() > 0) {
                for (DbModel item : list) {
                    int startTime = item.getInt("start_sport_time");
                    // Start minute 575 goes to slot 10. Minute 570 lies 30 minutes from both 540
                    // and 600 and goes to slot 9, the earlier one.
                    int index = getHourTime(startTime);
                    float step = 0;
                    if (PrefKeys.steps.equals(code)) {
                        step = item.getInt("steps_count");
                    } else if (PrefKeys.calories.equals(code)){
                        step = (float) item.getDouble("calorie_count");
                    } else if (PrefKeys.distance.equals(code)){
                        int distance = item.getInt("distance_count");
                        // Divides by 100, rounds, then divides by 100 again, so 12345 becomes
                        // 123.45, then 123, then 1.23.
                        step =Math.round(distance/100.0f)*1.0f/100;//保留两位小数
                    }else if (PrefKeys.activeTime.equals(code)){
                        // Any other code leaves the amount at 0, so the record adds nothing.
                        step =  item.getInt("active_time");;
                    }
                    data.set(index, data.get(index) + step);
                }

            }
        } catch (Exception e) {
            // On failure the slots filled so far are still returned.
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Function to get data from database
     *
     * @param date
     * @return Sport Data List
     */
    public List<TimeLineDetailEntity> getData(String date) {
        // Builds one timeline entry per record with positive active time, passing start and end
        // minutes as strings along with fixed constants. Returns an empty list when nothing
        // matches and null when the query throws.
        String mac = HitFitUtils.getBluetoothDeviceId();
        List<TimeLineDetailEntity> list = new ArrayList<TimeLineDetailEntity>();
        List<DbModel> rows = null;
        try {
            // Every selected row has the same date, so the ORDER BY does not set the order.
            String sql = "SELECT * FROM ht_sport_item WHERE date='" + escapeSql(date) + "' and device_id ='" + escapeSql(mac) + "' and active_time > 0" + " ORDER BY date DESC";
            rows = getDb().findDbModelListBySQL(sql);
            if (rows != null && rows.size() > 0) {
                for (int z = 0; z < rows.size(); z++) {
                    DbModel item = rows.get(z);
                    TimeLineDetailEntity entity = new TimeLineDetailEntity("" + item.getInt("start_sport_time"), "" + item.getInt("end_sport_time"),
                            110, item.getInt("active_time"), item.getFloat("calorie_count"), false, 0, 1, 1.0, "1", 1.0, date);

                    list.add(entity);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("8888", "getData: "+e.toString() );
            return null;
        }
        return list;
    }
    //查询有数据的周列表
    public List<ActivityEntity> getAllStepsTimeFromWeek(int week, String deviceId,Context context,int timelinestart,int timeLineEnd) {


        // Finds each distinct date of the week for the device, newest first, and keeps only the
        // dates that have at least one run of active hours.
        String sql = "SELECT date from ht_sport_item" + " WHERE  week=" + week + " and device_id='"
                + escapeSql(deviceId) + "' group BY date order by date DESC";
        HitFitUtils.logDebug(sql);
        List<ActivityEntity> list = new ArrayList<ActivityEntity>();
        List<DbModel> dateRows = getDb().findDbModelListBySQL(sql);
        // A week with no dates gives null, while a week whose dates have no active run gives an
        // empty list.
        if (dateRows.size() == 0) {
            return null;
        }
        for (int j = 0;
             j < dateRows.size(); j++) {
            String date = dateRows.get(j).getString("date");
            ArrayList<ActivityEntity.DayDetailEntity> dayDetails = searchDataForDate(date, deviceId,  timelinestart,  timeLineEnd);

            if (dayDetails != null && dayDetails.size() != 0) {

                ActivityEntity activityEntity = new ActivityEntity(date, DateUtils.getWeekdayName(date, context), dayDetails.size(), dayDetails);
                Log.d("Activity", "getAllStepsTimeFromWeek: " + activityEntity.toString());
                list.add(activityEntity);
            }

        }
        return list;

    }

    /**
     * 获取当天的运动量集合，时间集合
     * @param date
     * @return
     */
    private ArrayList<ActivityEntity.DayDetailEntity> searchDataForDate(String date, String deviceId,int timeLineStart,int timeLineEnd) {
        // Active hours 8, 9, 10 and 14, for example, give the pairs (8, 10) and (14, 14).
        ArrayList<ActivityEntity.DayDetailEntity> list = new ArrayList<>();
        boolean isAtiveHours[] = getActiveHour(date, deviceId);

        int start = -1;
        int end = -1;
        // Turns each run of consecutive active hours into one start/end pair. A run is added when
        // an inactive hour follows it or the day ends.
        for (int i = 0; i < 24; i++) {
            // Inactive hours outside a run are skipped.
            if (start == -1 && !isAtiveHours[i])
                continue;
            if (isAtiveHours[i]) {
                if (start == -1) {
                    start = i;
                    end = i;
                } else {
                    end++;
                }
            } else {
                list.add(new ActivityEntity.DayDetailEntity(start, end));
                start = -1;
                end = -1;
            }
        }
        // Closes a run that lasts until hour 23.
        if (start != -1) {
            list.add(new ActivityEntity.DayDetailEntity(start, end));
        }
        Log.d("dorlebexHjj", "searchDataForDate: " + list.size());
        return list;
    }


    /**
     * Fetches the database from the application on every call instead of keeping it.
     */
    private FinalDb getDb() {
        return HitFitApplication.getInstance().getFinalDb();

    }

    /**
     * Splits a record's steps between hours by the minutes it spends in each. Start 530, end 610
     * and 800 steps over 80 minutes give 10 minutes (100 steps) in hour 8, 60 minutes (600) in
     * hour 9 and 10 minutes (100) in hour 10. The int cast truncates each share.
     */
    private int[] generateHourStep(int[] isActive, DbModel data) {
        int startTime = data.getInt("start_sport_time");
        int endTime = data.getInt("end_sport_time");
        int startH = startTime / 60;
        int endH = endTime / 60;
        // Keeps the hour index inside the 24-slot array when a time reaches or passes minute 1440.
        if (endH >= 24) {
            endH = 23;
        }
        if(startTime >=24*60){
            startH = 23;
        }
        int step = data.getInt("steps_count");
        int duration = endTime - startTime;


        // A zero-length record puts all its steps in the start hour, which avoids dividing by zero
        // below.
        if (duration == 0) {
            isActive[startH] = isActive[startH] + step;
        } else {
            double per = 0;
            for (int i = startH; i <= endH; i++) {
                double durationHour = 60;
                if (i == startH) {
                    durationHour = 60 - (startTime - i * 60);
                }
                if (i == endH) {
                    durationHour = durationHour - ((i + 1) * 60 - endTime);
                }
                per = durationHour * 1.0 / (double) duration;
                int stepCount = (int) (per * step);
                isActive[i] = isActive[i] + stepCount;
            }
        }
        return isActive;
    }

    /**
     * Returns the index of the multiple of 60, from 0 to 1440, nearest to the given minute.
     * indexOf picks the first minimum, so ties go to the earlier hour, and minutes past 1440 map
     * to 24.
     */
    private int getHourTime(int time) {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < 25; i++) {
            list.add(Math.abs(time - i * 60));
        }
        return list.indexOf(Collections.min(list));
    }
}
