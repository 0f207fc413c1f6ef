/*
 * Stores GNSS records in tb_v3_gnss_data and reads them back by date and minute range or by a
 * sequence range that may wrap. It also turns records into a JSON array of timed points and parses
 * point arrays into GeoPointEntity objects. Saving first runs an SQL lookup on year, month, day,
 * seq and device id, so a record with the same key is not stored twice. Device ids placed in SQL
 * text pass through escapeLiteral.
 */
package com.dorlebex.hitfit.db;

import com.dorlebex.hitcommon.entity.GeoPointEntity;
import com.dorlebex.hitcommon.model.GpsToolModel;
import com.dorlebex.hitfit.model.TbV3GNSSModel;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;

import java.util.ArrayList;
import java.util.List;

import org.aiven.framework.controller.database.FinalDb;
import org.aiven.framework.controller.database.sqlite.DbModel;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TbV3GnsDao {
	private static TbV3GnsDao mGnssDao;

	private boolean checkIfExisted(TbV3GNSSModel tbV3GNSSModel) {
		String sql;
		// Numeric fields go into the SQL unquoted; only the device id is a quoted literal.
		sql = "select * from tb_v3_gnss_data where year="
				+ tbV3GNSSModel.getYear() + " and month="
				+ tbV3GNSSModel.getMonth() + " and day="
				+ tbV3GNSSModel.getDay() + " and seq="
				+ tbV3GNSSModel.getSeq() + " and bluetoothDeviceId='"
				+ escapeLiteral(tbV3GNSSModel.getBluetoothDeviceId())+"'";
		List<DbModel> list = HitFitApplication.sharedInstance().getFinalDb()
				.findDbModelListBySQL(sql);
		if (list != null && list.size() > 0) {
			return true;
		}
		return false;
	}

	private FinalDb getDb() {
		return HitFitApplication.sharedInstance().getFinalDb();
	}

	/**
	 * Doubles each single quote so the value stays inside its '...' literal; String.valueOf turns
	 * null into the text "null".
	 */
	private static String escapeLiteral(String value) {
		return String.valueOf(value).replace("'", "''");
	}

	public static TbV3GnsDao sharedInstance() {
		if (mGnssDao == null) {
			mGnssDao = new TbV3GnsDao();
		}
		return mGnssDao;
	}

	private TbV3GnsDao() {
	}

	/**
	 * date 日期毫秒
	 * 
	 * @param minutes
	 *            起始分钟
	 * @param endMinutes
	 *            结束分钟
	 */
	public List<TbV3GNSSModel> getModelByDate(long date, int minutes,
			int endMinutes, int sportId, String bluetoothDeviceId) {
		List<TbV3GNSSModel> gnsModels = new ArrayList<TbV3GNSSModel>();
		// Both minute bounds are inclusive.
		String where = " date=" + date + " and minOfDay>=" + minutes
				+ " and minOfDay<=" + endMinutes
				+ " and bluetoothDeviceId='" + escapeLiteral(bluetoothDeviceId)  + "'";
		List<TbV3GNSSModel> gnslist = getDb().findAllByWhere(
				TbV3GNSSModel.class, where);
		if (gnslist == null) {
			return gnsModels;
		}
		return gnslist;
	}
	
	/***
	 * 根据解析出的model类里面包含的开始索引和结束索引和设备id 获取相对应的数据库数据
	 */
	public List<TbV3GNSSModel> getModelByIndexModel(GpsToolModel model) {
		// An end past 2047 is reduced by 2047. If end is then below start, the range wraps to seq
		// >= start or seq < end; otherwise start <= seq < end. E.g. start 2040, end 2050 becomes
		// end 3, selecting seq >= 2040 or seq < 3.
		if(model.getEnd() > 2047){
			model.setEnd(model.getEnd() - 2047);
		}
		String where;
		if (model.getEnd() < model.getStart()) {
			where = " date=" + model.getDate() + " and (seq<" + model.getEnd() + " or seq>="
					+ model.getStart() + ")" + " and bluetoothDeviceId='" + escapeLiteral(model.getBluetoothId()) +"'";
		} else {
			where = " date=" + model.getDate() + " and (seq<" + model.getEnd()+ " and seq>="
					+ model.getStart() + ")" + " and bluetoothDeviceId='" + escapeLiteral(model.getBluetoothId()) +"'";
		}
		List<TbV3GNSSModel> gnslist = getDb().findAllByWhere(
				TbV3GNSSModel.class, where);
		if(gnslist !=null){
			return gnslist;
		}
		return new ArrayList<TbV3GNSSModel>();
	}

	public void saveGnssData(TbV3GNSSModel tbV3GNSSModel) {
		try {
			// An exception from the lookup or the save is printed and dropped, so the caller
			// cannot tell that a save failed.
			if (!checkIfExisted(tbV3GNSSModel)) {
				getDb().save(tbV3GNSSModel);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String tbV3GNSSModel2Json(List<TbV3GNSSModel> tbV3gnssModels)
			throws JSONException {
		JSONArray jsonArray = new JSONArray();
		// Null or empty input gives "[]".
		if (tbV3gnssModels == null || tbV3gnssModels.size() <= 0) {
			return jsonArray.toString();
		}
		for (TbV3GNSSModel tbV3GNSSModel : tbV3gnssModels) {
			// Each point is an array: index 0 is longitude, 1 is latitude, 3 is altitude. For a
			// 4-point record the seconds argument is 0, 15, 30, 45 for i = 0..3.
			JSONArray array = new JSONArray(tbV3GNSSModel.getGnssDataList());
			for (int i = 0; i < array.length(); i++) {
				long time = DateUtils.getMillisFromFields(
						tbV3GNSSModel.getYear(), tbV3GNSSModel.getMonth(),
						tbV3GNSSModel.getDay(), tbV3GNSSModel.getHour(),
						tbV3GNSSModel.getMin(), 
						(60 * i / array.length()));
				// A point with fewer than four values makes getDouble(3) throw a JSONException,
				// which leaves this method.
				JSONArray data = array.getJSONArray(i);
			
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("Lon", data.getDouble(0));
				jsonObject.put("Lat", data.getDouble(1));
				jsonObject.put("Alt", data.getDouble(3));
				jsonObject.put("Time", time);
				jsonArray.put(jsonObject);
			}
		}
		return jsonArray.toString();
	}

	public List<GeoPointEntity> transformJson2Gnss(String result){
		List<GeoPointEntity> pointEntities=new ArrayList<GeoPointEntity>();
		// Empty input gives an empty list; a parse error stops the loop and returns the points
		// built so far.
		if(HitFitUtils.isNullOrEmpty(result))
			return pointEntities;
		try {
			JSONArray array=new JSONArray(result);
			if(array.length()>0){
				for(int i=0;i<array.length();i++){
					JSONArray item=array.getJSONArray(i);
					// Each item is read as two doubles and two ints, passed in that order; empty
					// items are skipped.
					if(item!=null && item.length()>0){
						GeoPointEntity point=new GeoPointEntity(item.getDouble(0), item.getDouble(1), item.getInt(2), item.getInt(3));
						pointEntities.add(point);
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return pointEntities;
	}

}
