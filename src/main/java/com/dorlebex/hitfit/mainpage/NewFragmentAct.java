/*
 * Hosts the main screen: a bottom RadioGroup switches among up to four tab fragments inside
 * contntLayout, and a centre button starts a sync with the watch. onCreate restores the saved tab,
 * shows it and wires the views. It then requests permissions, schedules a delayed sync when the
 * wearable link is available, and runs the version and authorization steps. Framework
 * notifications feed back in: RES_PROJECT_PUBLIC types drive navigation, camera and sync, and
 * RES_GET_TOP_COMPLETE hands completed goals to AchieveManager. currentTag and the four fragment
 * fields are shared by showFragment, onClick and onSaveInstanceState, and tipDialog is shared by
 * both tip dialogs.
 */
package com.dorlebex.hitfit.mainpage;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitcommon.model.SportAchiveModel;
import com.dorlebex.hitfit.achieve.AchieveFragment;
import com.dorlebex.hitfit.achieve.AchieveManager;
import com.dorlebex.hitfit.api.StatsReporter;
import com.dorlebex.hitfit.api.WeatherUpdater;
import com.dorlebex.hitfit.activity.tool.MirrorActivity;
import com.dorlebex.hitfit.sync.DataCmdFactory;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.command.GoalAchieveCmd;
import com.dorlebex.hitfit.dialog.AuthorizeDialog;
import com.dorlebex.hitfit.homepage.weeklyexercise.ExerciseGoalAct;
import com.dorlebex.hitfit.mainpage.home.HomeFragment;
import com.dorlebex.hitfit.mainpage.timeshaft.TimeFragment;
import com.dorlebex.hitfit.receiver.notification.NotificationReceiver18;
import com.dorlebex.hitfit.scandevice.FailedConnectionAct;
import com.dorlebex.hitfit.scandevice.NewDeviceAct;
import com.dorlebex.hitfit.service.HFDataSource;
import com.dorlebex.hitfit.service.LocationForegoundService;
import com.dorlebex.hitfit.ui.CheckVersionDialog;
import com.dorlebex.hitfit.ui.CircleMenuLayout;
import com.dorlebex.hitfit.ui.TipDialog;
import com.dorlebex.hitfit.utils.DeviceInfo;
import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.GpsDataSender;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.NetworkHelper;
import com.dorlebex.hitfit.utils.PermissionManager;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.utils.SportSyncManager;
import com.dorlebex.hitfit.utils.ToastUtils;
import com.dorlebex.hitfit.utils.UserActivityReporter;
import com.dorlebex.juowatch.R;
import com.mediatek.wearable.WearableManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewFragmentAct extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.homeButton)
    RadioButton homeButton;
    @BindView(R.id.TimeButton)
    RadioButton TimeButton;
    @BindView(R.id.AchieveButton)
    RadioButton AchieveButton;
    @BindView(R.id.meButton)

    RadioButton meButton;
    @BindView(R.id.bottomLayout)
    RadioGroup bottomLayout;
    @BindView(R.id.addButton)
    ImageView addButton;

    @BindView(R.id.contntLayout)
    LinearLayout contntLayout;
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;

    /**
     * Each tag names a tab in three places: the fragment tag given to transaction.add, the key
     * used with putFragment and getFragment when state is saved, and the value held in currentTag.
     */
    public static final String TAG_HOME = "TAG_HOME";
    public static final String TAG_TIME = "TAG_TIME";

    public static final String TAG_ACHIEVE = "TAG_ACHIEVE";
    public static final String TAG_ME = "TAG_ME";

    private Fragment homeFragment;
    private TimeFragment timeFragment;
    //成就fragment
    private AchieveFragment achieveFragment;
    private MeFragment meFragment;
    /**
     * Starts empty, so onCreate falls back to TAG_HOME. A non-empty value is written to the
     * saved-state bundle and read back when the activity is recreated.
     */
    private String currentTag = "";

    PopupWindow addMenuPopup;
    private AuthorizeDialog authorizationDialog;

    private List<SportAchiveModel> completedGoals;

    /**
     * Holds the activity itself. It is the Context for the authorization dialog and for the
     * activity report in startSync.
     */
    private Context context = this;

    /**
     * Shared by showDisconnectTip and showPermissionTip. Each one overwrites the text and the OK
     * listener before showing it, so the last caller decides what OK does.
     */
    private TipDialog tipDialog;
    PermissionRequester permissionHelper;

    /**
     * Only built at the end of onCreate. onResume and onDestroy use it only to stop the location
     * service, and they check it for null first.
     */
    Intent locationServiceIntent = null;

    int count = 0;


    /**
     * Bound to the main looper. The version response arrives on the HTTP client's callback thread,
     * so routing it here lets the dialog be shown on the UI thread. Only messages with what == 1
     * are acted on, and their obj must be the response body string.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String response = (String) msg.obj;
                checkVersionUpdate(response);
            }
        }
    };

    /**
     * 检查应用更新
     *
     * @param response
     */
    private void checkVersionUpdate(String response) {
        // If the body is not JSON or has no "version" key, a JSONException is thrown. It is
        // printed and no dialog is shown.
        try {
            JSONObject jsonObject = new JSONObject(response);
            String version = jsonObject.getString("version");
            // The dialog opens only when the server's version is newer than the installed one.
            // It is created once and reused on later checks.
            if (!NetworkHelper.isVersionAtMost(version, DeviceInfo.getAppVersion(NewFragmentAct.this))) {
                if (versionDialog == null) {
                    versionDialog = new CheckVersionDialog(NewFragmentAct.this, R.style.Dialog);
                }
                versionDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. ButterKnife.bind must run before initViews and refreshTabVisibility use
        // the bound views, and permissionHelper must exist before checkPermissions and
        // onRequestPermissionsResult use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_fragment);
        ButterKnife.bind(this);
        permissionHelper = new PermissionRequester();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager has already restored the old fragments. The
        // references are therefore fetched from the bundle before showFragment runs; with null
        // fields, showFragment would add a second copy of the tab.
        if (savedInstanceState != null) {
            currentTag = savedInstanceState.getString(PrefKeys.lookupKey);
            homeFragment = (HomeFragment) fragmentManager.getFragment(savedInstanceState, TAG_HOME);
            timeFragment = (TimeFragment) fragmentManager.getFragment(savedInstanceState, TAG_TIME);
            achieveFragment = (AchieveFragment)fragmentManager.getFragment(savedInstanceState, TAG_ACHIEVE);
            meFragment = (MeFragment) fragmentManager.getFragment(savedInstanceState, TAG_ME);
        }

        // With no saved tag the home tab is shown. For example, a fresh launch has currentTag ""
        // and shows TAG_HOME.
        showFragment(HitFitUtils.isNullOrEmpty(currentTag) ? TAG_HOME : currentTag);
        initViews();

        refreshTabVisibility();

        PermissionManager.getInstance().requestCamera(this);
        PermissionManager.getInstance().requestLocationPermissions(this);
        // The delayed sync is scheduled here only when the wearable connection reports available.
        // Notification type 1001 can schedule it later.
        if (WearableManager.getInstance().isAvailable())
            scheduleUpdateCheck();
        toggleNotificationReceiver();
        // firstAuthorization defaults to true, so on first run only setupAuthorization is called.
        // Once the flag is false, sendVersionCheck runs instead, and it calls setupAuthorization
        // itself.
        if (!PreferenceUtils.getBoolean(NewFragmentAct.this, com.dorlebex.hitfit.utils.PrefKeys.firstAuthorization, true)) {
            sendVersionCheck();
        } else {
            setupAuthorization();
        }
        // Only the intent is built here. onResume and onDestroy stop the service with it.
        locationServiceIntent = new Intent();
        locationServiceIntent.setClass(this, LocationForegoundService.class);
        checkPermissions();
    }

    /**
     * Created lazily by checkVersionUpdate and reused, so repeated checks show the same dialog
     * instead of creating new ones.
     */
    CheckVersionDialog versionDialog;

    /**
     * 延时同步数据
     */
    private void scheduleUpdateCheck() {
        // Posts to the calling thread's looper, so the caller must be on a thread that has one.
        // After 6000 ms the sync starts, unless the "isupdate" preference is true at that moment.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!PreferenceUtils.getBoolean(HitFitApplication.getInstance(), "isupdate", false)) {
                    startSync();
                }
            }
        }, 6000);
        // The tip dialog is dismissed at once, not after the delay, so an open disconnect tip
        // closes as soon as a sync is scheduled.
        if (tipDialog != null)
            tipDialog.dismiss();
    }

    /**
     * 显示fragment
     *
     * @param tag
     */
    private void showFragment(String tag) {
        // Each branch creates its tab's fragment only on first use, with the activity's intent
        // extras as arguments and its TAG_ constant as tag. That tag is also the key used to save
        // and restore it. The other three fragments are passed to hide() only when they exist and are
        // already added. A tag matching no constant leaves every fragment as it is.
        FragmentManager manager = getSupportFragmentManager();
        // Every show and hide step below goes into this one transaction and is applied together by
        // the commit at the end.
        FragmentTransaction transaction = manager.beginTransaction();
            if (TAG_HOME.equals(tag)) {
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    homeFragment.setArguments(getIntent().getExtras());
                    transaction.add(R.id.contntLayout, homeFragment, TAG_HOME);
                }
                transaction.show(homeFragment);

                if (timeFragment != null && timeFragment.isAdded()) {
                    transaction.hide(timeFragment);
                }

                if(achieveFragment != null && achieveFragment.isAdded()){
                    transaction.hide(achieveFragment);
                }

                if (meFragment != null && meFragment.isAdded()) {
                    transaction.hide(meFragment);
                }
            } else if (TAG_TIME.equals(tag)) {
                if (timeFragment == null) {
                    timeFragment = new TimeFragment();
                    timeFragment.setArguments(getIntent().getExtras());
                    transaction.add(R.id.contntLayout, timeFragment, TAG_TIME);
                }
                transaction.show(timeFragment);

                if (homeFragment != null && homeFragment.isAdded()) {
                    transaction.hide(homeFragment);
                }

            if(achieveFragment != null && achieveFragment.isAdded()){
                transaction.hide(achieveFragment);
            }

                if (meFragment != null && meFragment.isAdded()) {
                    transaction.hide(meFragment);
                }
            }else if(TAG_ACHIEVE.equals(tag)){
            if(achieveFragment == null){
                achieveFragment = new AchieveFragment();
                achieveFragment.setArguments(getIntent().getExtras());
                transaction.add(R.id.contntLayout,achieveFragment,TAG_ACHIEVE);
            }
            transaction.show(achieveFragment);

            if(homeFragment != null && homeFragment.isAdded()){
                transaction.hide(homeFragment);
            }

            if(timeFragment != null && timeFragment.isAdded()){
                transaction.hide(timeFragment);
            }

            if (meFragment != null && meFragment.isAdded()) {
                transaction.hide(meFragment);
            }

        }else if (TAG_ME.equals(tag)) {
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    meFragment.setArguments(getIntent().getExtras());
                    transaction.add(R.id.contntLayout, meFragment, TAG_ME);
                }
                transaction.show(meFragment);

                if (homeFragment != null && homeFragment.isAdded()) {
                    transaction.hide(homeFragment);
                }

                if (timeFragment != null && timeFragment.isAdded()) {
                    transaction.hide(timeFragment);
                }
                //成就fg
                if(achieveFragment != null && achieveFragment.isAdded()) {
                    transaction.hide(achieveFragment);
                }
            }
        // commit() is asynchronous: the changes take effect when the main thread runs the pending
        // transaction.
        transaction.commit();
    }

    /**
     * Handle Version Check
     */
    private void sendVersionCheck() {
        String APK_NAME = "com.dorlebex.juowatch";
        if( !APK_NAME.contains("hitfit") ) {
            setupAuthorization();
            return;
        }

        // The body is one JSON object with Phone (brand_model_product, e.g. "X_Y_Z"), OS
        // ("android_" plus the release string), App_name and App_ver. If building it fails,
        // requestPostContent stays null.
        String requestPostContent = null;
        JSONObject versionRequestJson = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        String phone = "";
        String os = "";
        String appName = "";
        String appVer = "";
        phone = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        os = "android_" + Build.VERSION.RELEASE;
        appName = DeviceInfo.getAppName(HitFitApplication.getInstance());
        appVer = DeviceInfo.getAppVersion(HitFitApplication.getInstance());

        try {
            versionRequestJson.put("Phone", phone);
            versionRequestJson.put("OS", os);
            versionRequestJson.put("App_name", appName);
            versionRequestJson.put("App_ver", appVer);
            jsonArray.put(versionRequestJson);
            requestPostContent = versionRequestJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Failures are ignored. A response body is read on the client's thread and passed to
        // handler as message 1, which parses it on the main thread. setupAuthorization runs right
        // after the request is queued and does not wait for the reply.
        NetworkHelper.postSignedRequest(NetworkHelper.apiUrl, "version", requestPostContent, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                Message message = new Message();
                message.what = 1;
                message.obj = body;
                handler.sendMessage(message);
            }
        });
        setupAuthorization();
    }

    //setup Authorization
    private void setupAuthorization() {
        // These two steps run every time authorization setup runs, whether or not the dialog is
        // shown: stale GPS data is cleared and weather codes are refreshed.
        GpsDataSender.getInstance().clearExpiredGpsData();
        SportSyncManager.getInstance().updateWeatherCodes();
        // The authorization dialog appears only while firstAuthorization is still true (its
        // default) and one of the package-name checks matches.
        if ((getPackageName().startsWith("com.dorlebex.hitfit") || "com.dorlebex.juowatch".contains("foreverswatch") ||
                "com.dorlebex.juowatch".contains("spwatch") || "com.dorlebex.juowatch".contains("forme")) &&
                PreferenceUtils.getBoolean(this, PrefKeys.firstAuthorization, true)) {
            authorizationDialog = new AuthorizeDialog(context, R.style.AuthorizationDialog);
            authorizationDialog.show();
        }
        // Uploads run only once authorization was granted. User info also needs a session uid
        // other than 0, while sport data is uploaded regardless; its exceptions are printed and
        // ignored.
        if (PreferenceUtils.getBoolean(this, PrefKeys.authorization, false)) {
            if (HitFitApplication.getInstance().getSession().getUid() != 0) {
                StatsReporter.getInstance().uploadUserInfo();
            }
            try {
                StatsReporter.getInstance().uploadSportData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 初始化view
     */
    private void initViews() {
        //底部4个tab的点击监听
        homeButton.setOnClickListener(this);
        TimeButton.setOnClickListener(this);
        meButton.setOnClickListener(this);
        AchieveButton.setOnClickListener(this);
        //同步花环
        addButton.setOnClickListener(this);
        // The centre button shows the refresh icon, and onClick treats it as the sync trigger.
        addButton.setImageResource(R.drawable.btn_refresh);
        initAddMenu();
        // With no logged-in user (uid 0), a CMD_PROJECT_PUBLIC notification of type 19 is sent
        // through the framework facade.
        if (HitFitApplication.getInstance().getSession().getUid() == 0) {
            Notification notification = new Notification("CMD_PROJECT_PUBLIC", " ", 19, "");
            Facede.getInstance().sendNotification(notification);
        }


        // The bundled font from assets is applied to the four tab labels only when the fixed
        // package string matches.
        if ("com.dorlebex.juowatch".contains("multilaser")) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/KIONA-REGULAR.TTF");
            homeButton.setTypeface(typeface);
            TimeButton.setTypeface(typeface);
            AchieveButton.setTypeface(typeface);
            meButton.setTypeface(typeface);
        }
        // onCreate also calls refreshTabVisibility right after initViews, so at startup it runs
        // twice.
        refreshTabVisibility();
    }

    /**
     * 根据设备类型显示时光和成就tab
     */
    private void refreshTabVisibility() {
        // The time and achievement tabs are shown only for the two device types tested here; other
        // devices see only the home and me tabs. This check is repeated on each resume and
        // restart, on notification type 11, and 6 s after each sync start.
        if(HitFitUtils.isSw02Device()|| HitFitUtils.isG703Device()){
            TimeButton.setVisibility(View.VISIBLE);
            AchieveButton.setVisibility(View.VISIBLE);
        }else{
            TimeButton.setVisibility(View.GONE);
            AchieveButton.setVisibility(View.GONE);
        }
        TimeButton.invalidate();
        AchieveButton.invalidate();
        // A new ExerciseGoalAct is created just to call checkGoal, so goal checking runs on every
        // visibility refresh.
        ExerciseGoalAct goal=new ExerciseGoalAct();
        goal.checkGoal();
    }

    /**
     * 记录同步日期
     */

    private void recordSyncDay() {
        Log.e("rx2", "" +HitFitApplication.getInstance().isUserIdExit);
        String   today= DateUtils.formatNow("yyyyMMdd");
        ArrayList<String> syncAr=new ArrayList<>();
        // The stored list is read with an unchecked cast to ArrayList<String>. If nothing is
        // stored, the fresh empty list is used.
        if (PreferenceUtils.getObject(HitFitApplication.getInstance().getApplicationContext(), "syncAr") != null) {
            syncAr = ((ArrayList<String>) PreferenceUtils.getObject(HitFitApplication.getInstance().getApplicationContext(), "syncAr"));
        }
        // An empty list gets today's date at once. Otherwise today's date is appended only when
        // the loop reaches the last entry without having met it.
        if (syncAr.isEmpty()) {
            // Saved at once. The loop below then finds today at index 0 and breaks without
            // computing the streak.
            syncAr.add(today);
            PreferenceUtils.putObject(HitFitApplication.getInstance().getApplicationContext(), "syncAr", syncAr);
        }
        // Example with stored [D1, D2], neither being today: i=0 does not match; i=1 is the last
        // index and not today, so today T is appended and saved, giving [D1, D2, T]. The size is
        // now 3, so the loop reaches i=2, finds T and breaks.
        for (int i=0;i<syncAr.size();i++){
            if (syncAr.get(i).equals(today)){
                break;
            }
            if (i==syncAr.size()-1){
                if (!syncAr.get(i).equals(today)) {
                    syncAr.add(today);
                    PreferenceUtils.putObject(HitFitApplication.getInstance().getApplicationContext(), "syncAr", syncAr);
                    int syncTime=0;
                    // Walks back from the newest entry. Each pair where entry j-2 is the day
                    // before entry j-1 adds one to syncTime. The count up to the first gap, or the
                    // whole count if there is none, is stored as "syncTimes".
                    for (int j=syncAr.size()-1;j>=0;j--) {
                        if (j>1){
                            if (syncAr.get(j-2).equals(DateUtils.getYesterdayCompact(syncAr.get(j-1)))){
                                syncTime++;
                            }else {
                                break;
                            }
                        }
                    }
                    PreferenceUtils.putInt(HitFitApplication.getInstance().getApplicationContext(), "syncTimes", syncTime);
                }
            }
        }
    }

    /**
     * 初始化菜单
     */
    private void initAddMenu() {
        // Both arrays hold six entries and are passed together to setMenuItemIconsAndTexts.
        int[] itemIcons = new int[]{R.drawable.home_add_alarm, R.drawable.home_add_dialset, R.drawable.home_add_goalset,
                R.drawable.home_add_themeset, R.drawable.home_add_trainrecords, R.drawable.home_add_alarm};
        String[] itemTexts = new String[]{"闹钟设置", "目标设置", "记录锻炼",
                "表盘设置", "主题设置", "闹钟设置"};

        addMenuPopup = new PopupWindow(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.addactivity_dialog, null);
        CircleMenuLayout circleMenuLayout = (CircleMenuLayout) contentView.findViewById(R.id.id_menulayout);
        circleMenuLayout.setMenuItemIconsAndTexts(itemIcons, itemTexts);
        circleMenuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {
            @Override
            public void itemClick(View view, int pos) {

            }

            @Override
            public void itemCenterClick(View view) {
                // A tap on the centre item closes the popup.
                addMenuPopup.dismiss();
            }
        });

        //得到屏幕分辨率
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        // The popup has no background drawable. It spans the full screen width and the screen
        // height plus 150 dp; e.g. a 1080x1920 px screen, where dp2px turns 150 dp into 450 px,
        // gives 1080 x 2370 px.
        addMenuPopup.setBackgroundDrawable(null);
        //设置弹出窗口的尺寸
        addMenuPopup.setWidth(outSize.x);
        addMenuPopup.setHeight(outSize.y + DensityUtils.dp2px(this, 150.0F));
        //设置弹出窗口的布局界面
        addMenuPopup.setContentView(contentView);

    }

    private void startSync() {
        // Nothing happens when the wearable link is unavailable; onClick shows the disconnect tip
        // separately in that case.
        if (WearableManager.getInstance().isAvailable()) {
            Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
            // The button is disabled only when the animation loaded. If loading returned null, it
            // stays clickable.
            if (rotateAnimation != null) {
                addButton.startAnimation(rotateAnimation);
                addButton.setClickable(false);
            }
            // After a fixed 6000 ms the animation stops, the button is re-enabled and tab
            // visibility is checked again. This timer does not wait for the sync to finish.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    addButton.clearAnimation();
                    addButton.setClickable(true);
                    refreshTabVisibility();
                }
            }, 6000);
            // The status request, the activity report and the time-format send all run
            // immediately, apart from the 6 s timer.
            DataCmdFactory.getCommand().requestStatus();
            UserActivityReporter reporter = new UserActivityReporter();
            reporter.recordActivity(context, reporter.actId1);
            HFDataSource.getIntance().sendTimeFormats();
        }
    }

    private void showDisconnectTip() {
        // Created on first use and then reused, shared with showPermissionTip.
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
        }
        tipDialog.hideTitleText();
        tipDialog.setTitleTail(getString(R.string.is_disconnect));
        tipDialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                // OK sends CMD_PROJECT_PUBLIC type 7 and then opens NewDeviceAct.
                sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 7, null));
                startActivity(new Intent(NewFragmentAct.this, NewDeviceAct.class));
            }
        });
        tipDialog.show();
    }

    @Override
    public void registNotifications() {
// While registered, the framework maps CMD_GET_TOP_COMPLETE to GoalAchieveCmd; removeNotifications
// undoes this mapping.
registNotification("CMD_GET_TOP_COMPLETE", new GoalAchieveCmd());
    }

    @Override
    public void handNotification(INotification notification) {
        // Only the types listed here act; any other RES_PROJECT_PUBLIC type is ignored. Type 100
        // opens FailedConnectionAct, 11 refreshes the tabs, 23 only logs, 1001 schedules the
        // delayed sync, 17 opens the camera and 26 brings the app to the front.
        if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {
            int type = notification.getType();
            switch (type) {
                case 100: {
                    startActivity(new Intent(NewFragmentAct.this, FailedConnectionAct.class));
                    break;
                }
                case 11: {
                    refreshTabVisibility();
                    break;
                }
                case 23: {
                    Log.d("dorlebex1", "GPS Assisted updated: ");
                    break;
                }
                case 1001:{
                    scheduleUpdateCheck();
                    break;
                }
                case 17:{
                    openCamera();
                    break;
                }
                case 26:
                    bringAppToFront();
                    break;
            }
        }
        if("RES_GET_TOP_COMPLETE".equals(notification.getName())){
            cacheCompletedGoals(notification);
        }
    }

    private void cacheCompletedGoals(INotification notification){
        // The payload must be a HashMap holding the list under "completGoalEntity"; any other
        // payload is ignored. The field is overwritten even with null or an empty list, but only a
        // non-empty list is passed to AchieveManager.
        if(notification.getObj()!=null && notification.getObj() instanceof HashMap){
            HashMap map = (HashMap)notification.getObj();
            completedGoals = (List<SportAchiveModel>) map.get("completGoalEntity");
            if(completedGoals!=null && completedGoals.size()!=0){
                AchieveManager.getInstance().setCompletedGoals(completedGoals);
            }
        }

    }

    @Override
    public String[] listNotificationInterests() {

        // Names that handNotification does not test still arrive there and pass through without
        // any action.
        return new String[]{"RES_PROJECT_PUBLIC",
                "NOTIFY_HOME_TOP_DATA_RET",
                "NOTIFY_HOME_BOTTOM_DATA_RET",
                "RES_GET_TOP_COMPLETE"
        };
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_GET_TOP_COMPLETE");
    }

    long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // Two presses within 1000 ms close the activity. E.g. a press at t records t and shows a
        // toast; a second at t+800 ms passes the check; one at t+1200 ms only records the new time
        // and shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime < 1000) {
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            showToast(getResources().getString(R.string.backPress));
        }
    }

    //记录选中的fragment标签,根据不同的id
    @Override
    public void onClick(View v) {
        // Tab buttons only set currentTag; the single showFragment call after the switch applies
        // it. For the add button, that call shows the current tab again unchanged.
        switch (v.getId()) {
            case R.id.homeButton:
                currentTag = TAG_HOME;
                break;
            case R.id.TimeButton:                   //时光
                currentTag = TAG_TIME;
                break;
            case R.id.AchieveButton:                //成就
                currentTag = TAG_ACHIEVE;
                break;
            case R.id.meButton:
                currentTag = TAG_ME;
                break;
            case R.id.addButton:
                // While "isupdate" is true, a toast is shown instead of syncing. Otherwise the
                // sync starts, today is recorded for the streak, and the disconnect tip appears if
                // no wearable link is available.
                if (PreferenceUtils.getBoolean(HitFitApplication.getInstance(), "isupdate", false)) {
                    ToastUtils.showToast(this, getString(R.string.background_update_tip), Toast.LENGTH_SHORT);
                } else {
                    startSync();
                    recordSyncDay(); //记录同步日期
                    Log.d("dorlebex1", "onClick: " + HitFitApplication.getInstance().getSession().getBluetoothDeviceId());
                    if (!WearableManager.getInstance().isAvailable())
                        showDisconnectTip();
                }
                // The "update" event is posted on the default EventBus whether or not a sync
                // started.
                TextHolder textHolder = new TextHolder("update");
                EventBus.getDefault().post(textHolder);
                Log.e("点击了同步按钮", "是");
                onSyncRequested();
                break;
        }
        showFragment(currentTag);
    }

    private void onSyncRequested() {
    }

    void bringAppToFront() {
        // Returns at once when the application's screen flag equals 1.
        if(HitFitApplication.getInstance().getScreenON() == 1){
            return;
        }
        // Queries this package's launcher activities, takes the first match and starts it by
        // explicit component.
        Intent intent=new Intent(Intent.ACTION_MAIN,null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(this.getPackageName());
        PackageManager manager = this.getPackageManager();
        List<ResolveInfo> apps = manager.queryIntentActivities(intent,0);
        ResolveInfo resolveInfo = apps.iterator().next();
        if(resolveInfo != null){
            String packageName = resolveInfo.activityInfo.packageName;
            String className = resolveInfo.activityInfo.name;
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(packageName,className);
            launchIntent.setComponent(cn);
            startActivity(launchIntent);
        }
    }

    private void toggleNotificationReceiver() {
        // The receiver component ends up enabled: it is disabled and then enabled, both times with
        // DONT_KILL_APP so the process is not killed.
        PackageManager pm = getPackageManager();
        ComponentName cn = new ComponentName(HitFitApplication.getInstance().getApplicationContext(), NotificationReceiver18.class);
        pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared dialog is closed only if visible, and the location service is stopped.
        if (tipDialog != null && tipDialog.isShowing())
            tipDialog.dismiss();

        if (locationServiceIntent != null) {
            stopService(locationServiceIntent);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        refreshTabVisibility();
        // On restart the version check is repeated only after first authorization is done; through
        // sendVersionCheck, setupAuthorization then runs again.
        if (!PreferenceUtils.getBoolean(this, com.dorlebex.hitfit.utils.PrefKeys.firstAuthorization, true)) {
            sendVersionCheck();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshTabVisibility();
        // Recording the sync day is skipped while "isupdate" is true. Its exceptions are printed
        // and ignored, so onResume still reaches the weather update.
        if (!PreferenceUtils.getBoolean(HitFitApplication.getInstance(), "isupdate", false)){
            try {
                recordSyncDay();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        WeatherUpdater.getInstance().updateWeather();
        // The location service is stopped on every resume.
        if (locationServiceIntent != null) {
            stopService(locationServiceIntent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty tag is not saved, so onCreate falls back to TAG_HOME.
        if (!HitFitUtils.isNullOrEmpty(currentTag)) {
            outState.putString(PrefKeys.lookupKey, currentTag);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only fragments already added are saved, under the same TAG_ keys that onCreate reads
        // back. A tab never opened stays null after recreation and is created on first use.
        if (homeFragment != null && homeFragment.isAdded()) {
            fragmentManager.putFragment(outState, TAG_HOME, homeFragment);
        }
        if (timeFragment != null && timeFragment.isAdded()) {
            fragmentManager.putFragment(outState, TAG_TIME, timeFragment);
        }
        if(achieveFragment != null && achieveFragment.isAdded()){
            fragmentManager.putFragment(outState,TAG_ACHIEVE,achieveFragment);
        }
        if (meFragment != null && meFragment.isAdded()) {
            fragmentManager.putFragment(outState, TAG_ME, meFragment);
        }
    }

    /**
     * Matched in onRequestPermissionsResult. openCamera requests with code 1001, which takes the
     * default branch there.
     */
    private final int permissionRequestCode = 123;
    public void openCamera() {
        // Returns at once when the application's screen flag equals 1.
        if(HitFitApplication.getInstance().getScreenON() == 1){
            return;
        }
        // The two device groups are tested by separate if statements, so a device matching both
        // runs both blocks.
        if(HitFitUtils.isDevice027()){
            try {
                // Without camera permission only the request is made, with code 1001;
                // MirrorActivity opens on a later call once permission is granted. It is started
                // through the application context, which requires FLAG_ACTIVITY_NEW_TASK.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA},
                            1001);
                } else{
                    Intent intent = new Intent(this, MirrorActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    HitFitApplication.getInstance().startActivity(intent);
                }
            }catch (NullPointerException e){
                Log.i("dorlebex1", "openCamera: error");
            }

        }
        if(HitFitUtils.isDevice019() || HitFitUtils.isSw02Device() || HitFitUtils.isDevice019Pro()) {
            try {
                // Resolves the default image-capture activity and launches its package's launch
                // intent. Any failure, such as no resolving activity, is printed and ignored.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                PackageManager pm = getPackageManager();
                ResolveInfo info = pm.resolveActivity(intent, 0);
                String packageName = info.activityInfo.packageName;
                PackageManager manager = getPackageManager();
                Intent open = manager.getLaunchIntentForPackage(packageName);
                open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(open);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions,
                                           int[] grantResults) {
        // After the switch, every result is forwarded to permissionHelper, whatever its code.
        switch (permsRequestCode) {
            case permissionRequestCode:
                int grant = grantResults[0];
                break;

            default:
                super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
                break;
        }

        permissionHelper.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
    }

    /**
     * 获取权限引导框
     */
    private void showPermissionTip() {
        // Created on first use and then reused, shared with showDisconnectTip.
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
        }
        tipDialog.hideTitleText();
        tipDialog.setTitleTail(getString(R.string.need_permission));
        tipDialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                // OK calls setActivity(0, this), then requests the permission that
                // checkPermissions reports.
                permissionHelper.setActivity(0, NewFragmentAct.this);
                permissionHelper.requestPermission(permissionHelper.checkPermissions(NewFragmentAct.this));
            }
        });
        tipDialog.show();
    }

    /**
     * 检测权限
     */
    private void checkPermissions() {
        // The tip is shown for any result except 0 and 1005.
        int missingPermission = permissionHelper.checkPermissions(this);
        if (missingPermission != 0 && missingPermission != 1005) {
            showPermissionTip();
        }
    }
}
