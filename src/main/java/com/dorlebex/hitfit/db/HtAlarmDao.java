/*
 * Wraps the application's shared FinalDb handle for alarm rows. A lazily created singleton offers
 * save, update, delete and a read of all rows; each call fetches the handle anew and prints any
 * exception rather than rethrowing it.
 */
package com.dorlebex.hitfit.db;

import com.dorlebex.hitcommon.model.htModel.HtAlarm;
import com.dorlebex.hitfit.utils.HitFitApplication;

import java.util.List;

import org.aiven.framework.controller.database.FinalDb;

public class HtAlarmDao {
	private static HtAlarmDao mHtAlarmDao;
	private HtAlarmDao(){ }

	private FinalDb getDb(){
		return HitFitApplication.getInstance().getFinalDb();
	}

	public static HtAlarmDao getInstance(){
		if(mHtAlarmDao == null){
			mHtAlarmDao = new HtAlarmDao();
		}
		return mHtAlarmDao;
	}

	public void save(HtAlarm alarm){
		try {
			getDb().save(alarm);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void update(HtAlarm alarm){
		try {
			getDb().update(alarm);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void delete(HtAlarm alarm){
		try {
			getDb().delete(alarm);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null, not an empty list, when the handle is missing or the query throws.
	 */
	public List<HtAlarm> getAllData(){
		List<HtAlarm> alarms = null;
		try {
			if(getDb() != null){
				alarms = getDb().findAll(HtAlarm.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alarms;
	}
}
