/*
 * Saves and lists notice rows through the application's shared FinalDb behind a lazily created
 * singleton, checking the handle for null and printing any exception instead of rethrowing.
 */
package com.dorlebex.hitfit.db;

import com.dorlebex.hitcommon.model.htModel.HtNotice;
import com.dorlebex.hitfit.utils.HitFitApplication;

import java.util.List;

import org.aiven.framework.controller.database.FinalDb;

public class HtNoticeDao {
	private static HtNoticeDao mHtNoticeDao;
	private HtNoticeDao(){ }

	private FinalDb getDb(){
		return HitFitApplication.getInstance().getFinalDb();
	}

	public static HtNoticeDao getInstance(){
		if(mHtNoticeDao == null){
			mHtNoticeDao = new HtNoticeDao();
		}
		return mHtNoticeDao;
	}

	public void save(HtNotice notice){
		try {
			if(getDb() != null){
				getDb().save(notice);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null when the handle is missing or the read throws; otherwise the list of all rows that
	 * findAll returns.
	 */
	public List<HtNotice> getAllData(){
		List<HtNotice> notices = null;
		try {
			if(getDb() != null){
				notices = getDb().findAll(HtNotice.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return notices;
	}
}
