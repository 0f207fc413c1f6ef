/*
 * Stores and reads page-browse records in tb_v3_page_browse_data through the application's
 * FinalDb. One method saves a model, one deletes by date, and two return every row, either as raw
 * DbModel rows or as mapped TbV3PageBrowseModel objects.
 */
package com.dorlebex.hitfit.db;

import com.dorlebex.hitfit.model.TbV3PageBrowseModel;
import com.dorlebex.hitfit.utils.HitFitApplication;

import java.util.List;

import org.aiven.framework.controller.database.FinalDb;
import org.aiven.framework.controller.database.sqlite.DbModel;

/**
 * 页面浏览记录
 * Project: HiTfit
 */
public class TbV3PageBrowseDao {

    private static TbV3PageBrowseDao mPageBrowseDao = null;

    /**
     * Private, so instances come only from sharedInstance.
     */
    private TbV3PageBrowseDao() {
    }

    private FinalDb getDb() {
        return HitFitApplication.sharedInstance().getFinalDb();
    }

    public static TbV3PageBrowseDao sharedInstance() {
        if (mPageBrowseDao == null) {
            mPageBrowseDao = new TbV3PageBrowseDao();
        }
        return mPageBrowseDao;
    }

    /**
     * 添加页面浏览记录
     * @param bModel
     */
    public void addPageBrowseRecord(TbV3PageBrowseModel bModel) {
        try {
            getDb().save(bModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定日期的页面浏览记录
     * @param date
     */
    public void deletePageBrowseRecordByDate(String date) {
        // The caller's string is inserted verbatim after is, so it must already be a valid SQL
        // operand such as a quoted literal; unlike addPageBrowseRecord, failures here propagate.
        String condition = "date is " + date;
        getDb().deleteByWhere(TbV3PageBrowseModel.class, condition);
    }

    /**
     * usage: get all record
     * @return
     */
    public List<DbModel> queryPageBrowseRecord() {
        return getDb().findDbModelListBySQL("select * from tb_v3_page_browse_data;");
    }

    /**
     * usage: get all record
     * @return
     */
    public List queryPageBrowseRecordByModelName() {
        return getDb().findAll(TbV3PageBrowseModel.class);
    }
}
