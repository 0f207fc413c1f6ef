/*
 * Shows the user's profile screen: avatar, nickname, connected watch name, step statistics read
 * from a local sport database, the unit and app-version rows, and entries that open other screens.
 * loadStats fills fields from the database and showStats draws them. refresh runs both on view
 * creation, on a hidden-state change and on notification type 11, while onResume and types 1 and 2
 * only redraw. A shared RankRequester listener is added in onCreateView and removed in
 * onDestroyView; it stores the server head-image URL and registration result, and loadHeadIcon
 * draws the avatar from the session URL or that stored path. A unit choice is saved, broadcast as
 * notification 9001 and pushed to the watch when connected, and ten quick taps on the about row
 * open a test-mode dialog.
 */
package com.dorlebex.hitfit.mainpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfit.activity.leaderboard.RankRequester;
import com.dorlebex.hitfit.activity.test.TestAct;
import com.dorlebex.hitfit.base.HitfitBaseFragment;
import com.dorlebex.hitfit.db.HtSportBaseDao;
import com.dorlebex.hitfit.mepage.FAQAct;
import com.dorlebex.hitfit.mepage.FeedbackActivity;
import com.dorlebex.hitfit.mepage.devicesettings.SettingActivity;
import com.dorlebex.hitfit.mepage.personalsettings.UserInfoActivity;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.scandevice.NewDeviceAct;
import com.dorlebex.hitfit.sync.DataCmdFactory;
import com.dorlebex.hitfit.ui.IOSDialog;
import com.dorlebex.hitfit.ui.TestModelDialog;
import com.dorlebex.hitfit.ui.TipDialog;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.utils.ToastUtils;
import com.dorlebex.hitfit.utils.UFileManager;
import com.dorlebex.hitfit.utils.UserActivityReporter;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;
import com.dorlebex.juowatch.R;
import com.mediatek.wearable.WearableManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.controller.net.bitmap.FinalBitmap;
import org.aiven.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.imp.SoftException;
import org.aiven.framework.model.controlMode.interf.INotification;
import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends HitfitBaseFragment {
    @BindView(R.id.fragment_me_head_icon)
    ImageView fragmentMeHeadIcon;
    @BindView(R.id.fragment_me_head_name)
    TextView fragmentMeHeadName;
    @BindView(R.id.fragment_me_bestday_num)
    TextView fragmentMeBestdayNum;
    @BindView(R.id.fragment_me_week_average_num)
    TextView fragmentMeWeekAverageNum;
    @BindView(R.id.fragment_me_daily_avg_num)
    TextView fragmentMeDailyNum;
    @BindView(R.id.device_connect)
    TextView deviceConnect;
    @BindView(R.id.fragment_me_devices_setting)
    LinearLayout fragmentMeDevicesSetting;
    @BindView(R.id.layout_unit)
    LinearLayout layoutUnit;
    @BindView(R.id.layout_faq)
    LinearLayout layoutFaq;
    @BindView(R.id.layout_feedback)
    LinearLayout layoutFeedback;
    @BindView(R.id.layout_about)
    LinearLayout layoutAbout;
    @BindView(R.id.layout_top)
    RelativeLayout layoutTop;
    @BindView(R.id.rly_bg)
    LinearLayout rlyBg;
    @BindView(R.id.tv_app_info)
    TextView tvAppInfo;
    @BindView(R.id.tv_unit)
    TextView tvUnit;

    /**
     * Best-day row from the DAO, read by showStats under the keys greatDate and dayGreatCal; null
     * shows 0 on screen.
     */
    HashMap<String, String> bestDayData = null;
    /**
     * Best-week row, read by showStats under the keys week and year.
     */
    HashMap<String, String> bestWeekData = null;

    /**
     * Averages are kept as strings and shown through parseIntSafe; they read "0" until loadStats
     * first runs.
     */
    String weekAvergae = "0";
    String dayAvg = "0";
    int bestStreak = 0;
    /**
     * Both streaks are counted against the session's target steps.
     */
    int currentStreak = 0;

    /**
     * Taken from the application in the constructor and replaced by the current application
     * session on each showStats call; loadStats and onResume use whichever was stored last.
     */
    private Session session;

    private TextView unitMetricView;
    private TextView unitImperialView;

    private FinalBitmap bitmapLoader;
    private BitmapDisplayConfig displayConfig = null;

    /**
     * Static, so the last registration result is shared by every instance of this fragment; only
     * handleRegisterResult writes it, along with registerName.
     */
    public static int registerCode = 1;
    public static String registerName = "";

    /**
     * Start time of the current tap run and the number of taps counted in it, both kept by
     * countAboutTap.
     */
    long lastAboutTapTime = 0;
    int aboutTapCount = 0;

    public MeFragment() {
        super();
        // Capturing the session here gives loadStats a device id and target steps before showStats
        // first refreshes the field.
        session = HitFitApplication.getInstance().getSession();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The saved "style" string is parsed as a theme resource id and the layout is inflated
        // through a themed copy of the inflater; a non-numeric stored value makes parseInt throw.
        final String themeId = HitFitApplication.getInstance().getContext().getSharedPreferences("ChangeSkin", Context.MODE_PRIVATE).getString("style", "2131820553");
        final ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(),
                Integer.parseInt(themeId));
        LayoutInflater themedInflater = inflater.cloneInContext(wrapper);
        View view = themedInflater.inflate(R.layout.me_fragment_new, container, false);
        // Binding has to happen before refresh and updateTopBackground, because both write into
        // the bound views.
        ButterKnife.bind(this, view);
        refresh();
        // Registers the listener and asks for friend steps; requestUserInfo then asks for the user
        // record only when no head image path is stored.
        initLeaderboard();
        updateTopBackground();
        requestUserInfo();
        Log.d("yht0525", getActivity().getPackageName());
        // The FAQ row is hidden when the running package name does not start with
        // com.dorlebex.hitfit, unless the literal flavor name contains multilaser; a spwatch
        // flavor makes it visible again.
        if (!getActivity().getPackageName().startsWith("com.dorlebex.hitfit") && !"com.dorlebex.juowatch".contains("multilaser")) {
            layoutFaq.setVisibility(View.GONE);
        }
        if ("com.dorlebex.juowatch".contains("foreverswatch")) {

        }
        if ("com.dorlebex.juowatch".contains("spwatch")) {
            layoutFaq.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unlike onResume, this re-queries the database before redrawing.
        refresh();
    }

    private void refresh() {
        loadStats();
        showStats();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addListener in initLeaderboard so the listener is dropped together with the
        // views its handlers touch.
        RankRequester.getInstance().removeListener(leaderboardListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the values loaded earlier without querying the database again, then reloads
        // the avatar and background.
        showStats();

        loadHeadIcon(session);

        // In the default flavor every call advances the stored background index, so creating the
        // view and then resuming moves it on twice.
        updateTopBackground();
        Log.d("dorlebex2", "onResume:  ");
    }

    @Override
    public void handleException(SoftException e) {

    }

    /**
     * Builds a 200x200 display config whose corner radius is half the side, picks a fallback image
     * by sex, and loads the head image from the session URL or the stored local file.
     */
    private void loadHeadIcon(Session session) {
        bitmapLoader = FinalBitmap.create(getActivity());
        displayConfig = bitmapLoader.loadDefautConfig();
        displayConfig.setBitmapHeight(200);
        displayConfig.setBitmapWidth(200);
        displayConfig.setCornerPx(100);
        // Only sex "0" gets the man image; any other value, including null or empty, gets the
        // woman image.
        if (HitFitUtils.defaultIfEmpty(session.getSex(), "").equals("0")) {
            displayConfig.setLoadfailBitmap(BitmapFactory.decodeResource(HitFitApplication.getInstance().getResources(), R.drawable.btn_man_select));
        } else {
            displayConfig.setLoadfailBitmap(BitmapFactory.decodeResource(HitFitApplication.getInstance().getResources(), R.drawable.btn_woman_select));

        }
        String headUrl = HitFitUtils.defaultIfEmpty(session.getUrl(), "");
        String headUrlLocal = PreferenceUtils.getValue(HitFitApplication.getInstance(), PrefKeys.headUrl, "");
        // Fall back to the locally stored head image when the session has no URL
        if (HitFitUtils.isNullOrEmpty(headUrl) && !HitFitUtils.isNullOrEmpty(headUrlLocal)) {
            // The stored value is a key resolved by UFileManager into an absolute file path, which
            // FinalBitmap then loads as the image source.
            headUrl = UFileManager.getInstance().getLocalFile(headUrlLocal).getAbsolutePath();
        }
        bitmapLoader.display(fragmentMeHeadIcon, headUrl, displayConfig);
    }

    /**
     * Handles a user-info response: when code is "0", the Head_url in data is passed to
     * UFileManager with the uid and saved under PrefKeys.headUrl, which loadHeadIcon and
     * requestUserInfo read.
     */
    private void updateHeadUrl(String data) {
        Session session = HitFitApplication.getInstance().getSession();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if ("0".equals(jsonObject.getString("code"))) {
                JSONObject body = jsonObject.getJSONObject("data");
                String headUrl = body.getString("Head_url");
                // Empty values and the literal text "null" are skipped, so a stored path is never
                // overwritten with them.
                if (!HitFitUtils.isNullOrEmpty(headUrl) && !headUrl.equals("null")) {
                    UFileManager.getInstance().updateImage(session.getUid(), headUrl);
                    PreferenceUtils.putValue(HitFitApplication.getInstance(), PrefKeys.headUrl, headUrl);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateTopBackground() {
        // Reduces the stored counter to a background index of 0, 1 or 2.
        int value = PreferenceUtils.getValue(HitFitApplication.getInstance(), "ME_TOP_BG", 0) % 3;
        // The multilaser branch uses bg_data images on rlyBg and reads the index without advancing
        // it.
        if ("com.dorlebex.juowatch".contains("multilaser")) {
            Log.d("yht1214", "sw2plus");
            switch (value) {
                case 0:
                    rlyBg.setBackgroundResource(R.drawable.bg_data1);
                    break;
                case 1:
                    rlyBg.setBackgroundResource(R.drawable.bg_data2);
                    break;
                case 2:
                    rlyBg.setBackgroundResource(R.drawable.bg_data3);
                    break;
                default:
                    break;
            }

        } else if ("com.dorlebex.juowatch".contains("timex")) {
            Calendar calendar = Calendar.getInstance();
            // Calendar.HOUR runs 0 to 11 and is paired with AM_PM, so 4:30 PM gives hour 4 with PM
            // and selects me_bg2.
            int hourofDay = calendar.get(Calendar.HOUR);
            int ampm = calendar.get(Calendar.AM_PM);
            String timeFormat = Settings.System.getString(getActivity().getContentResolver(), Settings.System.TIME_12_24);
            boolean time24 = "24".equals(timeFormat);
            Log.d("yht1214", "timex\t" + ampm + "\t" + timeFormat);
            if (ampm == Calendar.AM) {
                // In the morning, hours 6 to 11 select me_bg1 and hours 0 to 5 fall to me_bg3.
                if (hourofDay >= 6 && hourofDay < 15) {
                    Log.d("yht1214", "a12-1\t" + hourofDay);
                    layoutTop.setBackgroundResource(R.drawable.me_bg1);
                } else if (hourofDay >= 15 && hourofDay < 20) {
                    Log.d("yht1214", "a12-2\t" + hourofDay);
                    layoutTop.setBackgroundResource(R.drawable.me_bg2);
                } else {
                    Log.d("yht1214", "a12-3\t" + hourofDay);
                    layoutTop.setBackgroundResource(R.drawable.me_bg3);
                }
            } else if (ampm == Calendar.PM) {
                // In the afternoon, HOUR 0 to 2 (noon to 2 PM) selects me_bg1, 3 to 7 selects
                // me_bg2 and 8 to 11 selects me_bg3.
                if (hourofDay < 3) {
                    Log.d("yht1214", "p12-1\t" + hourofDay);
                    layoutTop.setBackgroundResource(R.drawable.me_bg1);
                } else if (hourofDay >= 3 && hourofDay < 8) {
                    Log.d("yht1214", "p12-2\t" + hourofDay);
                    layoutTop.setBackgroundResource(R.drawable.me_bg2);
                } else {
                    Log.d("yht1214", "p12-3\t" + hourofDay);
                    layoutTop.setBackgroundResource(R.drawable.me_bg3);
                }
            }
        } else {
            Log.d("yht1214", "hitfit");
            switch (value) {
                case 0:
                    layoutTop.setBackgroundResource(R.drawable.me_bg1);

                    break;
                case 1:
                    layoutTop.setBackgroundResource(R.drawable.me_bg2);
                    break;
                case 2:
                    layoutTop.setBackgroundResource(R.drawable.me_bg3);
                    break;
                default:
                    break;
            }
            // Storing index plus one rotates the image on each call: 0 shows me_bg1 and stores 1,
            // then 2, then 3, and 3 % 3 brings it back to me_bg1.
            int bgNum = value + 1;
            PreferenceUtils.putValue(HitFitApplication.getInstance(), "ME_TOP_BG", bgNum);
        }

    }

    /**
     * On a successful result with code "0", friend steps are requested again for the current uid;
     * other codes and unparsable JSON do nothing beyond a stack trace.
     */
    private void handleSyncResult(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if ("0".equals(jsonObject.getString("code"))) {
                RankRequester.getInstance().requestFriendSteps(HitFitApplication.getInstance().getSession().getUid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadStats() {
        // Each query is keyed by the session's Bluetooth device id, so the figures belong to the
        // bound watch only.
        bestDayData = HtSportBaseDao.getInstance().getBestDay(getActivity(), session.getBluetoothDeviceId());
        bestWeekData = HtSportBaseDao.getInstance().getBestWeek(getActivity(), session.getBluetoothDeviceId());

        weekAvergae = HtSportBaseDao.getInstance().getWeekAvg(getActivity(), session.getBluetoothDeviceId());
        dayAvg = HtSportBaseDao.getInstance().getDayAvg(getActivity(), session.getBluetoothDeviceId());
        bestStreak = HtSportBaseDao.getInstance().bestStreak(getActivity(), session.getBluetoothDeviceId(), session.getTargetSteps());
        currentStreak = HtSportBaseDao.getInstance().currentStreak(getActivity(), session.getBluetoothDeviceId(), session.getTargetSteps());
    }

    /**
     * One listener instance is shared for add and remove, so removeListener in onDestroyView can
     * match the object that initLeaderboard added.
     */
    RankRequester.ResponseListener leaderboardListener = new RankRequester.ResponseListener() {
        @Override
        public void error(int errorCode) {
            Log.d("dorlebex1", "error: " + errorCode);
        }

        @Override
        public void response(int requestType, String data) {
            Log.d("dorlebex1", "response: MeFragment " + data + " type " + requestType);
            switch (requestType) {
                case 4097:
                    // Type 4097 runs handleSyncResult and then, with no break, also runs
                    // updateHeadUrl on the same response.
                    handleSyncResult(data);
                    // falls through
                case 257:
                    updateHeadUrl(data);
                    break;
                case 4102:
                    handleRegisterResult(data);
                    break;
            }
        }
    };

    /**
     * Stores the response code and data text in the static fields and saves the name under
     * REGISTER_NAME; a missing key ends in the JSONException catch, while a non-numeric code
     * throws NumberFormatException, which that catch does not handle.
     */
    private void handleRegisterResult(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String registerCodeString = jsonObject.getString("code");
            registerCode = Integer.parseInt(registerCodeString);
            registerName = jsonObject.getString("data");
            PreferenceUtils.putValue(getActivity(), "REGISTER_NAME", registerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showStats() {
        updateUnitText();
        updateAppInfo();
        // Re-reads the session so nickname and device name reflect changes made on other screens.
        session = HitFitApplication.getInstance().getSession();

        // An empty nickname leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(session.getNick_name()))
            fragmentMeHeadName.setText(session.getNick_name());
        // A known device type shows the session's Bluetooth name; DEVICE_UNKNOWN shows the
        // not-connected string.
        if (DeviceConfig.getInstance().getDeviceType() != DeviceTypeEnum.DEVICE_UNKNOWN) {
            Log.d("dorlebex1", "init: " + session.getBluetoothDeviceName());
            deviceConnect.setText(session.getBluetoothDeviceName());
        } else {
            deviceConnect.setText(getString(R.string.not_connect));
        }

        if (bestDayData == null) {
            fragmentMeBestdayNum.setText("0");
        } else {
            String dateString = bestDayData.get("greatDate");
            dateString = dateString.replaceAll("-", "");
            HitFitUtils.reformatDate(dateString, "dd-MM-yyyy");
            // The best-day figure is the dayGreatCal value through parseIntSafe.
            fragmentMeBestdayNum.setText(HitFitUtils.parseIntSafe(bestDayData.get("dayGreatCal")) + "");
        }

        if (bestWeekData != null) {
            // Turns the best week's year and week number into a compact start and end date, each
            // reformatted as dd-MM-yyyy.
            int weeknum = Integer.parseInt(bestWeekData.get("week"));
            int yearnum = Integer.parseInt(bestWeekData.get("year"));
            String start = DateUtils.getWeekRangeCompact(yearnum, weeknum)[0];
            String end = DateUtils.getWeekRangeCompact(yearnum, weeknum)[1];
            start = HitFitUtils.reformatDate(start, "dd-MM-yyyy");
            end = HitFitUtils.reformatDate(end, "dd-MM-yyyy");
        }

        // Both average views are checked for null before their text is set.
        if (fragmentMeWeekAverageNum != null && fragmentMeDailyNum != null) {
            fragmentMeWeekAverageNum.setText(HitFitUtils.parseIntSafe(weekAvergae) + "");
            fragmentMeDailyNum.setText(HitFitUtils.parseIntSafe(dayAvg) + "");
        }
    }

    @Override
    public void registNotifications() {

    }

    @Override
    public void removeNotifications() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    /**
     * Buttons whose case sets an intent fall to startActivity at the end; the unit, feedback and
     * about cases do their own work and return early.
     */
    @OnClick({R.id.fragment_me_devices_setting, R.id.fragment_me_head, R.id.layout_unit, R.id.layout_faq, R.id.layout_feedback, R.id.layout_about})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.fragment_me_devices_setting:
                // While the isupdate flag is set, a toast is shown and settings do not open.
                if (checkBackgroundUpdate()) return;

                // Settings open only while the wearable link is available; otherwise the
                // disconnect dialog offers to scan for a device.
                if (WearableManager.getInstance().isAvailable())
                    intent = new Intent(getActivity(), SettingActivity.class);
                else {
                    showDisconnectDialog();
                    return;
                }
                break;
            case R.id.fragment_me_head:
                intent = new Intent(getActivity(), UserInfoActivity.class);
                break;
            case R.id.layout_unit:
                showUnitDialog();
                return;
            case R.id.layout_faq:
                intent = new Intent(getActivity(), FAQAct.class);
                break;
            case R.id.layout_feedback:
                openFeedback();
                return;
            case R.id.layout_about:
                handleAboutClick();
                return;
            default:
                return;
        }
        // Reached only by the device settings, head and FAQ cases, which are the ones that set
        // intent.
        startActivity(intent);
    }

    TestModelDialog testModelDialog;

    private void handleAboutClick() {
        if (countAboutTap()) {
            showTestModelDialog();
        }
    }

    // Returns true once the about entry has been tapped often enough in quick succession
    private boolean countAboutTap() {
        // Tap timeline within one 2000 ms window: the first tap resets the run and leaves the
        // count at 1, the ninth leaves it at 9, and the tenth sees 9 and returns true.
        long currentTime = System.currentTimeMillis();
        long deltaTap = Math.abs(currentTime - lastAboutTapTime);
        // The window is measured from the first tap of the run, because lastAboutTapTime is only
        // updated on reset; any later tap within 2000 ms while the count is 9 also returns true.
        if (deltaTap < 2000) {
            if (aboutTapCount == 9) {
                return true;
            }
        } else {
            lastAboutTapTime = currentTime;
            aboutTapCount = 0;
        }
        aboutTapCount = aboutTapCount % 10;
        aboutTapCount++;
        return false;
    }

    /**
     * The dialog is created once and reused; its confirm listener is set again on every show and
     * opens TestAct.
     */
    private void showTestModelDialog() {
        if (testModelDialog == null) {
            testModelDialog = new TestModelDialog(getActivity());
        }
        testModelDialog.setClickListener(new TestModelDialog.OnClickListener() {
            @Override
            public void onClickSure() {
                Intent intent = new Intent(getActivity(), TestAct.class);
                startActivity(intent);
            }
        });
        testModelDialog.show();
    }

    TipDialog disconnectDialog;

    /**
     * Created once and reused; on OK it dismisses, posts notification type 7 on
     * CMD_PROJECT_PUBLIC, opens NewDeviceAct and records the user action through
     * UserActivityReporter.
     */
    private void showDisconnectDialog() {
        if (disconnectDialog == null) {
            disconnectDialog = new TipDialog(getActivity());
        }
        disconnectDialog.setText(getString(R.string.is_disconnect));
        disconnectDialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disconnectDialog.dismiss();
                sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 7, null));
                Intent intent = new Intent(getActivity(), NewDeviceAct.class);
                startActivity(intent);
                UserActivityReporter reporter = new UserActivityReporter();
                reporter.recordActivity(getActivity(), reporter.actId2);

            }
        });
        disconnectDialog.show();
    }

    private void showUnitDialog() {
        // A new dialog is built on each tap, and the two option views are looked up in its window
        // and stored in fields.
        final IOSDialog dialog = new IOSDialog(getContext(), R.layout.dialog_unit_setting);
        // Without a window the dialog is still shown, but neither option gets a click handler.
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            unitMetricView = window.findViewById(R.id.unit_metric);
            unitImperialView = window.findViewById(R.id.unit_imperial);
            unitMetricView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setUnitMetric();
                    dialog.dismiss();
                }
            });
            unitImperialView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setUnitImperial();
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    private void setUnitMetric() {
        // sendUnitChange must run before the preference is written, because it compares against
        // the stored value; writing first would make both values equal and suppress the
        // notification.
        sendUnitChange("UNIT_METRIC");
        tvUnit.setText(getString(R.string.dialog_unit_metric));
        PreferenceUtils.putValue(getContext(), "UNIT_SETTING", "UNIT_METRIC");
        // The watch is told to update its unit only while the wearable link is available; the
        // saved preference and the label change either way.
        if (WearableManager.getInstance().isAvailable())
            DataCmdFactory.getCommand().setUnit();
    }

    private void setUnitImperial() {
        // Same order as setUnitMetric: compare and notify, update the label, save, then push to
        // the watch if connected.
        sendUnitChange("UNIT_IMPERIAL");
        tvUnit.setText(getString(R.string.dialog_unit_imperial));
        PreferenceUtils.putValue(getContext(), "UNIT_SETTING", "UNIT_IMPERIAL");
        if (WearableManager.getInstance().isAvailable())
            DataCmdFactory.getCommand().setUnit();
    }

    private void sendUnitChange(String unitValue) {
        // An unset preference counts as UNIT_METRIC. For example, with metric stored, choosing
        // imperial sends type 9001 with data UNIT_METRIC and value UNIT_IMPERIAL, and choosing
        // metric again sends nothing.
        String currentPref = PreferenceUtils.getValue(getContext(), "UNIT_SETTING", "UNIT_METRIC");
        if (!unitValue.equals(currentPref)) {
            Map<String, String> map = new HashMap<>();
            map.put("data", currentPref);
            map.put("value", unitValue);
            Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 9001, map));
        }
    }

    private void updateUnitText() {
        // The label follows HitFitUtils.isMetricUnit, so it reflects the saved unit rather than
        // the last dialog choice.
        String tvContent = getString(HitFitUtils.isMetricUnit(getActivity()) ? R.string.dialog_unit_metric : R.string.dialog_unit_imperial);
        tvUnit.setText(tvContent);
    }

    @Override
    public void handNotification(INotification note) {
        // Only RES_PROJECT_PUBLIC is handled: types 1 and 2 redraw, 9001 refreshes the unit label,
        // 11 reloads and redraws, and 20 reloads the avatar; other types are ignored.
        if ("RES_PROJECT_PUBLIC".equals(note.getName())) {
            switch (note.getType()) {
                case 1:
                case 2:
                    showStats();
                    break;
                case 9001:
                    updateUnitText();
                    break;
                case 11:
                    refresh();
                    break;
                case 20:
                    loadHeadIcon(session);
                    Log.d("dorlebex2", "handNotification: " + "NOTIFY_DOWNLOAD_IMAGE ");
                    break;
            }
        }
    }

    @Override
    public String[] listNotificationInterests() {
        // Limits delivered notifications to RES_PROJECT_PUBLIC, the only name handNotification
        // checks.
        return new String[]{"RES_PROJECT_PUBLIC"};
    }


    private void initLeaderboard() {
        // The listener is added before the request so the response reaches it.
        RankRequester.getInstance().addListener(leaderboardListener);
        PreferenceUtils.getValue(getActivity(), "FIRST_CREATE_NAME", true);
        RankRequester.getInstance().requestFriendSteps(HitFitApplication.getInstance().getSession().getUid());
    }


    private void updateAppInfo() {
        // The app name and version are joined with two spaces.
        String appInfo = getString(R.string.app_name) + "  " + getVersionName();
        tvAppInfo.setText(appInfo);
    }

    private boolean checkBackgroundUpdate() {
        // The isupdate preference defaults to false, so the device settings button works unless
        // the flag was explicitly set.
        if (PreferenceUtils.getValue(HitFitApplication.getInstance(), "isupdate", false)) {
            ToastUtils.showToast(getActivity(), getString(R.string.background_update_tip), Toast.LENGTH_SHORT);
            return true;
        } else {
            return false;
        }
    }

    private void openFeedback() {
        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        startActivity(intent);
    }


    private String getVersionName() {
        return HitFitApplication.getAppVersion();
    }

    private void requestUserInfo() {
        String headUrlLocal = PreferenceUtils.getValue(HitFitApplication.getInstance(), PrefKeys.headUrl, "");
        Session session = HitFitApplication.getInstance().getSession();
        // The user record is requested with type 257 only when no head image path is stored and
        // the uid is non-zero; its response goes to updateHeadUrl.
        if (HitFitUtils.isNullOrEmpty(headUrlLocal) && session.getUid() != 0) {
            RankRequester.getInstance().requestFriendSearch(session.getUid(), 257);
        }
    }

}
