/*
 * Saves and lists rule rows through the application's shared FinalDb behind a lazily created
 * singleton; both methods skip the work on a null handle and only print exceptions.
 */
package com.dorlebex.hitfit.db;

import com.dorlebex.hitcommon.model.htModel.HtRules;
import com.dorlebex.hitfit.utils.HitFitApplication;

import java.util.List;

import org.aiven.framework.controller.database.FinalDb;

public class HtRulesDao {
	private static HtRulesDao mHtRulesDao;
	private HtRulesDao(){ }

	private FinalDb getDb(){
		return HitFitApplication.getInstance().getFinalDb();
	}

	public static HtRulesDao getInstance(){
		if(mHtRulesDao == null){
			mHtRulesDao = new HtRulesDao();
		}
		return mHtRulesDao;
	}

	public void save(HtRules rule){
		try {
			if(getDb() != null){
				getDb().save(rule);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The result is null, not empty, when the handle is missing or findAll fails.
	 */
	public List<HtRules> getAllData(){
		List<HtRules> rules = null;
		try {
			if(getDb() != null){
				rules = getDb().findAll(HtRules.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rules;
	}
}
