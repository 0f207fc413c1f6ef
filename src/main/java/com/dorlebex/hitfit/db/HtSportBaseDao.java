/*
 * Reads and writes per-day activity totals (HtSportBase rows of steps, calories, distance and
 * active time) keyed by date and device id, through the FinalDb from HitFitApplication and one
 * shared instance of this class. Queries are built as SQL text, with dates and device ids escaped
 * by quote. Methods that take style, param or aliasName place those values directly into the SQL,
 * so they must be column or aggregate names. Current-week figures share weekSQL plus the current
 * device filter from weekWhere, while last-week totals use lastWeekSQL alone. Streak methods walk
 * qualifying days by date, and best-record methods rank by total_calorie.
 */
package com.dorlebex.hitfit.db;

import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Log;

import com.dorlebex.hitcommon.entity.LabeledValueEntity;
import com.dorlebex.hitcommon.model.htModel.HtSportBase;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aiven.framework.controller.database.FinalDb;
import org.aiven.framework.controller.database.sqlite.DbModel;

//DB Operation encapsulation class

public class HtSportBaseDao {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static HtSportBaseDao mHtSportBaseDao;
    /**
     * Begins with WHERE so it can follow the table name directly. It is used only through
     * weekWhere, which appends the device condition.
     */
    private final String weekSQL;
    /**
     * Also begins with WHERE, and getLastWeekData appends it with nothing else.
     */
    private final String lastWeekSQL;

    private HtSportBaseDao() {
        // The device id is added on each query by weekWhere. SQLite evaluates 'now' here in UTC,
        // and the lower bound is this week's Sunday (%w is 0 for Sunday).
        weekSQL = " WHERE date BETWEEN date('now',strftime('-%w day','now')) AND date('now',(6 - strftime('%w day','now'))||' day','1 day')";
        // This uses local time and has no device filter. '-6 day' then 'weekday 1' gives this
        // week's Monday, and the range then runs from 7 days to 1 day before it.
        // BETWEEN includes both ends.
        lastWeekSQL = " WHERE date BETWEEN date('now','localtime','-6 day','weekday 1','-7 day','start of day') AND date('now','localtime','-6 day','weekday 1','-1 day','start of day')";

    }

    public static HtSportBaseDao getInstance() {
        if (mHtSportBaseDao == null)
            mHtSportBaseDao = new HtSportBaseDao();
        return mHtSportBaseDao;
    }

    /*====================================================================*/
    /*  custom methods                                                    */
    /*====================================================================*/
    private FinalDb getDb() {
        return HitFitApplication.getInstance().getFinalDb();
    }

    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    private String weekWhere() {
        return weekSQL + " AND device_id =" + quote(HitFitUtils.getBluetoothDeviceId());
    }

    /**
     * Returns false when a row with the same device id and date already exists, so a caller can
     * choose update instead of save. Unlike the sleep check, it does not look at the date's age.
     */
    public boolean checkModel(HtSportBase model) {
        Boolean flag = true;
        //检查数据是不是已经存在
        FinalDb finalDb = HitFitApplication.getInstance().getFinalDb();
        String device_id = model.getDevice_id();
        String date = model.getDate();
        String where = " device_id=" + quote(device_id) + " and date=" + quote(date);
        List<HtSportBase> htSportBases = finalDb.findAllByWhere(HtSportBase.class, where);
        if (htSportBases.size() != 0) {
            //说明存在了 不需要再次存入数据库
            flag = false;
        } else {
            //数据库中不存在 依然添加
            flag = true;
        }
        return flag;
    }

    public boolean checkTime(HtSportBase model) {
        boolean flag = false;
        long currentTimeMillis = System.currentTimeMillis();

        // The 30-day limit is 2,592,000,000 ms, computed as a long. A date 30 or more days back
        // returns false, and a future date returns true.
        long preTimeMillis = DateUtils.parseToMillis(model.getDate(), "yyyy-MM-dd");

        //判断当前时间和存入的数据之间是否超过30天 如果超过 不做任何存入
        if ((currentTimeMillis - preTimeMillis) >= (30 * 86400000L)) {
            flag = false;
        } else {
            flag = true;
        }

        return flag;
    }

    public List<HtSportBase> getAllSportDataFromWeek(int year, int week, String device_id) {
        // Null is returned when there is no database or the query throws. showWeekStep iterates
        // this result directly.
        List<HtSportBase> list = null;
        try {
            if (getDb() != null) {
                list = getDb().findAllByWhere(HtSportBase.class, " year=" + year + " and week=" + week + " and device_id=" + quote(device_id));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<HtSportBase> getAllData() {
        List<HtSportBase> list = null;
        try {
            if (getDb() != null) {
                list = getDb().findAll(HtSportBase.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public HtSportBase getByDateAndDeviceId(String date, String deviceId) {
        HtSportBase htSportBase = null;
        String sql = "select * from ht_sport_base where " +
                "date=" + quote(date) + " and device_id=" + quote(deviceId);
        // Only the first matching row is read. date and device id are copied from the arguments,
        // not from the row.
        DbModel dbModel = getDb().findDbModelBySQL(sql);
        if (dbModel != null) {
            htSportBase = new HtSportBase();
            htSportBase.setDate(date);
            htSportBase.setDay(dbModel.getInt("day"));
            htSportBase.setDevice_id(deviceId);
            htSportBase.setMonth(dbModel.getInt("month"));
            htSportBase.setTotal_active_time(dbModel.getInt("total_active_time"));
            htSportBase.setTotal_distance(dbModel.getInt("total_distance"));
            htSportBase.setTotal_calorie(dbModel.getDouble("total_calorie"));
            htSportBase.setTotal_steps(dbModel.getInt("total_steps"));
            htSportBase.setWeek(dbModel.getInt("week"));
            htSportBase.setYear(dbModel.getInt("year"));
            htSportBase.setId(dbModel.getInt("id"));
        }
        return htSportBase;
    }

    /**
     * 最长记录
     */
    public int bestStreak(Context mAty, String bluetoothId, int value) {
        int longestStreak = 0;
        String goalDaysSql = "select date,total_steps as steps from ht_sport_base where " +
                "device_id=" + quote(bluetoothId) + " and " +
                "total_steps>=" + value;
        HitFitUtils.logDebug(goalDaysSql);
        List<DbModel> core = getDb().findDbModelListBySQL(goalDaysSql);
        // Collects qualifying dates as yyyyMMdd integers, so sorting them as numbers puts them in
        // date order. Today is left out even when its steps reach the goal.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < core.size(); i++) {
            DbModel m = core.get(i);
            int stepTemp = m.getInt("steps");
            int compactDate = Integer.parseInt(m.getString("date").replaceAll("-", ""));
            if (stepTemp >= value && compactDate != Integer.parseInt(DateUtils.formatNow("yyyyMMdd"))) {
                list.add(compactDate);
            }

        }
        Collections.sort(list);
        List<Integer> streaks = new ArrayList<>();

        // For sorted days d, d+1, d+2, d+5, count rises to 3, and the break before d+5 stores 3.
        // The final one-day run is stored only through the last-index branch, which runs only when
        // that run continues a streak, so the result is 3.
        int count = 1;
        for (int i = 0; i < list.size(); i++) {

            if (i > 0) {

                // With exactly two consecutive days this adds 2, the branch below adds 2 again,
                // and the maximum is still 2.
                if ((list.size() == 2) && (list.get(i) == Integer.parseInt(DateUtils.getTomorrowCompact(list.get(i - 1) + "")))) {
                    streaks.add(count + 1);
                }
                // list.get(i) is unboxed because Integer.parseInt returns an int, so this compares
                // values, not Integer references. The expected next day is what
                // DateUtils.getTomorrowCompact gives for the previous entry.
                if (list.get(i) != Integer.parseInt(DateUtils.getTomorrowCompact(list.get(i - 1) + ""))) {
                    streaks.add(count);
                    count = 1;

                } else {
                    count++;
                    if (i == list.size() - 1) {
                        streaks.add(count);
                    }
                }
            } else if ((i == 0) && list.size() == 1) {
                // A single qualifying day gives a streak of 1. No qualifying days leaves streaks
                // empty, and the result is 0.
                streaks.add(count);
            }
        }
        if (streaks.size() > 0)
            longestStreak = Collections.max(streaks);
        return longestStreak;
    }

    /**
     * 当前最高记录
     */
    public int currentStreak(Context mAty, String bluetoothId, int value) {
        // Starts at 1 because yesterday must already meet the goal before any earlier day is
        // counted.
        int currentStreak = 1;

        String yesterdayString = DateUtils.getPreviousDay(DateUtils.formatNow("yyyy-MM-dd"), "yyyy-MM-dd");
        // Earlier days must have more than value steps, while yesterday only needs at least value,
        // as the check below shows. Rows come newest first so the walk can stop at the first gap.
        String sql = "select date,total_steps as steps from ht_sport_base where "
                + "device_id=" + quote(bluetoothId)
                + " and total_steps>" + value
                + " and date<" + quote(yesterdayString)
                + " order by date desc";
        String yesterdaySql = "select total_steps as stepspre from ht_sport_base where "
                + "device_id=" + quote(bluetoothId)
                + " and" + " date" + "=" + quote(yesterdayString);
        HitFitUtils.logDebug(sql);
        HitFitUtils.logDebug(yesterdaySql);
        List<DbModel> core = getDb().findDbModelListBySQL(sql);
        DbModel yesterdayModel = getDb().findDbModelBySQL(yesterdaySql);
        // No row for yesterday, or too few steps yesterday, means no current streak at all.
        if (yesterdayModel == null)
            return 0;
        if (yesterdayModel.getInt("stepspre") < value)
            return 0;
        String expectedDateString = DateUtils.getYesterday(yesterdayString);
        for (int i = 0; i < core.size(); i++) {
            DbModel m = core.get(i);
            String stepDateTemp = m.getString("date");
            // Each matching row moves the expected date back by one day. The first row that does
            // not contain the expected date ends the streak, so a missing day stops the count.
            if (stepDateTemp.contains(expectedDateString)) {
                expectedDateString = DateUtils.getYesterday(expectedDateString);
                currentStreak++;
            } else {
                return currentStreak;
            }
        }
        return currentStreak;
    }

    /**
     * 本周步数最大或最小的日期
     */
    public String getDateMaxOrMin(String style) {
        // style is expected to be MAX or MIN. With no rows this week, the subquery yields NULL, no
        // row equals NULL, and the method returns "0". Ties return the first matching date.
        String dateSql = "SELECT date FROM ht_sport_base" + weekWhere() + " AND total_steps=" + "(" + "SELECT " + style + " (total_steps) " + "FROM ht_sport_base" + weekWhere() + ")";
        DbModel dateDbModel = getDb().findDbModelBySQL(dateSql);
        if (dateDbModel != null) {
            return dateDbModel.getString("date");
        }
        return "0";
    }

    /**
     * 本周数据统计
     */
    public String getOperationOfWeekData(String style, String param, String aliasName) {
        String sql = "SELECT " + style + "(" + param + ") AS " + aliasName + " FROM ht_sport_base" + weekWhere();
        DbModel dbModel = getDb().findDbModelBySQL(sql);
        if (dbModel != null) {

            // Distance is divided by 1000 and returned in full, so 12345 gives "12.345". The
            // substring keeps the whole string.
            if (param.equals("total_distance")) {
                double totalDistance = dbModel.getDouble(aliasName);
                String c = String.valueOf(totalDistance / 1000);
                c = c.substring(0, c.length());
                return c;
            }

            return "" + dbModel.getInt(aliasName);
        }

        return "0";
    }

    /**
     * 上周数据统计
     */
    public String getLastWeekData(String param, String aliasName) {
        // SUM with no rows gives NULL, which is read back through getInt.
        String sql = "SELECT SUM(" + param + ") AS " + aliasName + " FROM ht_sport_base" + lastWeekSQL;
        DbModel dbModel = getDb().findDbModelBySQL(sql);
        if (dbModel != null) {
            return "" + dbModel.getInt(aliasName);
        }
        return "0";
    }

    /**
     * 本周平均数据
     */
    public String getAvgOfWeekData(String param, String aliasName) {
        String sql = "SELECT AVG(" + param + ") AS " + aliasName + " FROM ht_sport_base" + weekWhere();
        DbModel avgDbModel = getDb().findDbModelBySQL(sql);
        if (avgDbModel != null) {
            double average = avgDbModel.getDouble(aliasName);

            // Cuts to two decimals without rounding. For example, 12345.6 / 1000 = 12.3456 gives
            // "12.34", and Math.min keeps shorter text such as "12.3" whole.
            if (param.equals("total_distance")) {
                String c = String.valueOf(avgDbModel.getDouble(aliasName) / 1000);//km
                c = c.substring(0, Math.min(c.length(), c.indexOf(".") + 3));
                return c;
            }

            // Steps keep one decimal, truncated, so 8123.46 gives "8123.4". Any other param
            // returns the full double text.
            if (param.equals("total_steps")) {
                String c = String.valueOf(average);
                c = c.substring(0, c.indexOf(".") + 2);
                return c;
            } else {
                return "" + average;
            }

        }
        return "0";
    }

    /**
     * 获取当前日的步数
     */
    public String getCurrentDaySteps() {
        String currentDate = DateUtils.getTodayDate();
        String sql = "SELECT * FROM ht_sport_base WHERE date=" + quote(currentDate) + " and device_id =" + quote(HitFitUtils.getBluetoothDeviceId());
        DbModel currentStepDbModel = getDb().findDbModelBySQL(sql);
        if (currentStepDbModel != null) {
            return "" + currentStepDbModel.getInt("total_steps");
        }
        return "0";
    }

    /**
     * (全局) 指定的日期的值
     */
    public String getDailyData(String date, String param) {

        // Has no device filter, so with several devices the first row for that date is used.
        String sql = "SELECT " + param + " FROM ht_sport_base WHERE date=" + quote(date);
        DbModel dbModel = getDb().findDbModelBySQL(sql);
        if (dbModel != null) {
            return "" + dbModel.getInt(param);
        }
        return "0";
    }

    /**
     * (全局) 指定日所对应的值 (步数 卡路里 运动时间 距离)
     */
    public int getDailySportData(String date, String param) {
        try {
            int dailyData = 0;
            FinalDb db = getDb();
            String sql = "SELECT * FROM ht_sport_base WHERE date=" + quote(date) + " and device_id =" + quote(HitFitUtils.getBluetoothDeviceId());
            HitFitUtils.logDebug(sql);
            DbModel dailySportDbModel = db.findDbModelBySQL(sql);
            // An unknown or null param leaves the result 0. Calories are truncated by the cast,
            // and active time is divided by 60 as an integer, so 3599 gives 59.
            if (dailySportDbModel != null && param != null) {
                if (param.equals(PrefKeys.steps)) {
                    dailyData = dailySportDbModel.getInt("total_steps");
                } else if (param.equals(PrefKeys.calories)) {
                    dailyData = (int) dailySportDbModel.getDouble("total_calorie");
                } else if (param.equals(PrefKeys.distance)) {
                    dailyData = dailySportDbModel.getInt("total_distance");
                } else if (param.equals(PrefKeys.activeTime)) {
                    dailyData = dailySportDbModel.getInt("total_active_time") / 60;
                }
            }
            return dailyData;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 根据指定的日期数组获取相关的信息
     */
    public List<Integer> getWeeklySportData(String[] dates, String param) {
        List<Integer> aimList = new ArrayList<>();
        int dayData = 0;
        String deviceId = HitFitUtils.getBluetoothDeviceId();
        try {
            FinalDb db = getDb();
            // Adds one entry per date, in the order given, with 0 for a date that has no row. A
            // row with an unrecognised param adds nothing, so the list can be shorter than dates.
            for (String date : dates) {
                String sql = "SELECT * FROM ht_sport_base WHERE date=" + quote(date) + " and device_id =" + quote(deviceId);
                DbModel dailySportDbModel = db.findDbModelBySQL(sql);
                if (dailySportDbModel == null) {
                    aimList.add(0);
                } else if (param.equals(PrefKeys.steps)) {
                    dayData = dailySportDbModel.getInt("total_steps");
                    aimList.add(dayData);
                } else if (param.equals(PrefKeys.calories)) {
                    double v = dailySportDbModel.getDouble("total_calorie");
                    Log.d("8888", "getWeeklySportData: " + v);
                    // Calories are rounded here, so 120.6 gives 121, whereas getDailySportData
                    // truncates.
                    dayData = (int) Math.round(v);
                    aimList.add(dayData);
                } else if (param.equals(PrefKeys.distance)) {
                    dayData = dailySportDbModel.getInt("total_distance");
                    aimList.add(dayData);
                } else if (param.equals(PrefKeys.activeTime)) {
                    dayData = dailySportDbModel.getInt("total_active_time") / 60;
                    aimList.add(dayData);
                }
            }
            return aimList;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception makes the whole result null, not a partial list.
            return null;
        }

    }

    public HashMap<String, String> getBestWeek(Context mAty, String bluetoothId) {
        HashMap<String, String> mMap = null;
        // Rows are grouped by year and week number. SQLite fills the bare year and week columns
        // from the row holding the max sum.
        String sql = "select year,week"
                + ",max(sum) as sum from (select year,week"
                + ",sum(total_calorie"
                + ") as sum from ht_sport_base where "
                + "device_id=" + quote(bluetoothId)
                + " group by year,week)";
        HitFitUtils.logDebug(sql);
        DbModel m = getDb().findDbModelBySQL(sql);
        if (m == null) return null;
        String year = m.getInt("year") + "";
        String week = m.getInt("week") + "";
        String sum = m.getString("sum");
        // An empty sum string is reported as "0".
        if (sum.equals("")) {
            sum = "0";
        }
        mMap = new HashMap<>();
        mMap.put("year", year);
        mMap.put("week", week);
        mMap.put("sum", sum);
        return mMap;

    }

    /**
     * (最佳纪录)  最大日的显示值
     */
    public HashMap<String, String> getBestDay(Context mAty, String bluetoothId) {
        HashMap<String, String> mMap = null;
        String sql = "select date"
                + ",max(total_calorie"
                + ") as maxcal from ht_sport_base"
                + " WHERE device_id=" + quote(bluetoothId);
        HitFitUtils.logDebug(sql);
        DbModel m = getDb().findDbModelBySQL(sql);
        // No row, or an empty maxcal, returns null. The date is read from the same row, which
        // SQLite takes from the row that holds the maximum.
        if (m == null || m.getString("maxcal").equals("")) return null;
        String date = m.getString("date");
        String maxCal = m.getString("maxcal");
        Log.d("dorlebex3", "getBestDay: " + date + ',' + maxCal);
        mMap = new HashMap<>();
        mMap.put("greatDate", date);
        mMap.put("dayGreatCal", maxCal);
        return mMap;
    }

    /**
     * (最佳纪录)  日平均卡路里
     */
    public String getDayAvg(Context mAty, String bluetoothId) {
        String avgSql = "select avg(total_calorie) as avg1" + " " + "from ht_sport_base" + " " + "Where device_id=" + quote(bluetoothId);
        HitFitUtils.logDebug(avgSql);
        DbModel model = getDb().findDbModelBySQL(avgSql);
        if (model == null) return "0.0";
        return model.getDouble("avg1") + "";
    }

    /**
     * (最佳纪录)  周平均卡路里
     */
    public String getWeekAvg(Context mAty, String bluetoothId) {
        // Divides the device's total calories by the number of distinct week values. Because
        // grouping is by week only, the same week number in different years counts once, so 4500
        // calories over 3 weeks gives 1500.
        String avgSql = "select " + "(" + "select " + "sum(total_calorie) as sum" +
                " from ht_sport_base where device_id=" +
                quote(bluetoothId) + ")" + "/" + "(" + "select " + "count(week)" +
                " as weeks from (select week from ht_sport_base " + "where "
                + "device_id=" + quote(bluetoothId) + " group by week)" + ")"
                + " as avg";
        HitFitUtils.logDebug(avgSql);
        DbModel model = getDb().findDbModelBySQL(avgSql);
        if (model == null) return "0.0";
        return model.getDouble("avg") + "";
    }

    /**
     * 根据指定的日期获取运动信息 (卡路里 步数 距离 运动时间)
     */
    public Map<String, Object> getSportDataByDate(String date, String bluetoothId) {
        Map<String, Object> map = new HashMap<>();
        FinalDb db = getDb();
        String sql = "select * from  ht_sport_base where date=" + quote(date) + " and device_id =" + quote(bluetoothId);
        HitFitUtils.logDebug(sql);
        DbModel model = db.findDbModelBySQL(sql);
        // A found row stores calories as a Double, but the fallback stores Integer 0, so callers
        // should read the values as Number.
        if (model != null) {
            map.put(PrefKeys.calories, model.getDouble("total_calorie"));
            map.put(PrefKeys.steps, model.getInt("total_steps"));
            map.put(PrefKeys.distance, model.getInt("total_distance"));
            map.put(PrefKeys.activeTime, model.getInt("total_active_time"));
        } else {
            map.put(PrefKeys.calories, 0);
            map.put(PrefKeys.steps, 0);
            map.put(PrefKeys.distance, 0);
            map.put(PrefKeys.activeTime, 0);
        }
        return map;
    }

    /*====================================================================*/
    /*  public methods                                                     */
    /*====================================================================*/
    public void save(HtSportBase model) {
        try {
            // Inserts without any duplicate check. checkModel and checkTime are separate calls,
            // unlike the sleep DAO, where save itself skips duplicates.
            if (getDb() != null) {

                getDb().save(model);
                System.out.println("HtSportBaseDao: save model" + model.getDate() + " " + model.getDevice_id());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void update(HtSportBase model) {
        try {
            if (getDb() != null) {
                getDb().update(model);
                System.out.println("HtSportBaseDao: update model" + model.getDate() + " " + model.getDevice_id());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<LabeledValueEntity>   showWeekStep(int year,int calendar,String deviceId,Context mAty) {
        // calendar is passed as the week number. Each row becomes a pair of its date and total
        // steps, in the order the query returns them.
        List<HtSportBase> allSportDataFromWeek = getAllSportDataFromWeek(year,calendar,deviceId);
        List<LabeledValueEntity> list = new ArrayList<>();
        for (int i = 0; i < allSportDataFromWeek.size(); i++) {
            LabeledValueEntity labeledValueEntity = new LabeledValueEntity(allSportDataFromWeek.get(i).getDate(),(allSportDataFromWeek.get(i).getTotal_steps()));
            list.add(labeledValueEntity);
        }
        return list;
    }

}
