/*
 * Brings the local database schema up to date on a background thread. excute stores the
 * notification and hands its context to doRunNewThread. The worker first exports the database to
 * cache when PrefKeys.logEnabled is set. It then runs checkSchema, which creates any missing table
 * for each listed model class, adds the columns that migrateColumns checks for, and adds the
 * timestamp fields. Tables are created before any column is added, so the ALTER statements always
 * target an existing table. handleCompleted posts RES_CHECK_DATABASE with the worker's result and
 * then clears the stored notification.
 */
package com.dorlebex.hitfit.command;

import android.content.Context;
import android.util.Log;

import com.dorlebex.hitcommon.model.htModel.HtAlarm;
import com.dorlebex.hitcommon.model.htModel.HtDevice;
import com.dorlebex.hitcommon.model.htModel.HtGoal;
import com.dorlebex.hitcommon.model.htModel.HtHeartRateBase;
import com.dorlebex.hitcommon.model.htModel.HtHeartRateItem;
import com.dorlebex.hitcommon.model.htModel.HtLocationData;
import com.dorlebex.hitcommon.model.htModel.HtNotice;
import com.dorlebex.hitcommon.model.htModel.HtRules;
import com.dorlebex.hitcommon.model.htModel.HtSleepBase;
import com.dorlebex.hitcommon.model.htModel.HtSleepItem;
import com.dorlebex.hitcommon.model.htModel.HtSportBase;
import com.dorlebex.hitcommon.model.htModel.HtSportItem;
import com.dorlebex.hitcommon.model.htModel.HtSportTypeItem;
import com.dorlebex.hitcommon.model.htModel.HtSportTypeItemDetail;
import com.dorlebex.hitcommon.model.htModel.HtUserInfo;
import com.dorlebex.hitfit.model.TbV3GpsTotalModel;
import com.dorlebex.hitfit.model.TbV3PageBrowseModel;
import com.dorlebex.hitfit.utils.DatabaseBackup;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;

import org.aiven.framework.controller.database.FinalDb;
import org.aiven.framework.model.controlMode.imp.ComplexCmd;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

public class DatabaseCheckCmd extends BaseCmd{

    /**
     * Set in excute and cleared in handleCompleted; nothing in this class reads it in between.
     */
    private INotification notification;
    /**
     * Table creation must come first, because migrateColumns and addField alter tables that
     * checkTableExist may have just created.
     */
    private void checkSchema(FinalDb db) {
        // make all classes have table
        db.checkTableExist(HtAlarm.class);
        db.checkTableExist(HtDevice.class);
        db.checkTableExist(HtGoal.class);
        db.checkTableExist(HtHeartRateBase.class);
        db.checkTableExist(HtHeartRateItem.class);
        db.checkTableExist(HtLocationData.class);
        db.checkTableExist(HtNotice.class);
        db.checkTableExist(HtRules.class);
        db.checkTableExist(HtSleepBase.class);
        db.checkTableExist(HtSleepItem.class);
        db.checkTableExist(HtSportBase.class);
        db.checkTableExist(HtSportItem.class);
        db.checkTableExist(HtSportTypeItem.class);
        db.checkTableExist(HtUserInfo.class);
        db.checkTableExist(HtSportTypeItemDetail.class);
        db.checkTableExist(TbV3GpsTotalModel.class);
        db.checkTableExist(TbV3PageBrowseModel.class);

        // migrateColumns uses getDb(), which returns the same application FinalDb that excute
        // passes in here.
        migrateColumns();

        // The field is added only when isFieldExist reports it absent, so repeated runs do not add
        // the same column twice.
        if (!db.isFieldExist(HtSportTypeItemDetail.class, "timestamp")) {
            db.addField(HtSportTypeItemDetail.class, "timestamp", "int");
        }

        if (!db.isFieldExist(HtLocationData.class, "timestamp")) {
            db.addField(HtLocationData.class, "timestamp", "int");
        }

    }

    /**
     * Each check searches sqlite_master for the table's CREATE text containing the column name as
     * a substring. A null row means the column was not found, so its ALTER runs at most once.
     */
    private void migrateColumns() {
        if(getDb().findDbModelBySQL("select * from sqlite_master where name='ht_heart_rate_item' and sql like '%is_dynamic_heart_rate%'") == null) {
            getDb().execSQL("alter table ht_heart_rate_item add is_dynamic_heart_rate int default 0");
        }
        // Only altitude is checked here; heartrate is added together with it and has no check of
        // its own.
        if(getDb().findDbModelBySQL("select * from sqlite_master where name='ht_location_data' and sql like '%altitude%'") == null) {
            getDb().execSQL("alter table ht_location_data add altitude int default 0 ");
            getDb().execSQL("alter table ht_location_data add heartrate int default 0 ");
        }
        if (getDb().findDbModelBySQL("select * from sqlite_master where name='ht_sport_base' and sql like '%uploaded_or_not%'") == null ){
            getDb().execSQL("alter table ht_sport_base add uploaded_or_not int default 0");
        }
        if (getDb().findDbModelBySQL("select * from sqlite_master where name='ht_sport_type_item' and sql like '%is_upload%'") == null ){
            getDb().execSQL("alter table ht_sport_type_item add is_upload int default 0");
        }
    }
    /**
     * Returns the FinalDb held by the application singleton, the same instance excute uses.
     */
    public FinalDb getDb() {
        return HitFitApplication.getInstance()
                .getFinalDb();
    }
    @Override
    public void excute(INotification notification) {
        this.notification = notification;
        // The notification's context is passed in and arrives as obj in run, which is why obj is
        // cast to Context for DatabaseBackup.
        doRunNewThread(notification.getContext(), new ComplexCmd.OnRunInNewThread<Object>() {
            @Override
            public Object run(Object obj) {
                DatabaseBackup backup = new DatabaseBackup((Context)obj);
                Log.d("fitlog", "is user mode");
                // The cache export happens only when logging is enabled, and it runs before
                // checkSchema changes the schema.
                if (PrefKeys.logEnabled) {
                    backup.exportDatabaseToCache();
                }
                checkSchema(HitFitApplication.getInstance()
                        .getFinalDb());
               return null;
            }
        });
    }

    @Override
    public void handleCompleted(Object obj) {
        // Posted with an empty mediator name. The stored notification is released afterwards.
        addComplexResult(new Notification("RES_CHECK_DATABASE", "", obj));
        notification = null;
    }
}
