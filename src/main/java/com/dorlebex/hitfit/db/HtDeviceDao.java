/*
 * Stores and looks up device rows in the application's shared FinalDb, matched by the device_id
 * column. Text values are quoted into hand-built WHERE clauses through escapeSql. saveOrUpdate
 * builds on getDeviceByAddress so a device_id that is already stored is updated rather than
 * inserted again. Most methods catch and print exceptions; getDeviceIdList and getFirmware let
 * them propagate.
 */
package com.dorlebex.hitfit.db;

import com.dorlebex.hitcommon.model.htModel.HtDevice;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;

import java.util.ArrayList;
import java.util.List;

import org.aiven.framework.controller.database.FinalDb;
import org.aiven.framework.controller.database.sqlite.DbModel;

public class HtDeviceDao {
	private static HtDeviceDao mHtDeviceDao;
	private HtDeviceDao(){ }

	private FinalDb getDb(){
		return HitFitApplication.getInstance().getFinalDb();
	}

	/**
	 * Doubles each single quote so the value stays inside a quoted SQL literal, e.g. abc'd becomes
	 * abc''d; a null input becomes the text "null".
	 */
	private static String escapeSql(String value){
		return String.valueOf(value).replace("'", "''");
	}

	public static HtDeviceDao getInstance(){
		if(mHtDeviceDao == null){
			mHtDeviceDao = new HtDeviceDao();
		}
		return mHtDeviceDao;
	}

	public void save(HtDevice device){
		try {
			if(getDb() != null){
				getDb().save(device);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void delete(HtDevice device){
		try {
			getDb().delete(device);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first row whose device_id matches, or null when nothing matches, the handle is
	 * missing or the query throws.
	 */
	public HtDevice getDeviceByAddress(String address){
		try {
			if(getDb() != null){
				List<HtDevice> devices = getDb().findAllByWhere(HtDevice.class, " device_id='"+escapeSql(address)+"'");
				if (devices!=null && devices.size()>0){
					return devices.get(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Yields null rather than an empty list when the table has no rows.
	 */
	public List<String> getDeviceIdList() {
		String sql = "SELECT device_id  FROM ht_device";
		HitFitUtils.logDebug(sql);
		List<DbModel> list = getDb().findDbModelListBySQL(sql);
		List<String> deviceList = null;
		if (list.size() > 0) {
			deviceList = new ArrayList<String>();
			for (int i = 0; i < list.size(); i++) {
				deviceList.add(list.get(i).getString("device_id"));
			}
			return deviceList;
		}
		return null;
	}

	/**
	 * Copies the id of an existing row with the same device_id onto the incoming object and
	 * updates that row; otherwise saves a new row.
	 */
	public void saveOrUpdate(HtDevice device){
		try {
			if(getDb() != null){
				HtDevice model = getDeviceByAddress(device.getDevice_id());
				if(model != null){
					device.setId(model.getId());
					// The id copied from the stored row lets update target that row instead of
					// inserting a new one.
					getDb().update(device);
				} else {
					getDb().save(device);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<HtDevice> getAllData(){
		List<HtDevice> devices = null;
		try {
			if(getDb() != null){
				devices = getDb().findAll(HtDevice.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return devices;
	}

	/**
	 * Returns an empty string when no row matches the device id.
	 */
	public String getFirmware(String deviceId){
		String sql="SELECT firmware_version FROM ht_device where device_id='"+escapeSql(deviceId)+"'";
		HitFitUtils.logDebug(sql);
		DbModel model = getDb().findDbModelBySQL(sql);
		if(model==null) return "";
		return  model.getString("firmware_version");
	}

}
