/*
 * Stores GPS points per device and sport and reads them back as GpsModel tracks. checkModel tests
 * for an identical stored point, and getGpsList turns one sport's rows into a list of time,
 * latitude and longitude. Coordinates are kept as text and parsed to numbers only when read.
 */
package com.dorlebex.hitfit.db;

import com.dorlebex.hitcommon.model.GpsModel;
import com.dorlebex.hitcommon.model.htModel.HtLocationData;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;

import java.util.ArrayList;
import java.util.List;

import org.aiven.framework.controller.database.FinalDb;
import org.aiven.framework.controller.database.sqlite.DbModel;

public class HtLocationDataDao {
	private static HtLocationDataDao mHtLocationDataDao;
	private HtLocationDataDao() { }

	private FinalDb getDb() {
		return HitFitApplication.getInstance().getFinalDb();
	}

	private static String escapeSql(String value) {
		return String.valueOf(value).replace("'", "''");
	}

	public static HtLocationDataDao getInstance() {
		if (mHtLocationDataDao == null) {
			mHtLocationDataDao = new HtLocationDataDao();
		}
		return mHtLocationDataDao;
	}

	public void save(HtLocationData htLocationData) {
		try {
			if (getDb() != null) {
				getDb().save(htLocationData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<HtLocationData> getAllData() {
		List<HtLocationData> locations = null;
		try {
			if (getDb() != null) {
				locations = getDb().findAll(HtLocationData.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return locations;
	}

	/**
	 * Returns true when no row has the same device, date, latitude text, longitude text and time;
	 * coordinates are compared as strings, so "1.50" and "1.5" do not match.
	 */
	public boolean checkModel(HtLocationData htLocationData) {
		FinalDb db = HitFitApplication.getInstance().getFinalDb();
		String device_id = htLocationData.getDevice_id();
		String date = htLocationData.getDate();
		String latitude = htLocationData.getLatitude();
		String longtitude = htLocationData.getLongtitude();
		int time = htLocationData.getTime();
		String whereStr = " device_id='" + escapeSql(device_id) + "' and " + "date='"
				+ escapeSql(date) + "' and " + "latitude='" + escapeSql(latitude) + "' and "
				+ "longtitude='" + escapeSql(longtitude) + "' and " + "time=" + time;
		List<HtLocationData> existing = db.findAllByWhere(
				HtLocationData.class, whereStr);
		return existing.size() == 0;
	}

	/**
	 * Returns an empty list rather than null when the query yields null.
	 */
	public List<GpsModel> getGpsList(String deviceId, int sportId) {
		String sql = "select latitude,longtitude,time from ht_location_data where device_id='" + escapeSql(deviceId) + "'"
				+ " and sport_id=" + sportId+" order by id";
		HitFitUtils.logDebug(sql);
		List<DbModel> list = getDb().findDbModelListBySQL(sql);
		if(list==null) return new ArrayList<>();
		List<GpsModel> retList = new ArrayList<>();
		for (int i=0;i<list.size();i++){
			DbModel dbModel = list.get(i);
			// Values are stored as text and parsed here; a value that does not parse throws
			// NumberFormatException, which nothing in this method catches.
			double lat=Double.parseDouble(dbModel.getString("latitude"));
			double lng=Double.parseDouble(dbModel.getString("longtitude"));
			int time=Integer.parseInt(dbModel.getString("time"));
			// GpsModel takes time first, then latitude and longitude.
			retList.add(new GpsModel(time,lat,lng));
		}
		return retList;
	}
}
