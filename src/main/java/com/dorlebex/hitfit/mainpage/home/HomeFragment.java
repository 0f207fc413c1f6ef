/*
 * Shows the home screen for one selected day: a header with a date title and link icon, plus two
 * child fragments, a top stats panel and a bottom card list. It asks for data by sending
 * NOTIFY_HOME_TOP_DATA_CMD and NOTIFY_HOME_BOTTOM_DATA_CMD with currentDate, whose commands are
 * registered in registNotifications. The NOTIFY_HOME_*_DATA_RET notifications it listens for are
 * turned into panel updates in handNotification. The shared currentDate, in yyyy-MM-dd form, is
 * reset to today in onResume and moved one day by public notifications of type 8 and 9, and each
 * change ends in refreshData. The child fragments are restored from saved state in onCreateView or
 * created once in initChildFragments.
 */
package com.dorlebex.hitfit.mainpage.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitcommon.entity.HeartListEntity;
import com.dorlebex.hitcommon.entity.ItemListEntity;
import com.dorlebex.hitfit.anemograph.AnemographAct;
import com.dorlebex.hitfit.anemograph.device.AnemometerController;
import com.dorlebex.hitfit.base.HitfitBaseFragment;
import com.dorlebex.hitfit.command.HomeBottomDataCmd;
import com.dorlebex.hitfit.command.HomeTopDataCmd;
import com.dorlebex.hitfit.homepage.activity.ActivityAct;
import com.dorlebex.hitfit.homepage.sleepmonitor.WeeklySleepStatusAct;
import com.dorlebex.hitfit.homepage.sportgps.GPSSportActivity;
import com.dorlebex.hitfit.homepage.weeklyexercise.ProjectExcerciseAct;
import com.dorlebex.hitfit.scandevice.NewDeviceAct;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;
import com.dorlebex.juowatch.R;
import com.mediatek.wearable.WearableManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.imp.SoftException;
import org.aiven.framework.model.controlMode.interf.INotification;

/**
 * Handles taps on the header views through onClick, which initChildFragments registers, and opens
 * detail screens by item id through onItemClick.
 */
public class HomeFragment extends HitfitBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener{

    @BindView(R.id.img_watch)
    ImageView imgWatch;
    @BindView(R.id.img_link)
    ImageView imgLink;
    @BindView(R.id.img_edit)
    TextView imgAdd;
    @BindView(R.id.home_top_layout)
    FrameLayout homeTopLayout;
    @BindView(R.id.home_bottom_layout)
    FrameLayout homeBottomLayout;
    @BindView(R.id.home_main)
    LinearLayout homeMain;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.home_scrollView)
    ScrollView homeScrollView;
    @BindView(R.id.rlay_anemometerState)
    RelativeLayout rlayAnemometerState;
    /**
     * Written to the saved state under PrefKeys.lookupKey only when non-empty, and read back from
     * it in onCreateView.
     */
    private String topFitTag = "TAG_TOP_FIT";
    HomeTopFitFragment topFitFragment;
    HomeBottomFitFragment bottomFitFragment;
    /**
     * Reused for every bottom result; handleBottomData clears it first, so repeated results
     * replace the cards instead of adding to them.
     */
    List<ItemListEntity> cardItems = new ArrayList<>();
    /**
     * The day being shown, as yyyy-MM-dd; it stays null until onResume sets it to today.
     */
    String currentDate;
    /**
     * When true, onItemClick returns before building any intent; it defaults to false.
     */
    boolean clickDisabled;


    /**
     * Sets the date before the items on the bottom fragment; it does nothing when that fragment
     * has not been created yet.
     */
    private void pushBottomData(List<ItemListEntity> cardItems) {
        if (bottomFitFragment != null) {
            bottomFitFragment.setDate(currentDate);
            bottomFitFragment.setItems(cardItems);
        }
    }

    /**
     * The notification object must be the Map produced for the top request; the date is set on the
     * panel before the stats are applied.
     */
    private void handleTopData(INotification notification){
        Map<String,Object> result= (Map<String, Object>) notification.getObj();
        if (topFitFragment != null) {
            topFitFragment.setCurrentDate(currentDate);
            topFitFragment.updateStats(result);
        }

    }

    /**
     * Sets the bottom frame to the display width, with a height of 300 dp converted to pixels,
     * halved when halfHeight is true. For example, if dip2px returns 600, the half height is 300
     * px. Nothing happens while the bottom fragment is null.
     */
    private void adjustBottomLayout(boolean halfHeight) {
        if (bottomFitFragment != null) {
            ViewGroup.LayoutParams layoutParams;
            WindowManager windowManager = (WindowManager) getContext().getSystemService(
                    Context.WINDOW_SERVICE);
            layoutParams = homeBottomLayout.getLayoutParams();
            if (halfHeight) {
                layoutParams.width = windowManager.getDefaultDisplay().getWidth();
                layoutParams.height = DensityUtils.dip2px(getActivity(), 300) / 2;
            } else {
                layoutParams.width = windowManager.getDefaultDisplay().getWidth();
                layoutParams.height = DensityUtils.dip2px(getActivity(), 300);
            }
            homeBottomLayout.setLayoutParams(layoutParams);
        }
    }


    /**
     * Builds the four home cards in a fixed order (sleep, activity, weekly exercise, heart rate)
     * from a HashMap result. The map must hold an Integer under "sleep", a HeartListEntity under
     * "heartRate" and an int[] under "activity"; a missing "sleep" value fails when it is unboxed,
     * and a null heart-rate entity fails when its fields are read.
     */
    private void handleBottomData(INotification notification){
        Calendar todayDay = Calendar.getInstance();
        HashMap<String, Object> result = (HashMap<String, Object>) notification.getObj();

        //1.睡眠数据
        int sleep = (int) result.get("sleep");
        // Sleep arrives in minutes, so 135 becomes 2 hours and 15 minutes.
        int sleepHoure = sleep / 60;
        int sleepMinute = sleep % 60;
        //2.心率数据
        HeartListEntity heartRate = (HeartListEntity) result.get("heartRate");
        cardItems.clear();
        cardItems.add(new ItemListEntity(R.drawable.home_img_sleep, new String[]{sleepHoure + "",
                getString(R.string.h), sleepMinute + "", getString(R.string.min)+ "\n" + getString(R.string.sleep_monitor)},false));
        cardItems.add(new ItemListEntity(R.drawable.home_img_actvie, new String[]{
                getString(R.string.activity_title)},false,false,(int[]) result.get("activity")));
        cardItems.add(new ItemListEntity(R.drawable.home_img_exercise,
                new String[]{getString(R.string.day_of_7str,(Integer.parseInt(DateUtils.getWeekdayIndexText(currentDate, HitFitApplication.getInstance())) + 1) + "") + "\n "
                        + getString(R.string.weekly_exercise)}, false));
        cardItems.add(new ItemListEntity(R.drawable.home_img_heart, new String[]{heartRate.getBmp() + "", getString(R.string.times_min), heartRate.getDate() + " " + heartRate.getTime(), getString(R.string.hreatrate)}, false));
        pushBottomData(cardItems);

    }



    /**
     * Reloads the weather cache in the top panel. Any exception is printed and swallowed, so a
     * failed cache read does not stop the type 9001 handling that calls this.
     */
    private void refreshTopFit() {
        try{
            if (topFitFragment != null) {
                topFitFragment.loadWeatherCache();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showDisconnected() {
        imgLink.setImageResource(R.drawable.home_img_disconnect);
    }

    private void showConnected() {
        imgLink.setImageResource(R.drawable.home_img_connection);
    }

    /**
     * Moves currentDate back one day. When the new date equals today, the title shows the "today"
     * string and the panel's next control is hidden; on any other day it is shown. refreshData
     * then sets the title again and requests both panels.
     */
    private void goToPreviousDay() {
        currentDate = DateUtils.getYesterday(currentDate);
        tvTitle.setText(DateUtils.formatDefaultDate(currentDate));
        if (currentDate.equals(DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"))) {
            if (topFitFragment != null) {
                topFitFragment.setNextVisible(false);
            }
            tvTitle.setText(getResources().getString(R.string.today));
        } else {
            if (topFitFragment != null) {
                topFitFragment.setNextVisible(true);
            }
        }
        refreshData();
    }

    /**
     * Mirror of goToPreviousDay one day forward, with the same check against today for the title
     * and the next control.
     */
    private void goToNextDay() {
        currentDate = DateUtils.getTomorrow(currentDate);
        tvTitle.setText(DateUtils.formatDefaultDate(currentDate));
        if (currentDate.equals(DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"))) {
            if (topFitFragment != null) {
                topFitFragment.setNextVisible(false);
            }
            tvTitle.setText(getResources().getString(R.string.today));
        } else {
            if (topFitFragment != null) {
                topFitFragment.setNextVisible(true);
            }
        }
        refreshData();
    }
    /**
     * Sends the bottom request first and then the top request, each carrying currentDate and
     * mediatorName, so the replies come back as _RET notifications. The title shows "today" for
     * today's date and the formatted date for any other day; errors while setting it are printed
     * and ignored.
     */
    private void refreshData() {
        sendNotification(new Notification("NOTIFY_HOME_BOTTOM_DATA_CMD", mediatorName, currentDate));
        sendNotification(new Notification("NOTIFY_HOME_TOP_DATA_CMD", mediatorName, currentDate));
        try {
            if (currentDate.equals(DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"))) {
                tvTitle.setText(HitFitApplication.getInstance().getResources().getString(R.string.today));
            } else {
                tvTitle.setText(DateUtils.formatDefaultDate(currentDate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used by the link icon when the wearable is available; it runs the same refresh as a date
     * change.
     */
    private void reloadData(){
        refreshData();
    }

    /**
     * Adds the child fragments in a single transaction, and only those still null, so fragments
     * restored in onCreateView are not added twice. Each tag is also the key used to save and
     * restore that fragment.
     */
    void initChildFragments() {
        if ("juowatch".equals("forme") && AnemometerController.getInstance().isActive()) {
            rlayAnemometerState.setVisibility(View.VISIBLE);
        } else {
            rlayAnemometerState.setVisibility(View.GONE);
        }
        // The listener is set whether or not the anemometer row is visible.
        rlayAnemometerState.setOnClickListener(this);
        FragmentManager cfm = getChildFragmentManager();
        FragmentTransaction ft = cfm.beginTransaction();
        // Both children receive this same Bundle, so when both are created together each gets both
        // keys.
        Bundle data = new Bundle();

        if (topFitFragment == null) {
            topFitFragment = new HomeTopFitFragment();
            data.putString("TAG_TOP_FIT", ("TAG_TOP_FIT"));
            topFitFragment.setArguments(data);
            ft.add(R.id.home_top_layout, topFitFragment, "TAG_TOP_FIT");
        }
        if (bottomFitFragment == null) {
            bottomFitFragment = new HomeBottomFitFragment();
            data.putString("TAG_BOTTOM_FIT", ("TAG_BOTTOM_FIT"));
            bottomFitFragment.setArguments(data);
            ft.add(R.id.home_bottom_layout, bottomFitFragment, "TAG_BOTTOM_FIT");
        }
        // commit is asynchronous, so the children are attached after this method returns; the
        // fields are set right away, though.
        ft.commit();
        imgAdd.setOnClickListener(this);
        imgLink.setOnClickListener(this);
    }

    /**
     * Called on each resume and whenever the hidden state of this fragment changes.
     */
    public void updateAddVisibility() {
        if ("com.dorlebex.juowatch".contains("dofitgps")) {
            imgAdd.setVisibility(View.GONE);
        } else {
            imgAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches by notification name. Data results go to the two panels, and RES_PROJECT_PUBLIC
     * is handled by its type code.
     */
    @Override
    public void handNotification(INotification notification) {
        if ("NOTIFY_HOME_TOP_DATA_RET".equals(notification.getName())){
            handleTopData(notification);
        }
        else if ("NOTIFY_HOME_BOTTOM_DATA_RET".equals(notification.getName())){
            handleBottomData(notification);
        }else if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {
            switch (notification.getType()) {
                case 2:
                    // Type 2 shows the disconnected link icon and type 1 the connected one.
                    showDisconnected();
                    break;
                case 1:
                    showConnected();
                    break;
                case 9001:
                    // Type 9001 reloads both panels' data and then the weather cache.
                    refreshData();
                    refreshTopFit();
                    break;
                case 10:
                case 11:
                    // Types 10 and 11 refresh after 2000 ms; the task is posted to the main looper
                    // so that the view updates in refreshData run on the UI thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshData();
                        }
                    },2000);
                    break;
                case 8:
                    // Types 8 and 9 step the shown day back or forward.
                    goToPreviousDay();
                    break;
                case 9:
                    goToNextDay();
                    break;
                case 21:
                    // The notification object must be a Boolean; a null object fails when it is
                    // unboxed.
                    adjustBottomLayout((boolean) notification.getObj());
                    break;
                case 1048663:
                    // The null checks cover notifications that arrive while the views are not
                    // bound.
                    if (rlayAnemometerState != null) {
                        rlayAnemometerState.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1048662:
                    if (rlayAnemometerState != null) {
                        rlayAnemometerState.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }


    @Override
    public void handleException(SoftException exception) {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    /**
     * Only notifications with these names reach handNotification.
     */
    @Override
    public String[] listNotificationInterests() {
        return new String[]{
                "RES_PROJECT_PUBLIC",
                "NOTIFY_HOME_TOP_DATA_RET",
                "NOTIFY_HOME_BOTTOM_DATA_RET"
        };
    }

    /**
     * For the link icon: if the wearable is available, the data is reloaded. Otherwise it
     * reconnects when a device type is known, or opens NewDeviceAct when it is unknown. The edit
     * view opens GPSSportActivity, and the anemometer row opens AnemographAct.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.img_link:
                if (WearableManager.getInstance().isAvailable()) {
                    reloadData();
                } else {
                    if (DeviceConfig.getInstance().getDeviceType() != DeviceTypeEnum.DEVICE_UNKNOWN) {
                        WearableManager.getInstance().connect();
                        // This break leaves the switch after connecting, so the new-device screen
                        // is not opened.
                        break;
                    }
                    intent = new Intent(getActivity(), NewDeviceAct.class);
                    startActivity(intent);
                }
                break;
            case R.id.img_edit:
                intent = new Intent(getActivity(), GPSSportActivity.class);
                startActivity(intent);
                break;

            case R.id.rlay_anemometerState:
                intent = new Intent(getActivity(),
                        AnemographAct.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Binds the views, then restores the child fragments from saved state before
     * initChildFragments runs, so that method finds them non-null and does not add copies.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_home,container,false);
        ButterKnife.bind(this,view);
        FragmentManager cfm = getChildFragmentManager();
        if (savedInstanceState != null) {
            topFitTag = savedInstanceState
                    .getString(PrefKeys.lookupKey);
            topFitFragment = (HomeTopFitFragment) cfm.getFragment(savedInstanceState, "TAG_TOP_FIT");
            bottomFitFragment = (HomeBottomFitFragment) cfm.getFragment(savedInstanceState, "TAG_BOTTOM_FIT");
        }
        initChildFragments();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateAddVisibility();
    }

    /**
     * Maps the item id to a detail screen: 0 opens weekly sleep, 1 weekly exercise and 2 activity.
     * Any other id opens nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (clickDisabled) {
            return;
        }
        Intent intent = null;
        switch ((int) id) {
            case 0:
                intent = new Intent(getActivity(), WeeklySleepStatusAct.class);
                break;
            case 1:
                intent = new Intent(getActivity(), ProjectExcerciseAct.class);
                break;
            case 2:
                intent = new Intent(getActivity(), ActivityAct.class);
                break;

            default:
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    /**
     * Resets currentDate to today on every resume, so a day picked earlier is not kept. The icon
     * is only switched to connected here, never to disconnected. The next control is hidden
     * because the day shown is today.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentDate = DateUtils.formatMillis(System.currentTimeMillis(),
                "yyyy-MM-dd");
        if (WearableManager.getInstance().isAvailable()) {
            showConnected();
        }
        if (topFitFragment != null)
            topFitFragment.setNextVisible(false);

        refreshData();
        updateAddVisibility();
    }

    /**
     * Saves the child fragments under the same keys that onCreateView reads, and only while they
     * are added, since FragmentManager.putFragment rejects a fragment that is not attached.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!HitFitUtils.isNullOrEmpty(topFitTag))
            outState.putString(PrefKeys.lookupKey, topFitTag);
        FragmentManager cfm = getChildFragmentManager();
        if (topFitFragment != null && topFitFragment.isAdded()) {
            cfm.putFragment(outState, "TAG_TOP_FIT", topFitFragment);
        }
        if (bottomFitFragment != null && bottomFitFragment.isAdded()) {
            cfm.putFragment(outState, "TAG_BOTTOM_FIT", bottomFitFragment);
        }
    }

    /**
     * Binds each command name that refreshData sends to a new command object.
     */
    @Override
    public void registNotifications() {
        registNotification("NOTIFY_HOME_TOP_DATA_CMD",new HomeTopDataCmd());
        registNotification("NOTIFY_HOME_BOTTOM_DATA_CMD",new HomeBottomDataCmd());
    }

    /**
     * Unregisters the two command names that registNotifications bound.
     */
    @Override
    public void removeNotifications() {
        removeNotification("NOTIFY_HOME_TOP_DATA_CMD");
        removeNotification("NOTIFY_HOME_BOTTOM_DATA_CMD");
    }
}
