/*
 * A splash screen that makes the app wait for a runtime permission request and, for some package
 * names, an authorization page, before running the startup flow. onCreate picks a layout and calls
 * checkPermission. Each way out ends in startMainFlow: an immediate grant,
 * onRequestPermissionsResult, or a return from Authorization2Act through onActivityResult.
 * startMainFlow runs the database check, starts MainService and posts the 2 s timer that moves on
 * to the next page. The database check goes out as a CMD_CHECK_DATABASE notification, handled by
 * the DatabaseCheckCmd registered in registNotifications.
 */
package com.dorlebex.hitfit.startpage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.dorlebex.hitfit.api.StatsReporter;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.command.DatabaseCheckCmd;
import com.dorlebex.hitfit.guidsetting.GuideSettingSexAct;
import com.dorlebex.hitfit.mainpage.NewFragmentAct;
import com.dorlebex.hitfit.mepage.personalsettings.privacypolicy.Authorization2Act;
import com.dorlebex.hitfit.service.MainService;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PageBrowseTracker;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.utils.UserActivityReporter;
import com.dorlebex.juowatch.R;

import java.util.List;
import java.util.Map;

import org.aiven.framework.controller.database.sqlite.DbModel;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

public class  SplashAct extends BaseActivity{

    private Context context = this;
    boolean resumePending = false;

    /**
     * Set on the first complete pass through startMainFlow, so later calls do not start the
     * service or post the timer a second time.
     */
    private boolean initialized;

    /**
     * Holds the delayed navigation runnable until it runs or onDestroy clears it.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen only by package-name prefix.
        if(getPackageName().startsWith("com.dorlebex.dofitgps")){
            setContentView(R.layout.dofit_spalsh);
        }else{
            setContentView(R.layout.activity_splsh);
        }
        checkPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1009 matches the request code in checkPermission. startMainFlow is called whether or
        // not the permissions are granted. An empty grantResults, as in an interrupted request,
        // counts as all granted.
        if (requestCode == 1009) {
            boolean allGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            Log.d("dorlebex1", "onRequestPermissionsResult: " + allGranted);
            startMainFlow();
        }
    }

    private void startMainFlow() {
        // The contains checks are on a constant string that holds none of those words, so only
        // packages not starting with com.dorlebex.hitfit see the authorization page.
        if(!getPackageName().startsWith("com.dorlebex.hitfit") && !"com.dorlebex.juowatch".contains("foreverswatch") && !"com.dorlebex.juowatch".contains("spwatch") && !"com.dorlebex.juowatch".contains("forme")){
            // Goes to the authorization page with request code 1012. onActivityResult calls
            // startMainFlow again whatever the result, so if the flag is still false the page
            // opens again.
            if (!PreferenceUtils.getBoolean(HitFitApplication.sharedInstance(), PrefKeys.authorization, false)) {
                Intent intent = new Intent(SplashAct.this, Authorization2Act.class);
                startActivityForResult(intent, 1012);
                return;
            }
        }
        Log.d("dorlebex1","initView: ");
        if (!initialized) {
            initialized = true;
            sendCheckDatabaseCmd();
            Intent serviceIntent = new Intent(this, MainService.class);
            // From Android O on, a service has to be started with startForegroundService when the
            // app may be in the background, and the service must then call startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
            // The timer is posted before the stats work below, so the early returns and caught
            // exceptions there never stop navigation.
            delayToNextPage();
            boolean isAgreeAuth = PreferenceUtils.getBoolean(SplashAct.this, PrefKeys.authorization, false);
            // isFirst defaults to true, so this requestUid call runs only when firstAuthorization
            // was saved as false and authorization is true.
            Boolean isFirst = PreferenceUtils.getBoolean(SplashAct.this, PrefKeys.firstAuthorization, true);
            if ((!isFirst) && (PreferenceUtils.getBoolean(SplashAct.this, PrefKeys.authorization, false))) {
                StatsReporter.getInstance().requestUid();
            }
            if (isAgreeAuth) {
                StatsReporter.getInstance().uploadDaySport();
                PageBrowseTracker.uploadStats();
                //only builds the browse record info, nothing is done with it.
                if(PageBrowseTracker.hasDao()){
                    List<DbModel> records = PageBrowseTracker.browseDao.queryPageBrowseRecord();
                    for(DbModel record:records){
                        Map recordMap = record.getDataMap();
                        StringBuilder info = new StringBuilder();
                        info.append("recordId is " + recordMap.get("recordId") + "\t");
                        info.append("pageName is " + recordMap.get("pageName") + "\t");
                        info.append("pageId is " + recordMap.get("pageId") + "\t");
                        info.append("startTime is " + recordMap.get("startTime") + "\t");
                        info.append("endTime is " + recordMap.get("endTime") + "\t");
                        info.append("duration is " + recordMap.get("duration") + "\t");
                        info.append("date is " + recordMap.get("date") + "\t");
                        info.append("isUploaded is " + recordMap.get("isUploaded") + "\t");
                    }
                }
                // A uid of 0 leads to a requestUid call instead of the activity upload.
                if (HitFitApplication.sharedInstance().getSession().getUid() != 0) {
                    try {
                        // The key is yesterday's date, taken from today's integer date minus one
                        // day. If no value is stored under that key, the activity record and
                        // upload are skipped. Exceptions from the date helpers or the upload are
                        // only printed.
                        String yesterday = DateUtils.getDateMinusDays(String.valueOf(DateUtils.getTodayAsInt()), 1);
                        if (HitFitUtils.isNullOrEmpty(PreferenceUtils.getString(context, yesterday, ""))) {
                            return;
                        }
                        UserActivityReporter reporter = new UserActivityReporter();
                        reporter.recordActivity(context, reporter.actId10);
                        StatsReporter.getInstance().uploadActivityStats(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    StatsReporter.getInstance().requestUid();
                    return;
                }
            }
        }

    }

    /**
     * Stops at the first permission that is not granted. An empty array returns true.
     */
    private boolean hasPermissions(String[] permissions){
        int result;
        // check whether the permission is enable
        for (String permission : permissions) {
            result = ContextCompat.checkSelfPermission(this, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void sendCheckDatabaseCmd() {
        // The notification name must match the one registered in registNotifications, so that
        // DatabaseCheckCmd receives it.
        sendNotification(new Notification("CMD_CHECK_DATABASE", mediatorName, ""));
    }

    @Override
    public void registNotifications() {
        registNotification("CMD_CHECK_DATABASE", new DatabaseCheckCmd());
    }

    @Override
    public String[] listNotificationInterests() {
        return new String[]{"RES_CHECK_UPDATE","RES_CHECK_DATABASE"};
    }

    @Override
    public void handNotification(INotification notification) {
        if ("RES_CHECK_UPDATE".equals(notification.getName())) {

        }

    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_CHECK_UPDATE");
        removeNotification("CMD_CHECK_DATABASE");
    }

    /**
     * after 2 seconds, go to the main page if the guide is finished, else go to the guide page
     */
    private void delayToNextPage() {

        // Guide not done counts as a first run. It saves today's date as firstDayOfApp and the
        // current time format, then opens the guide. finish() runs on both paths, so the splash
        // does not stay in the back stack.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (PreferenceUtils.getBoolean(SplashAct.this, PrefKeys.guideSettingDone, false)) {
                    changeView(NewFragmentAct.class);
                } else {
                    PreferenceUtils.save(getApplicationContext(), PrefKeys.firstDayOfApp, DateUtils.getTodayDate());
                    try {
                        PreferenceUtils.save(getApplicationContext(),"TIME_FORMATS",DateUtils.getTimeFormatSetting());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    changeView(GuideSettingSexAct.class);
                }
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending navigation runnable, so no page is opened after this activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts to any request code, 1012 from the authorization page included.
        startMainFlow();
    }

    @Override
    protected void onResume() {
        Log.d("dorlebex1","onResume: *****");
        if (resumePending) {
            resumePending = false;
        }
        super.onResume();
    }

    private void checkPermission() {
        Log.d("dorlebex1","checkPermission: ");
        // Below Android 6.0, permissions are granted at install time, so the flow starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0
            String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};
            boolean granted = hasPermissions(permissions);
            Log.d("dorlebex1", "checkPermission: " + granted);
            if (granted) {
                startMainFlow();
            } else {
                // The answer arrives in onRequestPermissionsResult with the same code, 1009.
                ActivityCompat.requestPermissions(SplashAct.this, permissions, 1009);
            }
        } else {
            startMainFlow();
        }
    }
}
