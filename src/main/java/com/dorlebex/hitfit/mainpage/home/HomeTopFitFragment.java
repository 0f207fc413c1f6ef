/*
 * Drives a home dashboard fragment that shows the weather header and four activity tiles: one
 * large tile at the top and the rest in a bottom row. Weather results arrive through
 * handNotification, which fills the header, stores local and watch caches and, when a compatible
 * watch is connected, pushes pressure and a multi-day weather string to it. Tile order lives in
 * orderedItems, where slot 0 is the large tile. relayoutItems places every tile by hand with
 * layout() and records each tile's screen rectangle in itemBounds, and the drag handler hit-tests
 * against those rectangles. Entering edit mode brings hidden tiles back and starts the jiggle.
 * Leaving it moves tiles marked for removal into hiddenItems and saves the order under
 * "HOME_TOP_UI", which loadLayoutState reads back on the next view creation.
 */
package com.dorlebex.hitfit.mainpage.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitcommon.entity.WeatherDayInfo;
import com.dorlebex.hitcommon.entity.WeatherSummary;
import com.dorlebex.hitfit.sync.DataCmdFactory;
import com.dorlebex.hitfit.base.HitfitBaseFragment;
import com.dorlebex.hitfit.homepage.sportstatus.WeeklySportStatusAct;
import com.dorlebex.hitfit.model.DailyForecast;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.model.WeatherResponseEntity;
import com.dorlebex.hitfit.ui.SleepRoundView;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.WeatherTextCache;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;
import com.mediatek.wearable.WearableManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.controller.control.interf.IFacede;
import org.aiven.framework.controller.util.interf.ELayout;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.imp.SoftException;
import org.aiven.framework.model.controlMode.interf.INotification;

/**
 * The layout named here is the same one that onCreateView inflates by hand, so the view tree is
 * the same whichever setup path runs.
 */
@ELayout(Layout = R.layout.home_topfit_fragment)
public class HomeTopFitFragment extends HitfitBaseFragment implements View.OnClickListener {

    @BindView(R.id.Rl_one)
    RelativeLayout RlOne;
    @BindView(R.id.img_pre)
    ImageView imgPre;
    @BindView(R.id.home_city)
    TextView homeCity;
    @BindView(R.id.img_next)
    ImageView imgNext;
    @BindView(R.id.home_temp)
    TextView homeTemp;
    @BindView(R.id.home_weather)
    TextView homeWeather;
    @BindView(R.id.big_count)
    TextView bigCount;
    @BindView(R.id.tv_home_one)
    TextView tvHomeOne;
    @BindView(R.id.tv_home_two)
    TextView tvHomeTwo;
    @BindView(R.id.tv_home_three)
    TextView tvHomeThree;
    @BindView(R.id.tv_home_type_one)
    TextView tvHomeTypeOne;
    @BindView(R.id.tv_home_type_two)
    TextView tvHomeTypeTwo;
    @BindView(R.id.tv_home_type_three)
    TextView tvHomeTypeThree;
    @BindView(R.id.home_srv)
    SleepRoundView homeSrv;
    @BindView(R.id.img_icon_one)
    ImageView imgIconOne;
    @BindView(R.id.home_srv1)
    SleepRoundView homeSrv1;
    @BindView(R.id.img_icon_two)
    ImageView imgIconTwo;
    @BindView(R.id.home_srv2)
    SleepRoundView homeSrv2;
    @BindView(R.id.img_icon_three)
    ImageView imgIconThree;
    @BindView(R.id.home_srv3)
    SleepRoundView homeSrv3;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.Rl_two)
    RelativeLayout RlTwo;
    @BindView(R.id.Rl_three)
    RelativeLayout RlThree;
    @BindView(R.id.big_addordelete)
    ImageView bigAddordelete;
    @BindView(R.id.one_addordelete)
    ImageView oneAddordelete;
    @BindView(R.id.two_addordelete)
    ImageView twoAddordelete;
    @BindView(R.id.three_addordelete)
    ImageView threeAddordelete;
    @BindView(R.id.rl_context)
    RelativeLayout rlContext;
    @BindView(R.id.one)
    LinearLayout one;
    @BindView(R.id.two)
    LinearLayout two;
    @BindView(R.id.three)
    LinearLayout three;
    @BindView(R.id.rl_steps)
    RelativeLayout rlSteps;
    @BindView(R.id.rl_sleep_round_view)
    LinearLayout rlSleeprountview;
    @BindView(R.id.multiaser_view)
    TextView multiaserView;
    @BindView(R.id.ll_center)
    LinearLayout llCenter;
    @BindView(R.id.ll_buttom)
    LinearLayout llButtom;
    @BindView(R.id.iv_spwatchLogo)
    ImageView ivSpwatchLogo;

    /**
     * Screen position of rlContext, refreshed on every relayoutItems pass.
     */
    private int rootX;

    /**
     * Day string in yyyy-MM-dd form. It is set at view creation, can be replaced through
     * setCurrentDate, and is passed to the weekly status screen as the "data" extra.
     */
    String currentDate;
    /**
     * Defines no handleMessage. It is only used to post and cancel the 800 ms long-press runnable
     * on the main thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
    };

    private int rootY;

    /**
     * Created in setupViews. When it fires, it arms dragging by setting dragReady. ACTION_DOWN
     * posts it only in edit mode, and moving the finger or lifting it removes it.
     */
    Runnable longPressRunnable;

    /**
     * Controls whether touches drag tiles or open the detail screen, whether the small remove
     * toggles respond, and which background tiles get.
     */
    boolean editMode = false;

    /**
     * One screen-space rectangle per slot, with keys "l", "t", "r" and "b", indexed like
     * orderedItems. It must be created in setupViews before any relayoutItems call, and it is
     * rebuilt from scratch on every relayout.
     */
    private List<Map<String, Integer>> itemBounds;
    int screenWidth;
    int contentHeight;
    /**
     * These dimensions are read once from application resources when the fragment object is
     * constructed. enlargeItem and shrinkItem use them to size tiles, and relayoutItems uses them
     * to position tiles.
     */
    float smallItemHeight = HitFitApplication.getInstance().getResources().getDimension(R.dimen.home_top_hightandweight_s);
    float bigItemHeight = HitFitApplication.getInstance().getResources().getDimension(R.dimen.home_top_hightandweight_big);
    float bigItemWidth = HitFitApplication.getInstance().getResources().getDimension(R.dimen.home_top_hightandweight_big);
    float smallItemLayoutHeight = HitFitApplication.getInstance().getResources().getDimension(R.dimen.home_top_widthview_s);
    float smallItemWidth = HitFitApplication.getInstance().getResources().getDimension(R.dimen.home_top_widthview_s);
    float bottomPadding = HitFitApplication.getInstance().getResources().getDimension(R.dimen.home_view_bottom_s);
    float bottomSpacing = HitFitApplication.getInstance().getResources().getDimension(R.dimen.home_view_bottom_s);
    float multiLaserLeftMargin = HitFitApplication.getInstance().getResources().getDimension(R.dimen.multilaser_home_left);
    /**
     * Bottom-row tiles that were visible when the layout was loaded. refreshVisibility can also
     * add or remove the fourth child here.
     */
    List<View> visibleItems = new ArrayList<>();
    /**
     * Holds the single tile that takes slot 0 at load time.
     */
    List<View> pinnedItems = new ArrayList<>();
    /**
     * Current display order of shown tiles, where index 0 is the large tile. Each tile's tag is
     * kept equal to its index here by loadLayoutState and relayoutItems.
     */
    List<View> orderedItems = new ArrayList<>();
    /**
     * Tiles removed from the display. They are made visible and appended back to orderedItems when
     * edit mode starts.
     */
    List<View> hiddenItems = new ArrayList<View>();
    /**
     * Every tile found at load time, in saved order or XML order, before it is split into pinned
     * and visible tiles.
     */
    List<View> allItems = new ArrayList<>();
    int contentMeasuredHeight;


    /**
     * Becomes true only after a finger has been held for 800 ms in edit mode without moving more
     * than 50 px. ACTION_DOWN and ACTION_UP reset it.
     */
    boolean dragReady = false;
    /**
     * Raw screen coordinates of the last ACTION_DOWN. ACTION_UP compares against them to tell a
     * tap (under 60 px of travel) from a swipe.
     */
    float touchDownX;
    float touchDownY;

    boolean viewDestroyed = true;

    /**
     * Handles only RES_PROJECT_PUBLIC notifications of the one numeric type checked below that
     * carry a WeatherResponseEntity. All steps share one try block, so a parse failure part way
     * through leaves the earlier updates in place and skips the rest. For example, a non-numeric
     * condition code stops the run before the header, caches, pressure and watch push.
     */
    @Override
    public void handNotification(INotification notification
    ) {
        if ("RES_PROJECT_PUBLIC".equals(notification.getName()) && notification.getType() == 1048657
                && notification.getObj() instanceof WeatherResponseEntity) {
            try {
                WeatherResponseEntity res = (WeatherResponseEntity) notification.getObj();
                if (res == null) {
                    return;
                }
                Log.d("tsm", "top frag " + "收到 weather update发出的数据");
                String city = res.getBasic_location();
                String weatherCode = res.getDailyForecast_0().getCond_code_d();
                // Builds the "min - max" form with spaces around the dash, which showTemperature
                // later splits on. For example, "18 - 25".
                String temp = res.getDailyForecast_0().getTmp_min() + " - " + res.getDailyForecast_0().getTmp_max();
                WeatherSummary weatherSummary = new WeatherSummary(city, weatherCode, temp);
                if (weatherSummary.getCity() != null && weatherSummary.getWeatherCode() != null && weatherSummary.getTemp() != null &&
                        homeCity != null && homeWeather != null && homeTemp != null) {
                    homeCity.setText(weatherSummary.getCity());
                    // The condition code must parse as an integer. It is turned into display text
                    // through the shared WeatherTextCache.
                    homeWeather.setText(WeatherTextCache.getInstance(HitFitApplication.getInstance()).getWeatherText(Integer.parseInt(weatherSummary.getWeatherCode())));
                    showTemperature(weatherSummary.getTemp());
                    saveWeatherCache(weatherSummary);
                    Log.d("tsm", "top frag " + "完成UI 更新");
                }
                String pres;

                // Appending "00" multiplies the integer pressure by 100, so "1013" becomes
                // "101300" before parsing.
                pres = res.getDailyForecast_0().getPres() + "00";
                Log.d("tsm", "气压 " + pres);

                // An elevation of exactly -10000.0 skips the whole pressure step. No pressure is
                // saved and none is sent to the watch.
                if (res.getElevation_elevation() != -10000.0) {
                    double pressure = toSeaLevelPressure(Integer.parseInt(pres), res.getElevation_elevation());
                    Map<String, Object> map = new HashMap<>();
                    map.put("time", System.currentTimeMillis());
                    // The sea-level value is truncated to int and stored with the current time.
                    // The watch, by contrast, receives the unadjusted scaled string in pres.
                    map.put("data", (int) pressure);
                    PreferenceUtils.saveObject(HitFitApplication.getInstance(), PrefKeys.pressureData, map);
                    if (WearableManager.getInstance().isAvailable() && HitFitUtils.isSw02Device()) {
                        DataCmdFactory.getCommand().setWeatherDetail(pres);
                    }
                }
                Log.d("tsm", "top frag " + "完成气压更新");

                String sWeather = "";

                sWeather += (res.getBasic_location() + ";");

                DailyForecast today = res.getDailyForecast_0();
                DailyForecast tomorrow = res.getDailyForecast_1();
                DailyForecast afterTomorrow = res.getDailyForecast_2();

                // A null forecast day gives null here, which string concatenation turns into the
                // text "null".
                String todayWeatherDayInfo = buildWeatherDayInfo(today);

                String tomorrowWeatherDayInfo = buildWeatherDayInfo(tomorrow);

                String afterTomorrowWeatherDayInfo = buildWeatherDayInfo(afterTomorrow);

                // Assembles the location and ';', followed by five '|'-separated day entries in
                // this order: today, tomorrow, tomorrow, day after, day after.
                sWeather += (todayWeatherDayInfo + "|" + tomorrowWeatherDayInfo + "|" + tomorrowWeatherDayInfo + "|" +
                        afterTomorrowWeatherDayInfo + "|" + afterTomorrowWeatherDayInfo);

                // The "WEATHER;" prefix is prepended after assembly, so the full string reads
                // "WEATHER;" + location + ";" + entries.
                sWeather = "WEATHER;" + sWeather;
                Log.d("tsm", "handleMessage: sWeather " + sWeather);
                if (WearableManager.getInstance().isAvailable() && HitFitUtils.isSw02Device()) {
                    DataCmdFactory.getCommand().setWeather(sWeather);
                    Log.d("tsm", "手表天气推送完毕");
                }
                // Saved even when no watch is connected. The stored timestamp is what isCacheFresh
                // uses later to decide whether the header may be restored from cache.
                saveWatchWeather(sWeather);
                Log.d("tsm", "top frag " + "完成手表天气更新");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    // barometric formula: converts the measured pressure to sea-level pressure
    private double toSeaLevelPressure(int currentPressure, double altitude) {

        // With altitude 0 the pressure comes back unchanged. At 443.3 m the divisor is 0.99^5.255,
        // about 0.9486, so 101300 becomes about 106790.
        return currentPressure / (Math.pow((1 - altitude / 44330), 5.255));
    }

    /**
     * Maps a tile's view id to the key saved in "HOME_TOP_UI" and matched again in
     * loadLayoutState. Any other id yields the empty string.
     */
    private String getKeyForViewId(int id) {
        String key = "";

        if (id == R.id.rl_sleep_round_view) {
            key = "steps";

        } else if (id == R.id.two) {
            key = "distance";

        } else if (id == R.id.three) {
            key = "time";

        } else if (id == R.id.one) {
            key = "cal";

        }

        return key;
    }

    /**
     * Expects forecast.getDate() in year-month-day form split on '-'. Temperatures and the
     * condition code must parse as integers, or a NumberFormatException propagates to the caller's
     * catch.
     */
    private String buildWeatherDayInfo(DailyForecast forecast) {
        String dayInfoText = null;


        if (forecast != null) {
            String date = forecast.getDate();
            String[] dateParts = date.split("-");
            Calendar c = Calendar.getInstance();
            c.set(Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]), Integer.parseInt(dateParts[2]));

            // The result is only logged. The weekday name actually sent comes from
            // DateUtils.getWeetdayName on the raw date string.
            int dayOfWeekInMonth = (c.get(Calendar.DAY_OF_WEEK_IN_MONTH) + 6) % 7;

            String day = DateUtils.getWeekdayName(date, HitFitApplication.getInstance());


            Log.d("tsm", "日期 day of week in month " + dayOfWeekInMonth);

            String min = forecast.getTmp_min();
            String max = forecast.getTmp_max();
            String weatherIndex = String.valueOf(WeatherTextCache.getInstance(HitFitApplication.getInstance()).getTextIndex(Integer.parseInt(forecast.getCond_code_d())));
            // Integer division truncates the average. For example, a max of 30 and a min of 21
            // give "25".
            String average = ((Integer.parseInt(forecast.getTmp_max()) + Integer.parseInt(forecast.getTmp_min())) / 2) + "";
            String pres = forecast.getPres();
            // The pressure gets the same "00" suffix as in handNotification, scaling "1013" to
            // "101300".
            WeatherDayInfo dayInfo = new WeatherDayInfo(day, date, min, max, weatherIndex, average, pres + "00");
            Log.d("tsm", "测试天气 " + dayInfo.toString());
            dayInfoText = dayInfo.toString();
        }

        return dayInfoText;
    }

    /**
     * Relies on a fixed tile structure. Child 0 of the tile is a RelativeLayout. Its child 2 holds
     * the round progress view and an icon row, and its child 3 holds the value and unit texts. A
     * different layout would cause a ClassCastException here.
     */
    private void shrinkItem(View view) {
        LinearLayout l = (LinearLayout) view;
        RelativeLayout rl = (RelativeLayout) l.getChildAt(0);
        RelativeLayout srv = (RelativeLayout) rl.getChildAt(2);
        SleepRoundView v = (SleepRoundView) srv.getChildAt(0);
        v.setWidth((int) smallItemWidth);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) l.getLayoutParams();
        // The tile is as tall as the small round view plus bottom spacing, leaving room for the
        // text under the ring.
        params1.height = (int) (smallItemHeight + bottomSpacing);
        params1.width = (int) (smallItemHeight);
        l.setLayoutParams(params1);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) srv.getLayoutParams();
        params.height = (int) smallItemLayoutHeight;
        params.width = (int) smallItemWidth;
        srv.setLayoutParams(params);
        LinearLayout l1 = (LinearLayout) rl.getChildAt(3);
        TextView main = (TextView) l1.getChildAt(0);
        TextView small = (TextView) l1.getChildAt(1);
        main.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_bottom_text_size_big_left));
        small.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_bottom_text_size_b));
        LinearLayout l2 = (LinearLayout) srv.getChildAt(1);
        ImageView im = (ImageView) l2.getChildAt(0);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) im.getLayoutParams();
        // The icon shrinks to 22 dp, against the 45 dp that enlargeItem sets.
        params2.height = DensityUtils.dp2px(HitFitApplication.getInstance(), 22);
        params2.width = DensityUtils.dp2px(HitFitApplication.getInstance(), 22);
        im.setLayoutParams(params2);
    }

    /**
     * Turns a finished translate animation into a real layout offset. clearAnimation comes first
     * so the fill-after transform is not applied on top of the new position, which would double
     * the shift.
     */
    private void moveViewBy(View view, float moveX, float moveY) {
        int newLeft = view.getLeft() + (int) moveX;
        int newTop = view.getTop() + (int) moveY;
        int width = view.getWidth();
        int height = view.getHeight();
        view.clearAnimation();
        view.layout(newLeft, newTop, newLeft + width, newTop + height);
    }

    /**
     * Set for the 300 ms of a swap animation. The drag loop refuses to start another swap while it
     * is true.
     */
    boolean animating = false;

    /**
     * Slides v by (ex, ey) over 300 ms. Fill-after keeps it visually in place until the end
     * callback. The callback moves v for real, then relayouts every tile while keeping the
     * finger-held tile where it is. It restarts the jiggle because moveViewBy's clearAnimation
     * also removes the jiggle from v.
     */
    private void animateSwap(View v, float sx, float ex, float sy, float ey, final View draggedView) {
        TranslateAnimation a = new TranslateAnimation(sx, ex, sy, ey);
        a.setFillAfter(true);
        a.setDuration(300);
        v.setAnimation(a);
        a.start();
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                moveViewBy(v, ex, ey);
                refreshItem(draggedView);
                startJiggle();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Stores city, condition code, temperature range and the current day under weatherDataLocal,
     * where loadWeatherCache reads them. It also copies the city into the application session.
     */
    private void saveWeatherCache(WeatherSummary summary) {
        Map<String, String> map = new HashMap<>();
        map.put("city", summary.getCity());
        map.put("weather", summary.getWeatherCode());
        map.put("temp", summary.getTemp());
        map.put("time", DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"));
        PreferenceUtils.saveObject(HitFitApplication.getInstance(), PrefKeys.weatherDataLocal, map);
        Session session = HitFitApplication.getInstance().getSession();
        session.setCity(summary.getCity());
        HitFitApplication.getInstance().setSession(session);
    }

    /**
     * The optional argument names one slot index whose tile is left where it is, so only the first
     * element counts. Every slot still has its screen rectangle re-recorded and its tag reset to
     * its index. This keeps itemBounds, tags and orderedItems aligned after swaps.
     */
    private void relayoutItems(int... removedIndex) {
        int itemMargin = DensityUtils.dp2px(HitFitApplication.getInstance(), 10);
        screenWidth = ((WindowManager) HitFitApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // The bottom row is anchored to a fixed 360 scaled-dp content height, not to rlContext's
        // measured height.
        contentHeight = DensityUtils.scaledDp2px(HitFitApplication.getInstance(), 360);
        int[] out = new int[2];
        rlContext.getLocationOnScreen(out);
        contentMeasuredHeight = rlContext.getMeasuredHeight();
        rootX = out[0];
        rootY = out[1];
        itemBounds.clear();
        int moveDistance = 0;
        int multiLeft = 0;
        int multiTop = 0;
        int multiRight = 0;
        //分别获得各个步数，距离，时间，卡路里的坐标
        for (int i = 0; i < orderedItems.size(); i++) {
            if (i == 0) {
                if (!(removedIndex.length != 0 && removedIndex[0] == i)) {
                    // Centres the large tile by subtracting half of its full height (ring plus
                    // bottom padding) from mid-screen, then shifts it right by 10 dp. It spans 50
                    // dp down to 55 dp plus its full height.
                    orderedItems.get(i).layout(
                            (int) (screenWidth / 2 - (bigItemHeight + bottomPadding) / 2f) + itemMargin,
                            DensityUtils.dp2px(HitFitApplication.getInstance(), 50),
                            (int) (screenWidth / 2 - (bigItemHeight + bottomPadding) / 2f) + (int) bigItemHeight + itemMargin,
                            DensityUtils.dp2px(HitFitApplication.getInstance(), 55) + (int) (bigItemHeight + bottomPadding));
                }
                Map<String, Integer> position = new HashMap<>();
                int[] location = new int[2];
                // Bounds are taken in screen coordinates because the drag handler compares them
                // with raw touch coordinates.
                orderedItems.get(i).getLocationOnScreen(location);
                orderedItems.get(i).setTag(i);
                position.put("l", location[0]);
                position.put("t", location[1]);
                position.put("r", orderedItems.get(0).getWidth() + location[0]);
                position.put("b", orderedItems.get(0).getHeight() + location[1]);
                itemBounds.add(position);
            } else {
                int mc = DensityUtils.dp2px(HitFitApplication.getInstance(), 15);
                // The bottom row uses the screen width minus 15 dp on each side. It is split into
                // equal integer-width slots, one per small tile, with each tile centred in its
                // slot. For example, on a 1080 px screen at 3x density with four tiles and a 200
                // px tile: realWidth is 990, each slot is 330, the first left edge is 65+45=110
                // and the second is 440. This branch runs only when there are at least two tiles,
                // so the divisor is never zero.
                int realWidth = screenWidth - (mc * 2);
                if (orderedItems.get(i) != null) {
                    if (!(removedIndex.length != 0 && removedIndex[0] == i)) {
                        orderedItems.get(i).layout(
                                (int) ((((realWidth / (orderedItems.size() - 1)) - smallItemHeight) / 2f)
                                        + ((realWidth / (orderedItems.size() - 1)) * (i - 1))) + mc,
                                (int) (contentHeight - (smallItemHeight + bottomSpacing) + DensityUtils.dp2px(HitFitApplication.getInstance(), 5)),
                                (int) ((((realWidth / (orderedItems.size() - 1)) - smallItemHeight) / 2f) + (realWidth / (orderedItems.size() - 1)) * (i - 1) + smallItemHeight) + mc,
                                (int) (contentHeight - (smallItemHeight + bottomSpacing) + DensityUtils.dp2px(HitFitApplication.getInstance(), 5) + (smallItemHeight + bottomSpacing)));
                    }
                }
                Map<String, Integer> position = new HashMap<>();
                int[] location = new int[2];
                orderedItems.get(i).getLocationOnScreen(location);
                orderedItems.get(i).setTag(i);
                position.put("l", location[0]);
                position.put("t", location[1]);
                position.put("r", visibleItems.get(i - 1).getWidth() + location[0]);
                position.put("b", visibleItems.get(i - 1).getHeight() + location[1]);
                itemBounds.add(position);
                // The laser strip's box is taken from the first bottom slot. It spans the screen
                // width minus the left margin on both sides, so with fewer than two tiles it is
                // laid out at all zeros.
                if (i == 1) {
                    multiLeft = (int) (multiLaserLeftMargin);
                    multiTop = (int) (contentHeight - (smallItemHeight + bottomSpacing) + DensityUtils.dp2px(HitFitApplication.getInstance(), 5));
                    moveDistance = (int) (contentHeight - (smallItemHeight + bottomSpacing) + DensityUtils.dp2px(HitFitApplication.getInstance(), 5) + (smallItemHeight + DensityUtils.dp2px(HitFitApplication.getInstance(), 10)));
                    multiRight = (int) (screenWidth - multiLaserLeftMargin);
                }
            }
        }
        if (HitFitUtils.isMultilaserBuild()) {
            multiaserView.layout(multiLeft, multiTop, multiRight, moveDistance);
        }
    }

    /**
     * Mirrors shrinkItem on the same fixed child structure. It sizes the ring to the large
     * dimension, uses the top-text sizes and sets a 45 dp icon. It is applied to whichever tile
     * takes slot 0.
     */
    private void enlargeItem(View view) {
        LinearLayout l = (LinearLayout) view;
        RelativeLayout rl = (RelativeLayout) l.getChildAt(0);
        RelativeLayout srv = (RelativeLayout) rl.getChildAt(2);
        SleepRoundView v = (SleepRoundView) srv.getChildAt(0);
        v.setWidth((int) bigItemWidth);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) l.getLayoutParams();
        params1.height = (int) (bigItemHeight + bottomPadding);
        params1.width = (int) (bigItemHeight);
        l.setLayoutParams(params1);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) srv.getLayoutParams();
        params.height = (int) bigItemWidth;
        params.width = (int) bigItemWidth;
        srv.setLayoutParams(params);
        LinearLayout l1 = (LinearLayout) rl.getChildAt(3);
        TextView main = (TextView) l1.getChildAt(0);
        TextView small = (TextView) l1.getChildAt(1);
        main.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_top_text_size_big_left));
        small.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_top_text_size_b));
        LinearLayout l2 = (LinearLayout) srv.getChildAt(1);
        ImageView im = (ImageView) l2.getChildAt(0);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) im.getLayoutParams();
        params2.height = DensityUtils.dp2px(HitFitApplication.getInstance(), 45);
        params2.width = DensityUtils.dp2px(HitFitApplication.getInstance(), 45);
        im.setLayoutParams(params2);
    }


    /**
     * Records the dragged tile's current box, snaps every tile back to its slot, and then restores
     * only the dragged tile. The finger keeps its tile while the others settle.
     */
    private void refreshItem(final View draggedView) {
        int l = draggedView.getLeft();
        int t = draggedView.getTop();
        int r = l + draggedView.getWidth();
        int b = t + draggedView.getHeight();
        relayoutItems();
        draggedView.layout(l, t, r, b);
    }

    /**
     * Celsius input is split only on a '-' with a space on each side, so a leading minus stays
     * with the number. For example, "-3 - 5" gives "-3 " and " 5", displayed as "-3 °C~ 5°C".
     * Fahrenheit is used only when a compatible watch is connected and the temperature setting is
     * on. In that case the converted range is split on a '-' that follows a digit.
     */
    private void showTemperature(String cacheFormatTemp) {
        String degreeUnit;
        String minDegree;
        String maxDegree;
        boolean fahrenheitPref = PreferenceUtils.getBoolean(HitFitApplication.getInstance(), PrefKeys.settingTemperature, false);
        if (WearableManager.getInstance().isAvailable() && HitFitUtils.isSw02Device() && fahrenheitPref) {
            Log.d("tsm0823", "weather of");
            degreeUnit = "\u00b0F";
            cacheFormatTemp = HitFitUtils.convertRangeToFahrenheit(cacheFormatTemp);
            minDegree = cacheFormatTemp.split("(?<=\\d)-")[0];
            maxDegree = cacheFormatTemp.split("(?<=\\d)-")[1];
        } else {
            Log.d("tsm0823", "weather oc");
            degreeUnit = "\u00b0C";
            minDegree = cacheFormatTemp.split("(?<= )-(?= )")[0];
            maxDegree = cacheFormatTemp.split("(?<= )-(?= )")[1];
        }
        cacheFormatTemp = minDegree + degreeUnit + "~" + maxDegree + degreeUnit;

        homeTemp.setText(cacheFormatTemp);
    }


    /**
     * Opens the weekly status screen for one metric key, passing the current date string, with a
     * custom enter/exit transition.
     */
    private void openSportStatus(final String key) {
        final Intent intent = new Intent(getActivity(), WeeklySportStatusAct.class);
        intent.putExtra("type", key);
        intent.putExtra("data", getCurrentDate());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * A null or empty string is ignored, so the previous watch cache and its timestamp stay in
     * place.
     */
    private void saveWatchWeather(String sWeather) {
        long newTime = System.currentTimeMillis();
        Map<String, Object> newWatchWeather = new HashMap<>();
        if (HitFitUtils.isNullOrEmpty(sWeather)) {
            return;
        }
        newWatchWeather.put("time", newTime);
        newWatchWeather.put("data", sWeather);
        PreferenceUtils.saveObject(HitFitApplication.getInstance(), PrefKeys.weatherData, newWatchWeather);
    }

    /**
     * One listener per child of rlContext. It returns true for every event, so each tile consumes
     * all of its own touches. Taps are detected here, not through click listeners.
     */
    private void initTouchListeners() {
        for (int i = 0; i < rlContext.getChildCount(); i++) {
            rlContext.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {

                int downX;
                int itemScreenX;
                int downY;
                int itemScreenY;
                // Recorded on ACTION_DOWN and not read anywhere else.
                int dragIndex = -1;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    ViewGroup parent = ((ViewGroup) (v.getParent()));
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            dragReady = false;
                            touchDownX = event.getRawX();
                            touchDownY = event.getRawY();
                            if (editMode) {
                                downX = (int) event.getRawX();
                                downY = (int) event.getRawY();
                                int[] itemLoc = new int[2];
                                v.getLocationOnScreen(itemLoc);
                                itemScreenX = itemLoc[0];
                                itemScreenY = itemLoc[1];
                                dragIndex = (int) v.getTag();
                                // Dragging starts only after 800 ms. Until then a move larger than
                                // 50 px cancels it, which lets the enclosing scroll view keep
                                // normal scrolling.
                                handler.postDelayed(longPressRunnable, 800);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:

                            if (!dragReady) {
                                // downX and downY are written only in edit mode. Outside it this
                                // check compares against older values, but the cancelled runnable
                                // was not posted then anyway.
                                if (Math.abs(downX - event.getRawX()) > 50 || Math.abs(downY - event.getRawY()) > 50) {
                                    handler.removeCallbacks(longPressRunnable);
                                }
                            }
                            if (editMode) {
                                if (dragReady) {
                                    // Stops the parent from stealing the gesture once a drag is
                                    // armed.
                                    parent.requestDisallowInterceptTouchEvent(true);
                                    int currentX = (int) event.getRawX();
                                    int currentY = (int) event.getRawY();
                                    // The offset is measured from the previous move event, because
                                    // downX and downY are reset at the end of each move. The tile
                                    // follows the finger step by step.
                                    int tx = currentX - downX;
                                    int ty = currentY - downY;
                                    int l = v.getLeft();
                                    int t = v.getTop();
                                    int r = v.getRight();
                                    int b = v.getBottom();
                                    int afterTranslateL = l + tx;
                                    int afterTranslateR = r + tx;
                                    int afterTranslateT = t + ty;
                                    int afterTranslateB = b + ty;
                                    for (int j = 0; j < itemBounds.size(); j++) {
                                        if (j != (int) v.getTag()) {
                                            Map<String, Integer> map = itemBounds.get(j);
                                            int l1 = map.get("l");
                                            int t1 = map.get("t");
                                            int r1 = map.get("r");
                                            int b1 = map.get("b");
                                            Map<String, Integer> localPos = itemBounds.get((int) (v.getTag()));
                                            int localL = localPos.get("l");
                                            int localT = localPos.get("t");
                                            int localR = localPos.get("r");
                                            int localB = localPos.get("b");

                                            v.layout(afterTranslateL, afterTranslateT, afterTranslateR, afterTranslateB);
                                            // The raw finger point is tested against each other
                                            // slot's recorded screen rectangle. The first slot
                                            // that contains it is swapped with the dragged tile's
                                            // slot, and the loop ends there.
                                            if (currentX > l1 && currentY > t1 && currentX < r1 && currentY < b1) {
                                                // A swap involving slot 0 exchanges tile sizes, so
                                                // the tile entering slot 0 is enlarged and the one
                                                // leaving it is shrunk.
                                                if ((int) v.getTag() == 0) {
                                                    enlargeItem(orderedItems.get(j));
                                                    shrinkItem(v);
                                                } else {
                                                    if ((int) orderedItems.get(j).getTag() == 0) {
                                                        enlargeItem(v);
                                                        shrinkItem(orderedItems.get(j));
                                                    }
                                                }
                                                if ((int) v.getTag() != 0 && (int) orderedItems.get(j).getTag() != 0) {
                                                    if (animating) {
                                                        break;
                                                    }
                                                    Collections.swap(itemBounds, (int) v.getTag(), j);
                                                    // Only swaps between two bottom slots are animated.
                                                    // The target slides by the difference between the
                                                    // two slots' screen rectangles into the dragged
                                                    // tile's old slot.
                                                    animateSwap(orderedItems.get(j), 0, -(l1 - localL), 0, -(t1 - localT), v);
                                                } else {
                                                    if (animating) {
                                                        break;
                                                    }
                                                    Collections.swap(itemBounds, (int) v.getTag(), j);
                                                }
                                                // Both the bounds list and the order list are
                                                // swapped at the same two indices so they stay
                                                // aligned. The tags are brought up to date by the
                                                // next relayout.
                                                Collections.swap(orderedItems, (int) v.getTag(), j);
                                                break;
                                            }
                                        }
                                    }

                                    downX = (int) event.getRawX();
                                    downY = (int) event.getRawY();
                                }
                            }
                            break;

                        case MotionEvent.ACTION_UP:
                            dragReady = false;

                            if (editMode) {
                                // Lifting the finger in edit mode snaps every tile, including the
                                // dragged one, back to its slot.
                                relayoutItems();
                                parent.requestDisallowInterceptTouchEvent(false);
                                handler.removeCallbacks(longPressRunnable);
                            } else {
                                // Under 60 px of travel in both directions counts as a tap, and
                                // the tile's id chooses which metric screen opens.
                                if (Math.abs(touchDownX - event.getRawX()) < 60 && Math.abs(touchDownY - event.getRawY()) < 60) {
                                    if (v.getId() == R.id.rl_sleep_round_view) {
                                        openSportStatus(PrefKeys.steps);
                                    } else if (v.getId() == R.id.two) {
                                        openSportStatus(PrefKeys.distance);
                                    } else if (v.getId() == R.id.three) {
                                        openSportStatus(PrefKeys.activeTime);
                                    } else if (v.getId() == R.id.one) {
                                        openSportStatus(PrefKeys.calories);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    return true;


                }
            });
        }
    }


    /**
     * Walks from the end so that removing an item does not shift indices still to be visited. A
     * tile counts as removed when the toggle image at child 1 of its inner layout is selected. If
     * the large tile is removed, the tile in slot 1 is promoted, and the old large tile is hidden
     * from slot 1 after the swap. When the large tile is the only tile, it stays even if selected.
     */
    private void collectRemovedItems() {
        for (int i = orderedItems.size() - 1; i >= 0; i--) {
            final LinearLayout l = (LinearLayout) orderedItems.get(i);
            RelativeLayout rl = (RelativeLayout) l.getChildAt(0);
            View img = rl.getChildAt(1);
            if (img.isSelected()) {
                if (i != 0) {
                    orderedItems.get(i).setVisibility(View.GONE);
                    hiddenItems.add(orderedItems.remove(i));
                } else if (i == 0 && orderedItems.size() > 1) {
                    enlargeItem(orderedItems.get(1));
                    shrinkItem(orderedItems.get(0));
                    Collections.swap(orderedItems, 1, 0);
                    orderedItems.get(1).setVisibility(View.GONE);
                    hiddenItems.add(orderedItems.remove(1));
                }
            }
        }
    }

    /**
     * Must run before any relayoutItems call, because it creates itemBounds and the long-press
     * runnable.
     */
    public void setupViews() {
        loadWeatherCache();
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                dragReady = true;

            }
        };
        itemBounds = new ArrayList<>();
        // The parent RelativeLayout repositions its children from their layout params on every
        // layout pass, which would undo the manual placement. Relaying out on each global layout
        // pass restores the slots.
        rlContext.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                relayoutItems();
                Log.i("HomeTopFitFragment", "onGlobalLayout: ");
            }
        });

        if ("com.dorlebex.juowatch".contains("timex")) {
            multiaserView.setVisibility(View.GONE);
        }
        if ("com.dorlebex.juowatch".startsWith("com.dorlebex.spwatch")) {
            ivSpwatchLogo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects the stats map to hold calories, active time, steps and distance under the PrefKeys
     * names, with integer steps and time. The session's step target must be nonzero, since the
     * step percentage uses integer division by it. This method always ends by leaving edit mode,
     * which also collects removed tiles and saves the layout.
     */
    public void updateStats(Map stats) {
        String currentCal = String.valueOf(stats.get(PrefKeys.calories));
        String currentTime = String.valueOf(stats.get(PrefKeys.activeTime));
        String currentSteps = String.valueOf(stats.get(PrefKeys.steps));
        String currentDistance = String.valueOf(HitFitUtils.parseIntSafe(String.valueOf(stats.get(PrefKeys.distance))));
        Session session = HitFitApplication.getInstance().getSession();
        int targetSteps = session.getTargetSteps();
        int percentIp;
        // Step progress is capped at 100 and raised to 1 when any steps exist. For example, 2500
        // steps against a 10000 target gives 25, and 50 steps gives 1 instead of 0.
        if (Integer.parseInt(currentSteps) * 100 / targetSteps > 100) {
            percentIp = 100;
        } else {
            percentIp = (Integer.parseInt(currentSteps) * 100) / targetSteps;
        }

        if (Integer.parseInt(currentSteps) > 0 && percentIp <= 1) {
            percentIp = 1;
        }
        if (!HitFitUtils.isNullOrEmpty(currentSteps)) {
            bigCount.setText((currentSteps));
            homeSrv.setProgress(percentIp);
        }
        if (!HitFitUtils.isNullOrEmpty(currentCal)){
            double cal=Double.valueOf(currentCal);
            // Calories are rounded half up for display, so 12.5 shows as "13 ".
            int roundedCal = new BigDecimal(cal).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            tvHomeOne.setText((roundedCal+" "));
            homeSrv1.setProgress(percentIp);
            if (HitFitUtils.isSw02Device()) {
                // Only on this device type does the calorie ring use its own goal, defaulting to
                // 100 when the session goal is 0. It has no upper cap: 45.6 calories against 100
                // gives 45. Other devices reuse the step percentage.
                int calGoal = session.getCalGoal() != 0 ? session.getCalGoal() : Integer.parseInt("100");
                int calPercent = (int) (((Double.parseDouble(currentCal) * 100) / calGoal));
                if (Double.parseDouble(currentCal) > 0 && calPercent < 1) {
                    calPercent = 1;
                }
                homeSrv1.setProgress(calPercent);
            } else {
                homeSrv1.setProgress(percentIp);
            }
        }


        if (!HitFitUtils.isNullOrEmpty(currentDistance)) {
            if (PreferenceUtils.getString(getContext(), "UNIT_SETTING", "UNIT_METRIC").equals("UNIT_METRIC")) {
                tvHomeTypeTwo.setText(getString(R.string.km));
                // The distance value is divided by 10000 for kilometres and additionally
                // multiplied by 0.6213 for miles. For example, 35000 shows as 3.5 km or about 2.17
                // mi.
                tvHomeTwo.setText(HitFitUtils.roundFloatAlt(Integer.parseInt(currentDistance) / 10000F, 2, 0.0) + "");
            } else {
                tvHomeTypeTwo.setText(getString(R.string.Mi));
                tvHomeTwo.setText(HitFitUtils.roundFloatAlt(Integer.parseInt(currentDistance) / 10000F * 0.6213F, 2, 0.0) + "");
            }

            if (HitFitUtils.isSw02Device()) {
                int distanceGoal = session.getDistanceGoal() != 0 ? session.getDistanceGoal() : Integer.parseInt("2000");
                // The distance ring divides by 10 before comparing with the goal, which defaults
                // to 2000. For example, 35000 gives 3500*100/2000 = 175, with no cap.
                int distancePercent = (int) (((Integer.parseInt(currentDistance) / 10f) * 100) / distanceGoal);
                if (Integer.parseInt(currentDistance) > 0 && distancePercent < 1) {
                    distancePercent = 1;
                }
                homeSrv2.setProgress(distancePercent);
            } else {
                homeSrv2.setProgress(percentIp);
            }
        }

        if (!HitFitUtils.isNullOrEmpty(currentTime)) {
            // Active time is shown in whole minutes, so 1830 shows as 30. Its ring compares the
            // raw value with a goal that defaults to 3600, where 1800 gives 50.
            tvHomeThree.setText((Integer.parseInt(currentTime) / 60) + "");
            if (HitFitUtils.isSw02Device()) {
                int timeGoal = session.getTimeGoal() != 0 ? session.getTimeGoal() : Integer.parseInt("3600");
                int timePercent = Integer.parseInt(currentTime) * 100 / timeGoal;
                if (Integer.parseInt(currentTime) > 0 && timePercent < 1) {
                    timePercent = 1;
                }
                homeSrv3.setProgress(timePercent);
            } else {
                homeSrv3.setProgress(percentIp);
            }
        }

        refreshVisibility();
        setEditMode(false);
    }

    /**
     * Entering edit mode appends all hidden tiles to the end of the order, shows them and starts
     * the jiggle. Leaving it hides tiles whose toggle is selected, saves the order and stops the
     * jiggle. Both paths then refresh the toggles, backgrounds and tile sizes.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

        refreshVisibility();


        if (editMode) {
            orderedItems.addAll(hiddenItems);
            for (View targetView : hiddenItems) {
                targetView.setVisibility(View.VISIBLE);
            }
            hiddenItems.clear();
            startJiggle();
        } else {
            collectRemovedItems();
            saveLayoutState();
            stopJiggle();
        }
        updateAddButtons();
        updateBackgrounds();
    }

    /**
     * Accepts only ASCII digits 0 to 9. A null, empty or signed string such as "-3" returns false.
     */
    public boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch < '0' || ch > '9')
                return false;
        }
        return true;
    }


    /**
     * Restores the tile order from "HOME_TOP_UI". Each saved entry pulls the matching child into
     * allItems in saved order and sets its remove toggle to the opposite of its saved visibility.
     * Fewer than four entries append the fourth child, and no saved data falls back to XML child
     * order. The first tile is always pinned to slot 0. Tiles marked hidden still enter
     * orderedItems here, and collectRemovedItems takes them out afterwards.
     */
    public void loadLayoutState() {
        pinnedItems.clear();
        visibleItems.clear();
        allItems.clear();
        List<Map<String, Object>> list = (List<Map<String, Object>>) PreferenceUtils.readObject(HitFitApplication.getInstance(), "HOME_TOP_UI");
        if (list != null) {

            if (list.size() > 0) {
                for (Map<String, Object> data : list) {
                    for (int i = 0; i < rlContext.getChildCount(); i++) {
                        View view = rlContext.getChildAt(i);
                        String key = getKeyForViewId(view.getId());
                        if (String.valueOf(data.get("id")).equals(key)) {
                            ((RelativeLayout) ((LinearLayout) view).getChildAt(0)).getChildAt(1).setSelected(!(Boolean) data.get("visible"));
                            allItems.add(view);
                        }
                    }
                }
                if (list.size() < 4) {
                    allItems.add(rlContext.getChildAt(3));
                }
            }
        }
        if (allItems.size() == 0) {
            for (int i = 0; i < rlContext.getChildCount(); i++) {
                View view = rlContext.getChildAt(i);
                allItems.add(view);
            }
        }
        pinnedItems.add(allItems.get(0));
        for (int i = 1; i < allItems.size(); i++) {
            View view = allItems.get(i);
            // On devices other than this type, the tile with id "three" is hidden and never enters
            // the order.
            if (!HitFitUtils.isSw02Device() && view.getId() == R.id.three) {
                view.setVisibility(View.GONE);
            } else if (view.getVisibility() == View.VISIBLE) {
                visibleItems.add(view);
            }
        }
        orderedItems.clear();
        // Builds slot 0 from the pinned tile and slots 1 to n from the visible tiles, tagging each
        // with its slot index as the touch handler expects.
        for (int i = 0; i < visibleItems.size() + pinnedItems.size(); i++) {
            View targetView;
            if (i == 0 && pinnedItems.size() > 0) {
                targetView = pinnedItems.get(0);
                targetView.setTag(i);
                if (targetView == null) {
                    continue;
                }
            } else if (i > 0 && visibleItems.size() > 0) {
                targetView = visibleItems.get(i - 1);
                targetView.setTag(i);
                if (targetView == null) {
                    continue;
                }
            } else {
                continue;
            }
            orderedItems.add(targetView);
        }
    }

    /**
     * The img_pre button posts a CMD_PROJECT_PUBLIC command of type 8 and img_next one of type 9
     * through the Facede singleton. The small remove toggles flip only in edit mode. The large
     * tile's toggle flips without that check, but updateAddButtons hides it outside edit mode.
     */
    @Override
    @OnClick({R.id.img_pre, R.id.img_next, R.id.one_addordelete, R.id.two_addordelete, R.id.three_addordelete, R.id.big_addordelete})
    public void onClick(View view) {
        IFacede f;
        Notification notification;
        switch (view.getId()) {
            case R.id.img_pre:
                f = Facede.getInstance();
                notification = new Notification("CMD_PROJECT_PUBLIC", "", 8, null);
                f.sendNotification(notification);
                break;
            case R.id.img_next:
                f = Facede.getInstance();
                notification = new Notification("CMD_PROJECT_PUBLIC", "", 9, null);
                f.sendNotification(notification);
                break;
            case R.id.one_addordelete:
                if (editMode) {
                    oneAddordelete.setSelected(!oneAddordelete.isSelected());
                }
                break;
            case R.id.two_addordelete:
                if (editMode) {
                    twoAddordelete.setSelected(!twoAddordelete.isSelected());
                }
                break;
            case R.id.three_addordelete:
                if (editMode) {
                    threeAddordelete.setSelected(!threeAddordelete.isSelected());
                }
                break;
            case R.id.big_addordelete:
                bigAddordelete.setSelected(!bigAddordelete.isSelected());
                break;
            default:
                break;
        }
    }

    @Override
    public void handleException(SoftException e) {

    }

    /**
     * Only notifications with this name reach handNotification.
     */
    @Override
    public String[] listNotificationInterests() {
        return new String[]{"RES_PROJECT_PUBLIC"};
    }

    @Override
    public void registNotifications() {

    }

    @Override
    public void removeNotifications() {

    }

    /**
     * Posts a type 9001 command notification every time the fragment is shown or hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 9001, null));
        if (!hidden) {
            HitFitApplication.getInstance().getSession().getUid();
        }
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setNextVisible(boolean visibility) {
        imgNext.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * A null cache counts as fresh, an empty data string as stale, and anything older than 4 hours
     * (14,400,000 ms) as stale. The absolute difference means a timestamp more than 4 hours in the
     * future is stale as well.
     */
    public boolean isCacheFresh(Map<String, Object> watchWeather) {

        if (watchWeather == null) {
            return true;
        }

        long timeInCache = (long) watchWeather.get("time");
        long timeNow = System.currentTimeMillis();
        String dataInCache = (String) watchWeather.get("data");
        if (HitFitUtils.isNullOrEmpty(dataInCache)) {
            return false;
        }
        if (Math.abs(timeNow - timeInCache) > 4 * 60 * 60 * 1000) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shares one loaded animation across all tiles, so they rotate in step. The tile with id
     * "three" is skipped on devices other than this type, matching its hidden state.
     */
    public void startJiggle() {
        Animation jiggleAnimation = AnimationUtils.loadAnimation(HitFitApplication.getInstance(), R.anim.home_view_rotate);
        for (int i = 0; i < rlContext.getChildCount(); i++) {
            View view = rlContext.getChildAt(i);
            if (HitFitUtils.isSw02Device() || view.getId() != R.id.three) {
                view.startAnimation(jiggleAnimation);
            }
        }

    }

    /**
     * Also clears any fill-after swap transform still applied to a tile.
     */
    public void stopJiggle() {
        for (int i = 0; i < rlContext.getChildCount(); i++) {
            View view = rlContext.getChildAt(i);
            view.clearAnimation();
        }
    }


    /**
     * The toggles are shown only in edit mode. The toggle for tile "three" additionally requires
     * this device type.
     */
    public void updateAddButtons() {
        oneAddordelete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        threeAddordelete.setVisibility(editMode && HitFitUtils.isSw02Device() ? View.VISIBLE : View.GONE);
        twoAddordelete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        bigAddordelete.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Gives each shown tile a shadow in edit mode and a transparent background otherwise, then
     * resizes tiles so that slot 0 is large and the others are small.
     */
    private void updateBackgrounds() {
        for (View view : orderedItems) {
            RelativeLayout rl = (RelativeLayout) ((LinearLayout) view).getChildAt(0);
            rl.setBackgroundResource(editMode ? R.drawable.home_top_shadow : R.color.color_transparent);
        }
        resizeItems();
    }

    /**
     * Refers to the fourth child of rlContext by position. On this device type, that child is
     * shown if it is in the order, and added to both visibleItems and orderedItems unless it is
     * hidden. On other devices it is hidden and the "three" tile is dropped from both lists. A
     * relayout follows either way.
     */
    void refreshVisibility() {
        if (HitFitUtils.isSw02Device()) {
            View todayConsumtion = rlContext.getChildAt(3);
            if (orderedItems.contains(todayConsumtion))
                todayConsumtion.setVisibility(View.VISIBLE);

            if (!orderedItems.contains(todayConsumtion) && !hiddenItems.contains(todayConsumtion)) {
                visibleItems.add(todayConsumtion);
                orderedItems.add(todayConsumtion);
            }
        } else {
            rlContext.getChildAt(3).setVisibility(View.GONE);
            for (View view : new ArrayList<>(orderedItems)) {
                if (view.getId() == R.id.three) {
                    orderedItems.remove(view);
                    visibleItems.remove(view);
                }
            }
        }
        relayoutItems();
    }

    public String getCurrentDate() {
        return currentDate;
    }

    private void resizeItems() {
        // Zero dimensions mean resources gave no size, so sizing is skipped rather than collapsing
        // the tiles.
        if (bigItemHeight == 0 || smallItemHeight == 0) {
            return;
        }
        for (int i = 0; i < orderedItems.size(); i++) {
            if (i == 0) {
                enlargeItem(orderedItems.get(i));
            } else {
                shrinkItem(orderedItems.get(i));
            }
        }
    }

    /**
     * Saves shown tiles first, in display order with visible set to true, followed by hidden tiles
     * with visible set to false. loadLayoutState then restores the same order and toggle states.
     */
    private void saveLayoutState() {
        List<Map<String, Object>> savedItems = new ArrayList<>();

        for (int i = 0; i < orderedItems.size(); i++) {
            View view = orderedItems.get(i);
            Map<String, Object> map = new HashMap<>();
            map.put("id", getKeyForViewId(view.getId()));
            map.put("visible", true);
            savedItems.add(map);
        }

        for (int i = 0; i < hiddenItems.size(); i++) {
            View view = hiddenItems.get(i);
            Map<String, Object> map = new HashMap<>();
            map.put("id", getKeyForViewId(view.getId()));
            map.put("visible", false);
            savedItems.add(map);
        }
        PreferenceUtils.saveObject(HitFitApplication.getInstance(), "HOME_TOP_UI", savedItems);
    }

    /**
     * Restores the header only when the local cache has city, condition and temperature. If the
     * local cache carries a time, the watch cache must also exist and pass isCacheFresh, otherwise
     * the header is left unchanged. The stored condition is normally a numeric code looked up to
     * text, and non-numeric values are shown as they are.
     */
    public void loadWeatherCache() {
        Map<String, String> weatherCache = (Map<String, String>) PreferenceUtils.readObject(HitFitApplication.getInstance(), PrefKeys.weatherDataLocal);
        if (weatherCache == null) {
            return;
        }
        if (!HitFitUtils.isNullOrEmpty(weatherCache.get("time"))) {
            Map<String, Object> watchWeather = (Map<String, Object>) PreferenceUtils.readObject(HitFitApplication.getInstance(), PrefKeys.weatherData);
            if (watchWeather == null) {
                return;
            } else if (!isCacheFresh(watchWeather)) {
                return;
            }
        }
        String city = weatherCache.get("city");
        String weather = weatherCache.get("weather");
        String temp = weatherCache.get("temp");
        if (HitFitUtils.isNullOrEmpty(city) || HitFitUtils.isNullOrEmpty(weather) || HitFitUtils.isNullOrEmpty(temp)) {
            return;
        }
        homeCity.setText(city);
        if (isNumeric(weather)) {
            weather = WeatherTextCache.getInstance(HitFitApplication.getInstance()).getWeatherText(Integer.parseInt(weather));
            homeWeather.setText(weather);
        } else {
            homeWeather.setText(weather);
        }


        showTemperature(temp);
    }

    /**
     * Order matters here. The layout state must be loaded before the backgrounds pass sizes the
     * ordered tiles. setupViews creates itemBounds before any relayout. collectRemovedItems runs
     * last, so tiles loaded with a selected toggle end up in hiddenItems.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        currentDate = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");

        loadLayoutState();
        setupViews();
        
        initTouchListeners();
        updateAddButtons();
        updateBackgrounds();


        collectRemovedItems();
    }

    /**
     * Inflates the layout itself and runs the same setup sequence as initView, in the same order,
     * then returns the inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.home_topfit_fragment, container, false);
        ButterKnife.bind(this, view);
        currentDate = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");

        loadLayoutState();
        setupViews();
        
        initTouchListeners();
        updateAddButtons();
        updateBackgrounds();


        collectRemovedItems();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
    }

    @Override
    public void onResume() {

        super.onResume();
    }
}
