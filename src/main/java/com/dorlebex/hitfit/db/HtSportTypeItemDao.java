/*
 * Stores and queries sport session rows in the ht_sport_type_item table through the application's
 * FinalDb, and turns them into timeline, summary and goal values for screens. Callers share one
 * lazily created instance from getInstance, and each method fetches the database from the
 * application on every call, so nothing is cached here. Most queries are built by string
 * concatenation, with text values passed through escapeSql and numbers inlined. Daily views treat
 * a row whose startTime is greater than its endTime as crossing into the next day, so yesterday's
 * such row is merged into today's data. Several methods catch and print exceptions and then return
 * an empty list, null or whatever was gathered so far.
 */
package com.dorlebex.hitfit.db;

import com.dorlebex.hitcommon.entity.ProjectExcerciseEntity;
import com.dorlebex.hitcommon.entity.SportSummaryEntity;
import com.dorlebex.hitcommon.entity.TimeLineDetailEntity;
import com.dorlebex.hitcommon.model.htModel.HtSportTypeItem;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aiven.framework.controller.database.FinalDb;
import org.aiven.framework.controller.database.sqlite.DbModel;

public class HtSportTypeItemDao {
    /**
     * The shared instance, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static HtSportTypeItemDao mHtSportTypeItemDao;


    /**
     * Private so that instances come only from getInstance.
     */
    private HtSportTypeItemDao() {
    }

    /**
     * Can return null. Only save and getAllData check for that; the other methods call into the
     * result directly.
     */
    private FinalDb getDb() {
        return HitFitApplication.getInstance().getFinalDb();
    }

    /**
     * Doubles every single quote so the value stays inside a quoted SQL literal, e.g. it's becomes
     * it''s. String.valueOf turns null into the text "null".
     */
    private static String escapeSql(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    public static HtSportTypeItemDao getInstance() {
        if (mHtSportTypeItemDao == null) {
            mHtSportTypeItemDao = new HtSportTypeItemDao();
        }
        return mHtSportTypeItemDao;
    }

    /**
     * Does nothing when there is no database. A failed save is printed and swallowed, so the
     * caller gets no signal.
     */
    public void save(HtSportTypeItem item) {
        try {
            if (getDb() != null)
                getDb().save(item);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Maps sport codes 0–5 to a fixed text label; any other code gives an empty string.
     */
    private String getSportType(int type) {
        String sportType = "";
        switch (type) {
            case 0:
                sportType = "步行";
                break;
            case 1:
                sportType = "跑步";
                break;
            case 2:
                sportType = "骑车";
                break;
            case 3:
                sportType = "登山";
                break;
            case 4:
                sportType = "室内跑";
                break;
            case 5:
                sportType = "越野跑";
                break;
        }
        return sportType;
    }

    /**
     * Maps sport codes 0–5 to a drawable resource id; any other code leaves 0.
     */
    private int getSportTypeIcon(int type) {
        int iconRes = 0;
        switch (type) {
            case 0:
                iconRes = R.drawable.exercise_walk;
                break;
            case 1:
                iconRes = R.drawable.exercise_run;
                break;
            case 2:
                iconRes = R.drawable.exercise_bike;
                break;
            case 3:
                iconRes = R.drawable.exercise_climb;
                break;
            case 4:
                iconRes = R.drawable.exercise_runindoor;
                break;
            case 5:
                iconRes = R.drawable.exercise_trailrun;
                break;

        }
        return iconRes;
    }

    /**
     * 获取运动时间 距离 卡路里数据
     */
    private SportSummaryEntity getTotalDataBySportType(String date, int sportType, DbModel yesterdyLastModel) {
        SportSummaryEntity sportSummary = null;

        // Selects this day's rows of one sport type for the currently connected device.
        String dateSql = "select * from ht_sport_type_item where date = '" + escapeSql(date) + "' and device_id = '" + escapeSql(HitFitUtils.getBluetoothDeviceId()) + "' and sport_type = " + sportType;
        HitFitUtils.logDebug(dateSql);
        try {
            List<DbModel> dataList = getDb().findDbModelListBySQL(dateSql);
            float calories = 0;
            int sportTime = 0;
            float distance = 0;
            // A null result skips the sums, but a summary with zero totals is still built below.
            if (dataList != null) {
                // The carried-over row from yesterday counts toward a type only when its
                // sport_type matches the requested one.
                if (yesterdyLastModel != null) {
                    if (yesterdyLastModel.getInt("sport_type") == sportType) {

                        // The carried-over row is appended to this local result list only, not to
                        // the database.
                        dataList.add(yesterdyLastModel);

                    }
                }


                for (int i = 0; i < dataList.size(); i++) {
                    DbModel model = dataList.get(i);
                    sportTime = sportTime + model.getInt("sport_time");
                    calories = calories + model.getFloat("calories");
                    // Each row's distance is divided by 1000 and rounded to two decimals before it
                    // is added, e.g. 12345 → 1234.5 → 1235 → 12.35. Rounding per row means the
                    // total can differ slightly from rounding the raw sum.
                    distance = distance + Math.round(model.getFloat("distance") / 10.0F) * 1.0F / 100.0F;
                }
            }

            // Totals are passed as strings made by float and int concatenation, so they read like
            // "12.35".
            sportSummary = new SportSummaryEntity(getSportTypeImage(sportType), sportType, calories + "", distance + "", sportTime + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the query threw before the summary was built.
        return sportSummary;
    }

    /**
     * Gives the same mapping as getSportTypeIcon: codes 0–5 to drawables, otherwise 0.
     */
    private int getSportTypeImage(int type) {
        int iconRes = 0;
        switch (type) {
            case 0:
                iconRes = R.drawable.exercise_walk;
                break;
            case 1:
                iconRes = R.drawable.exercise_run;
                break;
            case 2:
                iconRes = R.drawable.exercise_bike;
                break;
            case 3:
                iconRes = R.drawable.exercise_climb;
                break;
            case 4:
                iconRes = R.drawable.exercise_runindoor;
                break;
            case 5:
                iconRes = R.drawable.exercise_trailrun;
                break;

        }
        return iconRes;

    }


    /**
     * Returns true only for a record that has not been stored before and whose date is within 30
     * days of now. It is meant to be checked before save.
     */
    public boolean checkModel(HtSportTypeItem model) {
        FinalDb fb = HitFitApplication.getInstance().getFinalDb();
        String device_id = model.getDevice_id();
        String date = model.getDate();
        int sport_type = model.getSport_type();
        int sport_time = model.getSport_time();
        float speed = model.getSpeed();


        // A duplicate is a row matching all five of device, date, type, sport_time and speed
        // exactly; other fields are not compared. The 30-day limit below is 2,592,000,000 ms,
        // which is 30 × 86,400,000.
        List<HtSportTypeItem> hsiList = fb.findAllByWhere(HtSportTypeItem.class, " device_id='" + escapeSql(device_id) + "' and date='" + escapeSql(date) + "' and sport_type=" + sport_type + " and sport_time=" + sport_time + " and speed=" + speed);
        // 只接受未保存过且在30天内的数据
        if (hsiList.size() == 0 && System.currentTimeMillis() - DateUtils.parseToMillis(model.getDate(), "yyyy-MM-dd") < 2592000000L) {
            return true;
        } else {
            return false;
        }
    }

    public int findTimeByDate(long time, String bluetoothDeviceId) {
        int sportTime = 0;
        if (getDb() == null) return 0;
        List<HtSportTypeItem> hsi = getDb().findAllByWhere(HtSportTypeItem.class, " date=" + time + " and  bluetoothDeviceId='" + escapeSql(bluetoothDeviceId));
        if (hsi == null || hsi.size() <= 0) return 0;
        // Adds up sport_time over every matching row. It returns 0 when there is no database or no
        // match.
        for (int i = 0; i < hsi.size(); i++) {
            sportTime += hsi.get(i).getSport_time();
        }
        if (hsi.size() == 0) {
            return 0;
        } else {
            return sportTime;
        }
    }

    /**
     * 查所有运动数据
     */
    public List<HtSportTypeItem> getAllData() {
        // Returns null, not an empty list, when the database is missing or the query throws.
        try {
            if (getDb() != null)
                return getDb().findAll(HtSportTypeItem.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取每天运动详细数据
     */
    public List<TimeLineDetailEntity> getDailySportDetailData(String date) {
        String bleDeviceId = HitFitUtils.getBluetoothDeviceId();
        List<TimeLineDetailEntity> datas = new ArrayList<TimeLineDetailEntity>();
        // All of this day's rows for the current device, in the order the database gives them.
        String dateSql = "select * from ht_sport_type_item where date = '" + escapeSql(date) + "' and device_id = '" + escapeSql(bleDeviceId) + "'";
        HitFitUtils.logDebug(dateSql);
        try {
            List<DbModel> dataList = getDb().findDbModelListBySQL(dateSql);
            DbModel model;
            if (dataList != null)
                for (int i = 0; i < dataList.size(); i++) {
                    model = dataList.get(i);
                    int id = model.getInt("id");
                    int sportType = model.getInt("sport_type");
                    String endTime = model.getString("endTime");
                    String startTime = model.getString("startTime");
                    int sportTime = model.getInt("sport_time");
                    float calories = (float) model.getDouble("calories");
                    int avgHr = model.getInt("avgHr");
                    double distance = model.getDouble("distance");
                    double speed = model.getDouble("speed");
                    // Reads the same sport_time column again as text, passed to the entity next to
                    // the int value.
                    String sportTimeSql = model.getString("sport_time");
                    TimeLineDetailEntity timeLinedetail = new TimeLineDetailEntity(
                            startTime, endTime, sportType, sportTime, calories, false, id, avgHr, distance, sportTimeSql, speed, date);

                    // Both times are parsed as integers, and start greater than end marks the
                    // session as running past midnight. A non-numeric time throws into the outer
                    // catch, which ends the loop, so only the rows before it are returned.
                    if (Integer.parseInt(startTime) > Integer.parseInt(endTime)) {
                        timeLinedetail.setCrossDays(true);
                    } else {
                        timeLinedetail.setCrossDays(false);
                    }
                    datas.add(timeLinedetail);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return datas;
    }

    /**
     * 获取前一天跨天数据
     */
    public List<TimeLineDetailEntity> getPreDaySportDetailData(String date) {
        String bleDeviceId = HitFitUtils.getBluetoothDeviceId();
        List<TimeLineDetailEntity> datas = new ArrayList<TimeLineDetailEntity>();
        // Yesterday is derived from the given date, and only its cross-day rows are kept below.
        String perdate = DateUtils.getYesterday(date);
        String dateSql = "select * from ht_sport_type_item where date = '" + escapeSql(perdate) + "' and device_id = '" + escapeSql(bleDeviceId) + "'";
        try {
            List<DbModel> dataList = getDb().findDbModelListBySQL(dateSql);
            if (dataList != null && dataList.size() > 0) {
                for (DbModel model : dataList
                        ) {
                    // Same start-greater-than-end test as in getDailySportDetailData; rows that
                    // end the same day are ignored.
                    if (model.getInt("startTime") > model.getInt("endTime")) {


                        int id = model.getInt("id");
                        int sportType = model.getInt("sport_type");
                        String endTime = model.getString("endTime");
                        String startTime = model.getString("startTime");
                        int sportTime = model.getInt("sport_time");
                        float calories = (float) model.getDouble("calories");
                        int avgHr = model.getInt("avgHr");
                        double distance = model.getDouble("distance");
                        double speed = model.getDouble("speed");
                        String sportTimeSql = model.getString("sport_time");
                        TimeLineDetailEntity timeLinedetail = new TimeLineDetailEntity(
                                startTime, endTime, sportType, sportTime, calories, false, id, avgHr, distance, sportTimeSql, speed, perdate);
                        timeLinedetail.setCrossDays(true);
                        datas.add(timeLinedetail);
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return datas;
    }

    /**
     * 获取每天运动时间
     */
    public List<Integer> getDailySportTime(List<String> dates) {
        List<Integer> sportTimes = new ArrayList<>();
        String bleDeviceId = HitFitUtils.getBluetoothDeviceId();

        // Runs one sum query per date, so the output lines up index by index with dates.
        for (int i = 0; i < dates.size(); i++) {
            String timeSql = "select sum(sport_time) as sportDuration from ht_sport_type_item where date = '" + escapeSql(dates.get(i)) + "' and device_id = '" + escapeSql(bleDeviceId) + "'";
            try {
                // If a date's query throws, that date adds no entry, and every later value shifts
                // one index earlier against dates.
                sportTimes.add(getDb().findDbModelBySQL(timeSql).getInt("sportDuration"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return sportTimes;
    }

    /**
     * 获取每天运动类型 计算次数 卡路里 距离 时间
     */
    public List<SportSummaryEntity> getDailySportType(String date) {
        List<SportSummaryEntity> sportTypeDataList = new ArrayList<>();
        String bleDeviceId = HitFitUtils.getBluetoothDeviceId();
        // Yesterday's cross-day session is counted as part of today for type totals.
        String yesterday = DateUtils.getYesterday(date);

        List<Integer> allSportType = new ArrayList<>();
        String dateSql = "select * from ht_sport_type_item where date = '" + escapeSql(date) + "' and device_id = '" + escapeSql(bleDeviceId) + "'";
        String yesterdaySql = "select * from ht_sport_type_item where date = '" + escapeSql(yesterday) + "' and device_id = '" + escapeSql(bleDeviceId) + "'";
        HitFitUtils.logDebug(dateSql);
        try {
            List<DbModel> yesterdayDataList = getDb().findDbModelListBySQL(yesterdaySql);
            DbModel yesterdyLastModel = null;
            if (yesterdayDataList != null && yesterdayDataList.size() > 0) {
                for (DbModel model : yesterdayDataList
                        ) {
                    // Only the first cross-day row found yesterday is used, and the loop stops
                    // there.
                    if (model.getInt("startTime") > model.getInt("endTime")) {
                        yesterdyLastModel = model;
                        break;
                    }
                }
            }

            List<DbModel> dataList = getDb().findDbModelListBySQL(dateSql);
            if (dataList != null) {
                if (yesterdyLastModel != null) {
                    // Put at the front so its type is listed first in the summaries.
                    dataList.add(0, yesterdyLastModel);
                }
                // Collects each distinct sport type once, in first-seen order, which sets the
                // order of the summaries.
                for (int i = 0; i < dataList.size(); i++) {
                    int type = dataList.get(i).getInt("sport_type");
                    if (!allSportType.contains(type))
                        allSportType.add(type);
                }

            }

            if (allSportType.size() > 0) {
                for (int i = 0; i < allSportType.size(); i++) {
                    int sportType = allSportType.get(i);

                    // Each type re-queries today's rows and is given the same carried-over row,
                    // which it counts only if the type matches.
                    SportSummaryEntity sportSummary = getTotalDataBySportType(date, sportType, yesterdyLastModel);
                    sportTypeDataList.add(sportSummary);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportTypeDataList;
    }

    /**
     * 获取具体时间每天运动类型 计算次数 卡路里 距离 时间
     */
    public List<SportSummaryEntity> getDailySportTypeWithMore(String date) {
        String bleDeviceId = HitFitUtils.getBluetoothDeviceId();
        List<SportSummaryEntity> sportTypeDataList = new ArrayList<>();
        List<Integer> allSportType = new ArrayList<>();
        String dateSql = "select * from ht_sport_type_item where date = '" + escapeSql(date) + "' and device_id = '" + escapeSql(bleDeviceId) + "'";

        HitFitUtils.logDebug(dateSql);
        try {
            List<DbModel> dataList = getDb().findDbModelListBySQL(dateSql);
            if (dataList != null && dataList.size() > 0) {


                // Builds one summary per stored row, with no grouping by type, so two runs on the
                // same day give two entries.
                for (int i = 0; i < dataList.size(); i++) {
                    DbModel model = dataList.get(i);
                    int sportType = model.getInt("sport_type");
                    int sportTime = model.getInt("sport_time");

                    float calories = (float) model.getDouble("calories");

                    // Same scaling as in getTotalDataBySportType: raw 12345 gives 12.35.
                    float distance = (float) (Math.round(model.getFloat("distance") / 10.0F) * 1.0 / 100.0);


                    SportSummaryEntity sportSummary = new SportSummaryEntity(getSportTypeImage(sportType), sportType, calories + "", distance + "", sportTime + "");
                    sportTypeDataList.add(sportSummary);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportTypeDataList;

    }


    /**
     * 查询某天某运动类型的运动时间 或运动里程(除以1000)
     */
    public int getDataGoalComplet(String deviceId, String day, boolean isTime, int sportType) {
        String timeSql;
        String distanceSql;
        // When isTime is false this sums sport_time; when it is true it sums distance.
        if (!isTime) {
            timeSql = "select date,sum(sport_time) as data from ht_sport_type_item where date='" + escapeSql(day) + "' and device_id='" + escapeSql(deviceId) + "' and sport_type=" + sportType + " group by date";
            HitFitUtils.logDebug(timeSql);
            // With group by date and a fixed date, the query yields one row or none; none returns
            // 0.
            DbModel model = getDb().findDbModelBySQL(timeSql);
            int dataTime = 0;
            if (model == null) {
                return 0;
            } else {
                dataTime = model.getInt("data");
                return dataTime;
            }
        } else {
            distanceSql = "select date,sum(distance) as data from ht_sport_type_item where date='" + escapeSql(day) + "' and device_id='" + escapeSql(deviceId) + "' and sport_type=" + sportType + " group by date";
            HitFitUtils.logDebug(distanceSql);
            DbModel model = getDb().findDbModelBySQL(distanceSql);
            int dataTime = 0;
            if (model == null) {
                return 0;
            } else {
                dataTime = model.getInt("data");
                // Integer division drops the remainder, e.g. a summed distance of 2500 returns 2.
                return dataTime / 1000;
            }
        }

    }

    /**
     * 根据日期查询时间 里程或卡路里
     *
     * @param dataCompletNum 传入 "distance" "calories" "time"
     */
    public String getDataTypeDayDate(String deviceId, String day, String dataCompletNum) {
        // dataCompletNum must not be null, since equals is called on it.
        String timeSql = "";
        String distanceSql;
        // The "time" branch only builds the query; the query runs in the shared code below.
        if (dataCompletNum.equals("time")) {
            timeSql = "select date,sum(sport_time) as data from ht_sport_type_item where date='" + escapeSql(day) + "' and device_id='" + escapeSql(deviceId) + "' group by date";
        } else if (dataCompletNum.equals("distance")) {

            distanceSql = "select date,sum(distance) as data from ht_sport_type_item where date='" + escapeSql(day) + "' and device_id='" + escapeSql(deviceId) + "' group by date";
            // Sums every sport type's distance for the day on this device.
            DbModel model = getDb().findDbModelBySQL(distanceSql);
            if (model == null) {
                return "0";
            } else {
                String dateModel = model.getString("date");
                String data = model.getString("data");
                StringBuilder builder = new StringBuilder();
                // Divides by 1000 and formats to two decimals through parseScaledDouble, e.g. a
                // sum of 12345 becomes about 12.35.
                builder.append(HitFitUtils.parseScaledDouble(Double.parseDouble(data) / 1000 + "", 2));
                return builder.append("").toString();
            }
        } else if (dataCompletNum.equals("calories")) {

            distanceSql = "select date,sum(calories) as data from ht_sport_type_item where date='" + escapeSql(day) + "' and device_id='" + escapeSql(deviceId) + "' group by date";
            DbModel model = getDb().findDbModelBySQL(distanceSql);
            if (model == null) {
                return "0";
            } else {
                String dateModel = model.getString("date");
                double data = model.getDouble("data");
                // The calorie sum goes from double to text and then through parseIntSafe, so the
                // result is a whole number.
                String calories = HitFitUtils.parseIntSafe(data + "") + "";
                StringBuilder builder = new StringBuilder();
                builder.append(calories);
                return builder.append("").toString();
            }


        }
        HitFitUtils.logDebug(timeSql);
        // Shared by the "time" branch: the summed sport_time is returned as whole-number text.
        DbModel model = getDb().findDbModelBySQL(timeSql);
        if (model == null) {
            return "0";
        } else {
            String dateModel = model.getString("date");
            int data = model.getInt("data");
            StringBuilder builder = new StringBuilder();
            builder.append(data);
            return builder.append("").toString();
        }
    }

    /**
     * 查询每日步数超过目标的档位
     *
     * @return map "value" 为档位 0-3, "date" 为对应档位的首个日期
     */
    public Map getDayTarget(String deviceId, int stepGoal) {
        // Reads ht_sport_base rather than the sport item table, taking each date's total_steps for
        // the device.
        String daySql = "select date,total_steps as daySteps from ht_sport_base where device_id='" + escapeSql(deviceId) + "' group by date";
        HitFitUtils.logDebug(daySql);
        String date[] = {"", "", ""};
        List<String> oneDays = new ArrayList<String>();
        List<String> twoDays = new ArrayList<String>();
        List<String> threeDays = new ArrayList<String>();
        List<DbModel> daydbModel = getDb().findDbModelListBySQL(daySql);
        for (int i = 0; i < daydbModel.size(); i++) {
            DbModel model = daydbModel.get(i);
            int daySteps = model.getInt("daySteps");
            if (daySteps > stepGoal) {
                if (daySteps > 10000 && daySteps < 20000) {
                    String oneDay = model.getString("date");
                    oneDays.add(oneDay);
                } else if (daySteps > 20000) {
                    String oneDay = model.getString("date");
                    oneDays.add(oneDay);
                    twoDays.add(oneDay);

                } else {
                    String oneDay = model.getString("date");
                    oneDays.add(oneDay);
                    twoDays.add(oneDay);
                    threeDays.add(oneDay);
                }
            }
        }
        // Only the highest tier that has any date is reported, and only that tier's slot in the
        // date array is filled, with its first date in query order. The other slots stay empty
        // strings.
        Map map = new HashMap();
        if (threeDays.size() != 0) {
            map.put("value", 3);
            date[2] = threeDays.get(0)+"";
        } else {
            if (twoDays.size() != 0) {
                map.put("value", 2);
                date[1] = twoDays.get(0)+"";
            } else {
                if (oneDays.size() != 0) {
                    map.put("value", 1);
                    date[0] = oneDays.get(0)+"";
                } else {
                    map.put("value", 0);
                }
            }
        }
        map.put("date", date);
        return map;
    }


    /**
     * 查询步数连续超过目标的最大天数
     */
    public int getDayTargetList(String deviceId, int stepGoal) {
        // Groups every device's rows by date and sums steps_count per day.
        String daySql = "select date,sum(steps_count) as daySteps from ht_sport_type_item group by date";
        HitFitUtils.logDebug(daySql);
        List<DbModel> daydbModel = getDb().findDbModelListBySQL(daySql);
        int maxContinuity = 0;
        int sumContinuity = 0;


        for (int i = 0; i < daydbModel.size(); i++) {
            DbModel model = daydbModel.get(i);
            int daySteps = model.getInt("daySteps");
            String day = model.getString("date");

            // Hyphens are stripped so that consecutive dates can be compared as integers.
            int date = Integer.parseInt(day.replaceAll("-", ""));
            if (daySteps > stepGoal) {
                // A day extends the streak only when the previous grouped row's number is exactly
                // one less than this one.
                if (i > 0 && Integer.parseInt(daydbModel.get(i - 1).getString("date").replaceAll("-", "")) == date - 1) {
                    sumContinuity++;
                } else {
                    if (maxContinuity < sumContinuity) {
                        maxContinuity = sumContinuity;
                    }
                    sumContinuity = 0;
                }
            }


        }


        return maxContinuity;
    }

    /**
     * 返回海拔总和(sport_type为3时) 或里程总和
     */
    public int getSumDistanceOrAltitude(String deviceId, int sport_type) {
        String daySql = "";
        // Sport type 3 sums altitude; every other type sums distance.
        if (sport_type == 3) {
            daySql = "select sum(altitude) as cumulativeDistance from ht_sport_type_item where device_id='" + escapeSql(deviceId) + "' and sport_type=" + sport_type;
        } else {
            daySql = "select sum(distance) as cumulativeDistance from ht_sport_type_item where device_id='" + escapeSql(deviceId) + "' and sport_type=" + sport_type;
        }
        HitFitUtils.logDebug(daySql);
        DbModel model = getDb().findDbModelBySQL(daySql);
        if (model == null) {
            return 0;
        }
        // The sum is read as an int, so any fraction is dropped.
        return model.getInt("cumulativeDistance");
    }


    /**
     * 按运动类型查询所有运动记录
     */
    public List<DbModel> getDistanceOrAltitude(String deviceId, int sport_type) {
        // Filters on sport type alone and returns raw rows.
        String daySql = "select * from ht_sport_type_item where sport_type=" + sport_type;
        return getDb().findDbModelListBySQL(daySql);
    }

    public int getLastId() {
        // Highest id in the table, across all devices.
        String idSql = "select max(id) as sport_id from ht_sport_type_item";
        HitFitUtils.logDebug(idSql);
        return getDb().findDbModelBySQL(idSql).getInt("sport_id");
    }

    public List<ProjectExcerciseEntity> getSportMapPage(String deviceId, int sport_type, int pageSize, String mDate) {

        return null;
    }


    public List<ProjectExcerciseEntity> getSportTypeItemByDate(String date, String deviceId) {
        // Sorts the day's sessions by endtime cast to an integer, latest first.
        String daySql = "select * from ht_sport_type_item where date='" + escapeSql(date) + "' and device_id='" + escapeSql(deviceId) + "'"+"ORDER BY date,cast(endtime as int) DESC";
        HitFitUtils.logDebug(daySql);
        List<ProjectExcerciseEntity> sports = new ArrayList<ProjectExcerciseEntity>();
        List<DbModel> daydbModel = getDb().findDbModelListBySQL(daySql);
        if (daydbModel != null) {
            for (DbModel model : daydbModel
                    ) {
                ProjectExcerciseEntity project = new ProjectExcerciseEntity();
                project.setDate(model.get("date") + "");
                project.setId(model.getInt("id"));
                project.setSportsdistance(model.getDouble("distance"));
                project.setSportsSpeed(model.getDouble("speed"));
                project.setSportstime(model.getString("sport_time"));
                project.setStartTime(model.getInt("startTime"));
                project.setEndtime(model.getInt("endTime"));
                project.setAvgHr(model.getInt("avgHr"));
                project.setCalorie(model.getDouble("calories"));
                // The icon comes from getSportTypeIcon, so unknown codes get resource id 0.
                project.setSportsTypeIcon(getSportTypeIcon(model.getInt("sport_type")));
                // Every entry in the day shares the weekday name of the requested date.
                project.setSportsweek(DateUtils.getWeekdayName(date, HitFitApplication.getInstance()));
                project.setSportsType(model.getInt("sport_type") + "");

                sports.add(project);

            }
        }
        return sports;

    }


    public List<ProjectExcerciseEntity> getSportTypeItemByWeek(int week, String deviceId) {
        // Lists the distinct dates stored under this week number, then loads each date's sessions
        // with a separate query.
        String daySql = "select date from ht_sport_type_item where week=" + week + " and device_id='" + escapeSql(deviceId) + "' group by date";
        HitFitUtils.logDebug(daySql);
        List<ProjectExcerciseEntity> sports = new ArrayList<ProjectExcerciseEntity>();
        List<DbModel> daydbModel = getDb().findDbModelListBySQL(daySql);
        if (daydbModel != null) {
            for (DbModel model : daydbModel) {
                String date = model.get("date") + "";

                // Entries are grouped by date in the order the grouped query returns the dates.
                List<ProjectExcerciseEntity> sportsByDate = getSportTypeItemByDate(date,deviceId);
                if (sportsByDate != null) {
                    sports.addAll(sportsByDate);
                }

            }
        }

        return sports;
    }


    /**
     * 本周运动天数 或运动天数达到typeMin的周数
     *
     * @param sport_type  运动类型
     * @param isWeek      true 只统计本周
     */
    public int getSportMaster(String deviceId, int typeMin, int sport_type, boolean isWeek) {
        String daySql = "";
        if (isWeek) {
            // Counts distinct days with this sport type in the current week number, on every
            // device.
            daySql = "select count(distinct date) as acounts from ht_sport_type_item where sport_type=" + sport_type + " and week=" + DateUtils.getCurrentWeekNumber();
        } else {
            // Counts the weeks that have at least typeMin distinct days of the type. For example,
            // with typeMin 3 and weeks of 2, 3 and 5 days, the result is 2.
            daySql = "select count(*) as acounts from (select count(distinct date) as run_day from ht_sport_type_item where sport_type =" + sport_type + " group by week) where run_day>=" + typeMin;
        }
        HitFitUtils.logDebug(daySql);
        DbModel model = getDb().findDbModelBySQL(daySql);
        return model.getInt("acounts");
    }


    public int getSyncDayMaster() {
        // Reads the stored "syncTimes" preference, or 0 when it is absent.
        return PreferenceUtils.getInt(HitFitApplication.getInstance().getApplicationContext(), "syncTimes", 0);
    }
}
