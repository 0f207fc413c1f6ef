/*
 * Stores and reads sleep records (HtSleepItem) through the FinalDb that HitFitApplication
 * supplies, using one shared instance of this class. A record counts as a duplicate only when
 * start time, end time, duration, status, date and device id all match. checkModel rejects
 * duplicates and records dated 30 or more days ago, while save itself skips only duplicates. The
 * two read methods load one day's rows for the current Bluetooth device in id order and treat
 * start and end times as minutes of the day, wrapping by 1440 when a span crosses midnight.
 */
package com.dorlebex.hitfit.db;

import android.database.DatabaseUtils;

import com.dorlebex.hitcommon.model.htModel.HtSleepItem;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aiven.framework.controller.database.FinalDb;
import org.aiven.framework.controller.database.sqlite.DbModel;

/**
 * 睡眠数据类的数据库操作类
 */
public class HtSleepItemDao {

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static HtSleepItemDao mHtSleepItemDao;

    private HtSleepItemDao() {

    }

    public static HtSleepItemDao getInstance() {
        if (mHtSleepItemDao == null)
            mHtSleepItemDao = new HtSleepItemDao();
        return mHtSleepItemDao;
    }

    /*====================================================================*/
    /*  custom methods                                                    */
    /*====================================================================*/
    /**
     * @return 返回true表示检查通过 返回false表示数据有问题
     */
    public boolean checkModel(HtSleepItem model) {
        boolean flag = true;
        FinalDb finalDb = HitFitApplication.getInstance().getFinalDb();
        //检查数据是不是已经存在
        int start_sleep_time = model.getStart_sleep_time();
        int end_sleep_time = model.getEnd_sleep_time();
        int sleep_duration = model.getSleep_duration();
        int sleep_status = model.getSleep_status();
        String date = model.getDate();
        String device_id = model.getDevice_id();
        // Numbers go into the condition as they are, while date and device id go through quote so
        // they become escaped SQL string literals.
        String where = " start_sleep_time=" + start_sleep_time + " and " +
                "end_sleep_time=" + end_sleep_time + " and " +
                "sleep_duration=" + sleep_duration + " and " +
                "sleep_status=" + sleep_status + " and " +
                "date=" + quote(date) + " and " +
                "device_id=" + quote(device_id);
        List<HtSleepItem> htSleepItems = finalDb.findAllByWhere(HtSleepItem.class, where);
        // Any matching row marks the model as already stored, and the age check below is then
        // skipped.
        if (htSleepItems.size() != 0) {
            //说明存在了 不需要再次存入数据库
            flag = false;
        } else {
            //数据库中不存在 添加进去
            long currentTimeMillis = System.currentTimeMillis();
            // The L suffix makes 30 * 86400000 a long (2,592,000,000 ms), which would overflow an
            // int. A date exactly 30 days back fails the check, and a future date gives a negative
            // difference and passes.
            long preTimeMillis = DateUtils.parseToMillis(model.getDate(), "yyyy-MM-dd");
            //判断当前时间和存入的数据之间是否超过30天 如果超过 不做任何存入
            if ((currentTimeMillis - preTimeMillis) >= (30 * 86400000L)) {
                flag = false;
            } else {
                flag = true;
            }
        }

        return flag;

    }

    /**
     * 检查数据库中是否存在这条数据
     */
    private boolean checkIfExisted(HtSleepItem model) {
        // Matches the same six fields as checkModel but through raw SQL. This is the only check
        // save applies.
        String sql = "select * from ht_sleep_item where " +
                "start_sleep_time="+model.getStart_sleep_time()+" " +
                 "and end_sleep_time="+model.getEnd_sleep_time()+" " +
                "and sleep_duration="+model.getSleep_duration()+" " +
                "and sleep_status="+model.getSleep_status()+" " +
                "and date="+quote(model.getDate())+" " +
                "and device_id="+quote(model.getDevice_id());
        HitFitUtils.logDebug(sql);
        List<DbModel> dbModels = getDb().findDbModelListBySQL(sql);
        // A null result list is treated the same as no match.
        if (dbModels != null) {
            if (dbModels.size() > 0) {
                return true;
            }
        }
        return false;
    }

    public List<HtSleepItem> getAllData() {
        // Stays null when there is no database or when the query throws.
        List<HtSleepItem> list = null;
        try {
            if (getDb() != null) {
                list = getDb().findAll(HtSleepItem.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取指定日期的总值以及深浅睡眠分布 [用于chart展示]
     */
    public HashMap<String, Object> getDailySleepStatus(String date) {
        List<Object> type = new ArrayList<>();
        List<Object> value = new ArrayList<>();
        HashMap<String, Object> mMap = new HashMap<>();
        // The query uses whatever DateUtils.getYesterday returns for the given date, not the date
        // itself.
        date = DateUtils.getYesterday(date);
        String deviceId = HitFitUtils.getBluetoothDeviceId();
        try {
            String sql = "SELECT * FROM ht_sleep_item WHERE "
                    + "date=" + quote(date) + " "
                    + "AND device_id=" + quote(deviceId) + " "
                    + "ORDER BY id asc";
            List<DbModel> dbModels = getDb().findDbModelListBySQL(sql);
            int total_sleep = 0;
            if (dbModels.size() > 0) {
                // Each row's length is the gap to the next row's start, so the last row only marks
                // the end and adds no type or value. Rows at minutes 1380, 30 and 90 give type
                // [status0, status1] and value [90, 150].
                for (int i = 0; i < dbModels.size() - 1; i++) {
                    String start_sleep_time = dbModels.get(i).getString("start_sleep_time");
                    int startTime = Integer.parseInt(start_sleep_time);
                    int endTime = Integer.parseInt(dbModels.get(i + 1).getString("start_sleep_time"));
                    int offset = endTime - startTime;
                    // Crossing midnight makes the difference negative. For example, 30 - 1380 =
                    // -1350, plus 1440 gives 90.
                    if (offset < 0) {
                        offset = offset + 1440;
                    }
                    int sleep_status = dbModels.get(i).getInt("sleep_status");
                    total_sleep += offset;
                    type.add(sleep_status); //睡眠状态
                    value.add(total_sleep); //每次睡眠时间点之间的总和
                }
            }
            // With no rows, get(0) throws, the catch logs it, and the returned map has none of its
            // keys.
            mMap.put("start_time", dbModels.get(0).getString("start_sleep_time"));
            mMap.put("end_time", dbModels.get(dbModels.size() - 1).getString("start_sleep_time"));
            mMap.put("type", type); //集合里面的元素为每个点的睡眠状态
            mMap.put("value", value); //集合里面的元素为每个点之间的时间总和从起始点开始累加

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mMap;
    }

    /**
     * 得到指定日期的睡眠时长
     */
    public Map getSleepTimeByData(String date) {
        FinalDb db = getDb();
        List<DbModel> listDbModel = new ArrayList<>();
        Session session = HitFitApplication.getInstance().getSession();
        if (db != null) {
            String sql = "SELECT * FROM ht_sleep_item WHERE date=" + quote(date) + " AND device_id=" + quote(session.getBluetoothDeviceId()) + " ORDER BY id asc";
            HitFitUtils.logDebug(sql);
            if (!HitFitUtils.isNullOrEmpty(sql))
                listDbModel = db.findDbModelListBySQL(sql);
        }
        int start_sleep_time = 0;
        int end_sleep_time = 0;
        // With no rows, both times stay 0 and sleepTime is 0.
        if (listDbModel.size() != 0) {
            start_sleep_time = Integer.parseInt(String.valueOf(listDbModel.get(0).get("start_sleep_time")));
            end_sleep_time = Integer.parseInt(String.valueOf(listDbModel.get(listDbModel.size() - 1).get("end_sleep_time")));
        }
        Map map = new HashMap();
        // Start 1380 and end 420 give 420 + 1440 - 1380 = 480 minutes.
        if (end_sleep_time < start_sleep_time) {
            // 跨过午夜 加上一天的分钟数
            end_sleep_time = end_sleep_time + 1440;
        }
        // Uses the first row's start and the last row's end, so any gaps between rows are counted
        // as sleep.
        map.put("sleepTime", end_sleep_time - start_sleep_time);

        return map;
    }


    /*====================================================================*/
    /*  public methods                                                     */
    /*====================================================================*/
    public void save(HtSleepItem model) {
        try {
            // A record that checkIfExisted finds is silently not inserted, and exceptions are only
            // logged.
            if (getDb() != null && !checkIfExisted(model))
                getDb().save(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*====================================================================*/
    /* inner helper methods                                               */
    /*====================================================================*/
    private FinalDb getDb() {
        return HitFitApplication.getInstance().getFinalDb();
    }

    /**
     * String.valueOf turns null into the text null before escaping, so a null value matches the
     * literal string 'null'.
     */
    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
