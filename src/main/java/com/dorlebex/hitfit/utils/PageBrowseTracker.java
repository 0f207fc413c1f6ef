/*
 * Measures time spent on tracked screens and uploads per-day totals. A screen calls startPage,
 * setStartTime and setEndTime with the same tag object, then endPage. endPage turns the open entry
 * into a dated record with a duration and stores it through the DAO. uploadStats later reads all
 * stored records and keeps those dated before the day the class loaded and not yet uploaded. It
 * sums durations per page per day and sends one JSON string per day. Open entries, the record ids
 * per day and the current-day string are static and shared by all callers.
 */
package com.dorlebex.hitfit.utils;

import android.util.Log;

import com.dorlebex.hitfit.api.StatsReporter;
import com.dorlebex.hitfit.db.TbV3PageBrowseDao;
import com.dorlebex.hitfit.model.TbV3PageBrowseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aiven.framework.controller.database.sqlite.DbModel;

public class PageBrowseTracker {

	/**
	 * Keys must equal the page name passed in exactly. Id 0 is special downstream, where its
	 * records are counted rather than timed.
	 */
	public static Map<String, Integer> pageCodes = new HashMap<>();  //Page index mapper
	static {
		pageCodes.put("com.dorlebex.hitfit.startpage.SplashAct", 0);
		pageCodes.put("com.dorlebex.hitfit.mainpage.NewFragmentAct", 1);
		pageCodes.put("com.dorlebex.hitfit.fragment.TimeFragment", 2);
		pageCodes.put("com.dorlebex.hitfit.mainpage.AchieveFragment", 3);
		pageCodes.put("com.dorlebex.hitfit.mainpage.MeFragment", 4);
		pageCodes.put("ProjectExcerciseAct", 5);
		pageCodes.put("ActivityAct", 6);
		pageCodes.put("com.dorlebex.hitfit.activity.sportsteps.WeeklySportStatusAct", 7);
		pageCodes.put("HeartDataAct", 8);
		pageCodes.put("com.dorlebex.hitfit.homepage.sportgps.GPSSportActivity", 9);
		pageCodes.put("com.dorlebex.hitfit.mepage.devicesettings.SettingActivity", 10);
		pageCodes.put("com.dorlebex.hitfit.activity.setting.UserInfoActivity", 11);
		pageCodes.put("ExerciseGoalAct", 12);
		pageCodes.put("ExerciseRecord", 13);
	}

	public static TbV3PageBrowseDao browseDao = TbV3PageBrowseDao.sharedInstance();
	/**
	 * Open visits are keyed by the tag's toString(), so two tags with equal strings share one
	 * entry.
	 */
	public static Map<String, TbV3PageBrowseModel> activeBrowses = new HashMap<String, TbV3PageBrowseModel>();
	/**
	 * Filled by groupByDate per day; entries are only appended and are never cleared in this
	 * class.
	 */
	public static Map<String, List<String>> recordIdsByDate = new HashMap<String, List<String>>();
	public static String todayDate;
	static {
		// Fixed at class load, so a process alive past midnight keeps the earlier day.
		// Date.getMonth is zero-based, hence the increment, and month and day are zero-padded to
		// give an eight-digit yyyyMMdd string.
		Date currentTime = new Date();
		int currentYear = currentTime.getYear() + 1900;
		int currentMonth = currentTime.getMonth();
		currentMonth++;
		int currentDay = currentTime.getDate();
		todayDate = "" + currentYear + ""
				+ (currentMonth < 10 ? ("0" + currentMonth) : currentMonth) + "" + (currentDay < 10 ? ("0" + currentDay) : currentDay);
	}

    public static Map<String, Object> pageTags = new HashMap<>();

    /**
     * 一次进入-退出的计数
     *
     * @param startTime
     * @param endTime
     * @return
     */
	public static int sessionWeight(long startTime, long endTime) {
		return 1;
	}

    public static int sessionCount(TbV3PageBrowseModel model) {
        // sessionWeight returns 1 for every input, so endPage saves every entry that passes its
        // time check.
        return PageBrowseTracker.sessionWeight(model.getStartTime(), model.getEndTime());
    }

    public static String buildUploadJson(String date, Map<String, Integer> dateStats) {
        Integer totalDuration = 0;
        String statStr = "[";
        Integer totalCount = 0;
        // Entry 0 holds the session count, and the other entries are millisecond totals. A page
        // with 2500 ms becomes {Page:3,Time:2}, while one with 800 ms is dropped because it rounds
        // down to 0 seconds.
        for (String pageId : dateStats.keySet()) {
            int duration = dateStats.get(pageId);
            if (pageId.equals("0")) {
                totalCount = duration;
                continue;
            }
            int durationSec = duration / 1000;
            if (durationSec <= 0) {
                continue;
            }
            statStr = statStr + "{ \"Page\":" + pageId + ",\"Time\":" + durationSec + "},";
            // The total adds full milliseconds, including the fractions dropped per page: 2500 and
            // 1800 ms are listed as 2 and 1 seconds, but the total Time is ceil(4.3) = 5.
            totalDuration += dateStats.get(pageId);
        }
        if (statStr.endsWith(",")) {
            statStr = statStr.substring(0, statStr.length() - 1);
        }
        statStr = statStr + "]";
        int uid = HitFitApplication.sharedInstance().getSession().getUid();
        Integer intDate = Integer.parseInt(date);
        // Splits the yyyyMMdd integer: dividing by 10000 gives the year, the middle two digits
        // give the month, and the last two give the day (x % 1000 % 100 equals x % 100).
        int year = intDate / 10000;
        int month = intDate % 10000 / 100;
        int day = intDate % 1000 % 100;
        String uploadJson = "{ \"Uid\":" + uid + ",\"Year\":" + year
                + ",\"Month\":" + month
                + ",\"Day\":" + day
                + ",\"Count\":" + totalCount
                + ",\"Time\":" + (int)Math.ceil(totalDuration / 1000d)
                + ",\"App\":\"" + AppVersionInfo.getAppNameWithVersion(HitFitApplication.sharedInstance()) + "\""
                + ",\"Stat\":" + statStr
                + "}";
        return uploadJson;
    }

    public static Map<String, Map<String, Integer>> groupByDate(List<DbModel> models) {
		Map<String, Map<String, Integer>> ret = new HashMap<String, Map<String, Integer>>();
		for (DbModel model : models) {
			Map<String, String> map = model.getDataMap();
			String recordId = map.get("recordId");
			String pageName = map.get("pageName");
            String pageId = map.get("pageId");
			String startTime = map.get("startTime");
			String endTime = map.get("endTime");
			String duration = map.get("duration");
			String date = map.get("date");
			String isUploaded = map.get("isUploaded");

			// Group by date.
			if (!((Integer.parseInt(date) < Integer.parseInt(todayDate)) && isUploaded.equals("0"))) {
				continue;
			}
			// We only count records not in today and not yet uploaded.

			// Save recordId, for deleting records after uploading successfully.
			if (!recordIdsByDate.containsKey(date)) {
				List<String> recordIds = new ArrayList<String>();
				recordIds.add(recordId);
				recordIdsByDate.put(date, recordIds);
			} else {
				recordIdsByDate.get(date).add(recordId);
			}

			// Add to data structure for each day to upload.
			Integer value;
			// Per day, page 0 adds 1 per record, while every other page adds its duration parsed
			// as milliseconds; the first record for a day or page starts the value the same way.
			if (!ret.containsKey(date)) {
				ret.put(date, new HashMap<String, Integer>());
				if (!pageId.equals("0")) {
					value = Integer.parseInt(duration);
				} else {
					value = 1;
				}
				ret.get(date).put(pageId, value);
				continue;
			}
			// ret already contains the date.

			if (ret.get(date).containsKey(pageId)) {
                if (pageId.equals("0")) {
                    value = ret.get(date).get(pageId) + 1;
                } else {
				    value = ret.get(date).get(pageId) + Integer.parseInt(duration);
                }
			} else {
				if (!pageId.equals("0")) {
					value = Integer.parseInt(duration);
				} else {
					value = 1;
				}
			}
			ret.get(date).put(pageId, value);
		}
		return ret;
	}

	public static void uploadStats() {
		// Returns early when there is no network, no DAO result, an empty table, or no pending
		// record before today.
		if (!HttpUtil.isNetworkAvailable(HitFitApplication.sharedInstance()) || !hasDao()) {
			return;
		}

		int recordCount = recordCount();
		if (recordCount <= 0) {
			return;
		}

		if (!hasPendingUploads()) {
			return;
		}

		final Map<String, Map<String, Integer>> stats = groupByDate(browseDao.queryPageBrowseRecord());
		for (String date : stats.keySet()) {
			final String json = buildUploadJson(date, stats.get(date));
			Log.d("yht", "\u5f00\u59cb\u4e0a\u4f20\u9875\u9762\u6d4f\u89c8\u7edf\u8ba1\u6570\u636e\u5566\t" + date);
			// Sends each day in one pass; nothing here marks records as uploaded or deletes them.
			StatsReporter.getInstance().uploadBrowse(json);
		}
	}

	/// Must be called before endPage().
	public static void startPage(String pageName, Object pageTag) {
		// Untracked pages are ignored, which also keeps getPageId from unboxing a null for an
		// unknown name.
		if (!isTrackedPage(pageName)) {
			return;
		}
		String tag = pageTag.toString();
        // A second startPage for an open tag keeps the existing entry and its times.
        if (!activeBrowses.containsKey(tag)) {
            TbV3PageBrowseModel model = new TbV3PageBrowseModel();
            model.setPageName(pageName);
            int pageId = getPageId(pageName);
            model.setPageId(pageId);
            activeBrowses.put(tag, model);
        }
	}

	public static boolean isTrackedPage(String pageName) {
		return pageCodes.containsKey(pageName);
	}

	public static int getPageId(String pageName) {
		return pageCodes.get(pageName);
	}

	public static void setStartTime(long time, Object pageTag) {
		String tag = pageTag.toString();
		if (!activeBrowses.containsKey(tag)) {
			return;
		}
		TbV3PageBrowseModel model = activeBrowses.get(tag);
		model.setStartTime(time);
		activeBrowses.put(tag, model);
	}

	public static void endPage(Object pageTag) {
		if (!hasDao()) {
			return;
		}

		String tag = pageTag.toString();
		if (!activeBrowses.containsKey(tag)) {
			return;
		}
		TbV3PageBrowseModel browse = activeBrowses.get(tag);
		// An entry whose start is not strictly before its end stays open and unsaved, so
		// setEndTime must be called with a later time before endPage.
		if (browse.getStartTime() >= browse.getEndTime()) {
            return;
        }
		int count = sessionCount(browse);
		if (count == 1) {
            computeDerivedFields(browse);
			saveRecord(browse);
		}
		activeBrowses.remove(tag);
	}

	public static void setEndTime(long time, Object pageTag) {
		String tag = pageTag.toString();
		if (!activeBrowses.containsKey(tag)) {
			return;
		}
		TbV3PageBrowseModel model = activeBrowses.get(tag);
		model.setEndTime(time);
		activeBrowses.put(tag, model);
	}

    /**
     * 计算数据库持久化时必须的字段
     * @param record
     */
    public static void computeDerivedFields(TbV3PageBrowseModel record) {
        long startTime = record.getStartTime();
        long endTime = record.getEndTime();
        // Duration is in milliseconds. The date is the local yyyyMMdd of the start time, so a
        // visit spanning midnight is filed under the day it began.
        record.setDuration(endTime - startTime);
        int date = 0;
        Date calendar = new Date(startTime);
        date += (calendar.getYear() + 1900) * 10000;
        date += (calendar.getMonth() + 1) * 100;
        date += calendar.getDate();
        record.setDate(date);
        record.setUploaded(false);
    }

	public static boolean hasDao() {
		// Treats a non-null query result as meaning the DAO is usable; recordCount runs the same
		// query and takes its size.
		return browseDao.queryPageBrowseRecordByModelName() != null;
	}

	public static int recordCount() {
		return browseDao.queryPageBrowseRecordByModelName().size();
	}

	public static void saveRecord(TbV3PageBrowseModel browseRecord) {
		browseDao.addPageBrowseRecord(browseRecord);
	}

	// Whether any record before today is not yet uploaded.
	public static boolean hasPendingUploads() {
		String todayDate = PageBrowseTracker.todayDate;
		for (DbModel model : browseDao.queryPageBrowseRecord()) {
			Map<String, String> map = model.getDataMap();
			String isUploaded = map.get("isUploaded");
			if (!isUploaded.equals("0")) {
				continue;
			}
			// Skips uploaded rows and returns true at the first unuploaded row dated before
			// todayDate, the same rule groupByDate applies.
			if (Integer.parseInt(map.get("date")) < Integer.parseInt(todayDate)) {
				return true;
			}
		}
		return false;
	}
}
