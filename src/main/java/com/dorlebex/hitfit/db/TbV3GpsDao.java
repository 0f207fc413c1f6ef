/*
 * Saves GPS rows to tb_v3_gps_data, optionally tagging a list with an activity id. Reads them back
 * by activity or by timestamp range, copying each raw row column by column into a TbV3GpsModel.
 */
package com.dorlebex.hitfit.db;

import com.dorlebex.hitfit.model.TbV3GpsModel;
import com.dorlebex.hitfit.utils.HitFitApplication;

import java.util.ArrayList;
import java.util.List;

import org.aiven.framework.controller.database.FinalDb;
import org.aiven.framework.controller.database.sqlite.DbModel;

public class TbV3GpsDao {
	private static TbV3GpsDao mGpsDao;

	private FinalDb getDb() {
		return HitFitApplication.sharedInstance().getFinalDb();
	}

	public static TbV3GpsDao sharedInstance() {
		if (mGpsDao == null) {
			mGpsDao = new TbV3GpsDao();
		}
		return mGpsDao;
	}

	public void saveGpsData(TbV3GpsModel tbV3GpsModel) {
		try {
			if (getDb() != null) {
				getDb().save(tbV3GpsModel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 批量储存
	 */
	public void saveGpsList(List<TbV3GpsModel> tbV3GpsModels,int activityId){
		// A null list is ignored. Each model's activity id is overwritten before it is saved, and
		// a failed save only prints its stack trace.
		if(tbV3GpsModels==null)
			return;
		for(TbV3GpsModel model:tbV3GpsModels){
			model.setActivityId(activityId);
			saveGpsData(model);
		}
	}
	
	public List<TbV3GpsModel> getGpsDataBySql(long from, long to, int activityId) {
		List<TbV3GpsModel> gpsModels = new ArrayList<TbV3GpsModel>();
		String activitySql = "select * from tb_v3_gps_data where activityId="
				+ activityId;
		String timeRangeSql = "select * from tb_v3_gps_data where timestamp >= "
				+ from + " and timestamp <= " + to;
		List<DbModel> list = null;
		// An activity id of 0 skips the activity query and uses the inclusive timestamp range. The
		// range query also runs when the activity query returns null; an empty result from it is
		// kept, so no fallback then.
		if (activityId != 0) {
			list = getDb().findDbModelListBySQL(activitySql);
		}
		if (list == null) {
			list = getDb().findDbModelListBySQL(timeRangeSql);
		}
		for (DbModel dbModel : list) {
			TbV3GpsModel gps = new TbV3GpsModel();
			gps.setSportId(dbModel.getInt("sportId"));
			gps.setYear(dbModel.getInt("year"));
			gps.setMonth(dbModel.getInt("month"));
			gps.setDay(dbModel.getInt("day"));
			gps.setWeek(dbModel.getInt("week"));
			gps.setLatitude(dbModel.getString("latitude"));
			gps.setLongitude(dbModel.getString("longitude"));
			gps.setSpeed(dbModel.getDouble("speed"));
			gps.setDate(dbModel.getLong("date"));
			gps.setPace(dbModel.getDouble("pace"));
			gps.setSpan_time(dbModel.getLong("span_time"));
			gps.setTimestamp(dbModel.getLong("timestamp"));
			gps.setSteps(dbModel.getInt("steps"));
			gps.setCalorie(dbModel.getDouble("calorie"));
			gps.setDistance(dbModel.getDouble("distance"));
			gps.setAltitude(dbModel.getDouble("Altitude"));
			gps.setActivityId(dbModel.getInt("ActivityId"));
			// State is stored as an int: 0 maps to false, any other value to true.
			gps.setState(dbModel.getInt("state") == 0 ? false : true);
			gpsModels.add(gps);
		}
		return gpsModels;
	}
}
