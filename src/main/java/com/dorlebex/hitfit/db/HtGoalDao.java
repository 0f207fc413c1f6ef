/*
 * Persists and reads goal rows through the application's shared FinalDb behind a lazily created
 * singleton; every method checks the handle for null and prints any exception instead of
 * rethrowing.
 */
package com.dorlebex.hitfit.db;

import com.dorlebex.hitcommon.model.htModel.HtGoal;
import com.dorlebex.hitfit.utils.HitFitApplication;

import java.util.List;

import org.aiven.framework.controller.database.FinalDb;

public class HtGoalDao {
	private static HtGoalDao mHtGoalDao;
	private HtGoalDao(){ }

	private FinalDb getDb(){
		return HitFitApplication.getInstance().getFinalDb();
	}

	public static HtGoalDao getInstance(){
		if(mHtGoalDao == null){
			mHtGoalDao = new HtGoalDao();
		}
		return mHtGoalDao;
	}

	public void save(HtGoal goal){
		try {
			if(getDb() != null){
				getDb().save(goal);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls dropDb on the shared handle itself, with no filter limited to goal rows.
	 */
	public void deleteAllData(){
		try {
			if(getDb() != null){
				getDb().dropDb();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null when the handle is missing or the read fails.
	 */
	public List<HtGoal> getAllData(){
		List<HtGoal> goals = null;
		try {
			if(getDb() != null){
				goals = getDb().findAll(HtGoal.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return goals;
	}
}
