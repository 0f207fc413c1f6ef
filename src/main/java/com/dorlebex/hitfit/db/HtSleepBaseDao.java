/*
 * Reads and writes nightly sleep summaries and aggregates them for daily, weekly and last-week
 * views. The week queries append weekWhere, which joins the fixed date range in weekSQL with the
 * Bluetooth device id; lastWeekSQL is used on its own. Daily lookups return maps keyed by PrefKeys
 * constants, and getWeeklySleepData calls getDailySleepData once per date. checkModel and
 * checkTime give yes/no tests on an incoming row. The writes catch and print exceptions, while
 * most query methods let them propagate.
 */
package com.dorlebex.hitfit.db;

import com.dorlebex.hitcommon.model.htModel.HtSleepBase;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.PrefKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aiven.framework.controller.database.FinalDb;
import org.aiven.framework.controller.database.sqlite.DbModel;

public class HtSleepBaseDao {

    /**
     * Holds the single instance once getInstance has created it.
     */
    private static HtSleepBaseDao mHtSleepBaseDao;
    /**
     * The device id is added by weekWhere() at each query, so it is the one current at that
     * moment. The range runs from the latest Sunday through the following
     * Sunday, inclusive, in UTC. For example, on a Wednesday (%w = 3) it starts 3 days back and
     * ends 6 - 3 + 1 = 4 days ahead.
     */
    private final String weekSQL = " WHERE date BETWEEN date('now',strftime('-%w day','now')) " +
            "AND date('now',(6 - strftime('%w day','now'))||' day','1 day')";
    /**
     * Local time. '-6 day','weekday 1' gives this week's Monday, or today if it is Monday.
     * The range runs from last week's Monday through last week's Sunday, inclusive.
     * Unlike the weekly queries, there is no device_id filter.
     */
    private final String lastWeekSQL = " WHERE date BETWEEN date('now','localtime','-6 day','weekday 1','-7 day','start of day') " +
            "AND date('now','localtime','-6 day','weekday 1','-1 day','start of day')";
    private HtSleepBaseDao() {
    }

    private FinalDb getDb() {
        return HitFitApplication.getInstance().getFinalDb();
    }

    /**
     * Doubles single quotes for use inside a quoted literal; null becomes the text "null".
     */
    private static String escapeSql(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * The result begins with the WHERE from weekSQL, so callers append it straight after the table
     * name with no keyword of their own.
     */
    private String weekWhere() {
        return weekSQL + " AND device_id ='" + escapeSql(HitFitUtils.getBluetoothDeviceId()) + "'";
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static HtSleepBaseDao getInstance() {
        if (mHtSleepBaseDao == null) {
            mHtSleepBaseDao = new HtSleepBaseDao();
        }
        return mHtSleepBaseDao;
    }

    /**
     * 根据时间检查 存不存在 true:不存在 false：存在
     *
     * @param htSleepBase
     * @return
     */
    public boolean checkModel(HtSleepBase htSleepBase) {
        // Gets the handle without a null check; a failed query propagates to the caller.
        FinalDb db = HitFitApplication.getInstance().getFinalDb();
        String device_id = htSleepBase.getDevice_id();
        String date = htSleepBase.getDate();
        // Only device and date are matched, so a second summary for the same device and day counts
        // as existing whatever its minutes.
        String whereStr = " device_id='" + escapeSql(device_id) + "'" + " and " + "date='" + escapeSql(date) + "'";
        List<HtSleepBase> existing = db.findAllByWhere(HtSleepBase.class, whereStr);
        return existing.size() == 0;
    }

    /**
     * 检查数据库中的日期时间是否超过1个月 true:没有超过一个月 false：超过一个月
     *
     * @param htSleepBase
     * @return
     */
    public boolean checkTime(HtSleepBase htSleepBase) {
        String date = htSleepBase.getDate();
        long oldTime = DateUtils.parseToMillis(date, "yyyy-MM-dd");
        long newTime = System.currentTimeMillis();
        // The L suffix makes the last multiplication long: 30*24*60*60 = 2,592,000, then times
        // 1000L = 2,592,000,000, which is beyond int range and would wrap to a negative number in
        // int arithmetic. A date 30 days old or older gives false.
        return (newTime - oldTime) < 30 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Deletes rows by the given WHERE text on the table for the object's runtime class; the
     * object's fields are not used for matching, and whereStr goes in unescaped.
     */
    public void delete(HtSleepBase htSleepBase, String whereStr) {
        try {
            if (getDb() != null) {
                getDb().deleteByWhere(htSleepBase.getClass(), whereStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有的base数据
     *
     * @return
     */
    public List<HtSleepBase> getAllData() {
        // Null when the handle is missing or the read fails.
        List<HtSleepBase> sleepBases = null;
        try {
            if (getDb() != null) {
                sleepBases = getDb().findAll(HtSleepBase.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sleepBases;
    }

    /**
     * 获取一周的平均值
     *
     * @param asName 结果列别名
     * @return
     */
    public Map getAvgOfWeekSleep(String asName) {
        // AVG yields minutes as a double. The hour keeps the integer part of avg/60, and the minutes
        // keep one decimal. For example, 415.5 gives 6.925 → "6" and 55.5 → "55.5". No row gives
        // an empty map.
        String SQL = "SELECT " + "AVG" + "(total_sleep_minute) AS " + asName + " FROM ht_sleep_base" + weekWhere();
        Map<String,String> avgOfWeek = new HashMap<>();
        DbModel dbModel = getDb().findDbModelBySQL(SQL);
        if(dbModel!=null){
            // getDouble keeps the fractional minutes that AVG produces.
            double avg=dbModel.getDouble(asName);
            String hour=String.valueOf(avg/60);
            String min=String.valueOf(avg%60);

            int hourPointPos = hour.indexOf(".");
            int minPointPos = min.indexOf(".");
            String hourStr = hour.substring(0, hourPointPos);
            // For a finite double, the text has at least one digit after the point, so
            // minPointPos+2 keeps the point and exactly one decimal.
            String minStr = min.substring(0, minPointPos+2);

            avgOfWeek.put("sleepHour",hourStr);
            avgOfWeek.put("sleepMin",minStr);
        }
        return avgOfWeek;
    }


    /**
     * 根据设备id和时间获取HtSleepBase
     *
     * @param date,device_id
     * @return
     */
    public HtSleepBase getByDateAndDeviceId(String date, String device_id) {
        // Returns the first row for the date and device, or null when there is none; there is no
        // catch, so failures propagate.
        List<HtSleepBase> sleepBases = null;
        sleepBases = getDb().findAllByWhere(HtSleepBase.class, " date='" + escapeSql(date) + "' and " + " device_id='" + escapeSql(device_id) + "'");
        if (sleepBases != null && sleepBases.size() > 0) {
            return sleepBases.get(0);
        }
        return null;
    }

    /**
     * 根据日期获取身环某一天的睡眠总时长、深睡眠时长、浅睡眠时长
     *
     * @param date start_time
     * @return
     */
    public Map<String, Integer> getDailySleepData(String date) {
        Map<String, Integer> dailySleepData = new HashMap<>();
        // The query uses the date returned by DateUtils.getYesterday(date), not date itself;
        // getDailySleepDataByHomeFragment is the variant that queries the given date.
        String yesterday = DateUtils.getYesterday(date);
        String deviceId = HitFitUtils.getBluetoothDeviceId();
        try {
            String sql = "SELECT * FROM ht_sleep_base WHERE date='" + escapeSql(yesterday) + "' and device_id ='" + escapeSql(deviceId) + "'";
            DbModel dbModel = getDb().findDbModelBySQL(sql);
            // With no row, all four keys are set to 0 so callers can read them without null
            // checks; an exception instead makes the method return null.
            if (dbModel != null) {
                dailySleepData.put(PrefKeys.totalSleep, dbModel.getInt("total_sleep_minute"));
                dailySleepData.put(PrefKeys.deepSleep, dbModel.getInt("deep_sleep_minute"));
                dailySleepData.put(PrefKeys.lightSleep, dbModel.getInt("light_sleep_minute"));
                // items_count is exposed under the awakeTimes key.
                dailySleepData.put(PrefKeys.awakeTimes, dbModel.getInt("items_count"));
            } else {
                dailySleepData.put(PrefKeys.totalSleep, 0);
                dailySleepData.put(PrefKeys.deepSleep, 0);
                dailySleepData.put(PrefKeys.lightSleep, 0);
                dailySleepData.put(PrefKeys.awakeTimes, 0);
            }
            return dailySleepData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据日期获取身环某一天的睡眠总时长、深睡眠时长、浅睡眠时长
     *
     * @param date date
     * @return
     */
    public Map<String, Integer> getDailySleepDataByHomeFragment(String date) {

        Map<String, Integer> dailySleepData = new HashMap<>();
        String deviceId = HitFitUtils.getBluetoothDeviceId();
        try {
            // Same lookup and zero defaults as getDailySleepData, but for the given date itself.
            String sql = "SELECT * FROM ht_sleep_base WHERE date='" + escapeSql(date) + "' and device_id ='" + escapeSql(deviceId) + "'";
            DbModel dbModel = getDb().findDbModelBySQL(sql);
            if (dbModel != null) {
                dailySleepData.put(PrefKeys.totalSleep, dbModel.getInt("total_sleep_minute"));
                dailySleepData.put(PrefKeys.deepSleep, dbModel.getInt("deep_sleep_minute"));
                dailySleepData.put(PrefKeys.lightSleep, dbModel.getInt("light_sleep_minute"));
                dailySleepData.put(PrefKeys.awakeTimes, dbModel.getInt("items_count"));
            } else {
                dailySleepData.put(PrefKeys.totalSleep, 0);
                dailySleepData.put(PrefKeys.deepSleep, 0);
                dailySleepData.put(PrefKeys.lightSleep, 0);
                dailySleepData.put(PrefKeys.awakeTimes, 0);
            }
            return dailySleepData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取上周睡眠时间总和
     * @return
     */
    public String getLastWeekData(String asName){
        // asName is concatenated as the column alias without escaping, so it must be a plain SQL
        // identifier; the "0" fallback covers a missing result model.
        String SQL = "SELECT SUM(total_sleep_minute) AS "+asName+" FROM ht_sleep_base" + lastWeekSQL;
        DbModel dbModel = getDb().findDbModelBySQL(SQL);
        if(dbModel!=null){
            return dbModel.getInt(asName)+"";
        }
        return "0";
    }

    /**
     * 获取一周的总和/最大
     *
     * @param operation 聚合函数，如 SUM、AVG、MAX
     * @return
     */
    public Map getOperationOfWeekSleep(String operation, String asName) {
        // operation and asName go into the SQL verbatim, so they must be an aggregate function
        // name and a plain identifier, e.g. MAX and maxSleep.
        String SQL = "SELECT " + operation + "(total_sleep_minute) AS " + asName + " FROM ht_sleep_base" + weekWhere();
        Map<String,String> approachOfWeek = new HashMap<>();
        DbModel dbModel = getDb().findDbModelBySQL(SQL);
        if(dbModel!=null){
            // Minutes are split by integer division, e.g. 475 gives hour 7 and minute 55, and both
            // are stored as strings; with no model the map stays empty.
            int minutes=dbModel.getInt(asName);
            int hour=minutes/60;
            int min=minutes%60;
            approachOfWeek.put("sleepHour",hour+"");
            approachOfWeek.put("sleepMin",min+"");
        }
        return approachOfWeek;
    }

    /**
     * 获取本周的总和
     *
     * @param operation 聚合函数，如 SUM、MAX
     * @return
     */
    public String getThisWeekSumOfSleep(String operation, String asName) {
        // Same query as getOperationOfWeekSleep, but the raw minute total comes back as text, or
        // "0" when no model is returned.
        String SQL = "SELECT " + operation + "(total_sleep_minute) AS " + asName + " FROM ht_sleep_base" + weekWhere();
        DbModel dbModel = getDb().findDbModelBySQL(SQL);
        if(dbModel!=null){
            return dbModel.getInt(asName)+"";
        }
        return "0";
    }

    /**
     * 获取某一周睡眠数据
     *
     * @param week 第几周
     * @param year
     * @return
     */
    public List<Map<String, Integer>> getWeeklySleepData(int week, int year) {
        List<Map<String, Integer>> weeklySleepData = new ArrayList<>();
        // Builds one map per date from DateUtils.getWeekDates, kept in that order; each comes from
        // getDailySleepData, so it carries that method's zero defaults, its getYesterday date and
        // its possible null.
        String[] weekDates = DateUtils.getWeekDates(year, week);
        for (String date : weekDates) {
            Map<String, Integer> dailySleepData = getDailySleepData(date);
            weeklySleepData.add(dailySleepData);
        }
        return weeklySleepData;
    }

    /**
     * 存储HtSleepBase
     *
     * @param htSleepBase
     */
    public void save(HtSleepBase htSleepBase) {
        try {
            if (getDb() != null) {
                getDb().save(htSleepBase);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新HtSleepBase
     *
     * @param htSleepBase
     */
    public void update(HtSleepBase htSleepBase) {
        // After a successful update, the date and device id are printed to standard output; a
        // failure skips the print.
        try {
            if (getDb() != null) {
                getDb().update(htSleepBase);
                System.out.println("HtSportBaseDao: update model" + htSleepBase.getDate() + " " + htSleepBase.getDevice_id());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
