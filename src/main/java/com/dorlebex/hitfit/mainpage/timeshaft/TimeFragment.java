/*
 * Shows per-day sport records behind a row of date tabs. setupTabs builds a tab for each date from
 * DateUtils.getDateRange, keeping at most seven with the oldest visible slot turned into a more
 * tab. It selects the newest tab and calls loadTimeLineData, which sends CMD_TIME_LINE_DATA. The
 * reply arrives in handNotification, and handleTimeLineResult swaps in either a list layout or an
 * empty layout. Choosing the more tab runs queryDailyDetails on a new thread over the older dates,
 * and uiHandler hands its mixed list of date headers and detail entities to showTimeLineList.
 * selectedDate holds the current day or the marker "more", and decides whether tab changes,
 * unhiding, TextHolder events and date changes reload the day.
 */
package com.dorlebex.hitfit.mainpage.timeshaft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitcommon.entity.SportSummaryEntity;
import com.dorlebex.hitcommon.entity.TimeLineDetailEntity;
import com.dorlebex.hitfit.base.HitfitBaseFragment;
import com.dorlebex.hitfit.command.TimeLineCmd;
import com.dorlebex.hitfit.db.HtSportTypeItemDao;
import com.dorlebex.hitfit.homepage.weeklyexercise.ExerciseRecord;
import com.dorlebex.hitfit.mainpage.TextHolder;
import com.dorlebex.hitfit.ui.CustomTextViewBold;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.imp.SoftException;
import org.aiven.framework.model.controlMode.interf.INotification;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeFragment extends HitfitBaseFragment implements TabLayout.OnTabSelectedListener, AdapterView.OnItemClickListener{

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.timeline_all_layout)
    LinearLayout timelineAllLayout;

    /**
     * Both lists are filled only from a RES_TIME_LINE_DATA reply and read by setupTotalList and
     * setupDetailList, so they must be assigned before those run.
     */
    private List<SportSummaryEntity> totalEntries = new ArrayList<>();
    private List<TimeLineDetailEntity> detailEntries = new ArrayList<>();
    /**
     * Localized label of the more tab. It stays empty until at least seven dates exist, and tab
     * text equal to it means the more page.
     */
    private String moreTabLabel = "";
    /**
     * Holds either a date as returned by DateUtils.formatDotDate, or the marker "more" while the
     * more page is shown. The marker is never passed to loadTimeLineData.
     */
    private String selectedDate = "";
    /**
     * Passed as the second argument to every DateUtils.formatDotDate call in this class.
     */
    private int weekStart = DateUtils.currentYear;
    private List<String> moreDates = new ArrayList<>();
    /**
     * Holds the dates shown as tabs. It is a subList view over the list from getDateRange, so
     * writing the label into slot 0 changes both lists.
     */
    private List<String> visibleTabDates = new ArrayList<>();

    private LinearLayout contentView;

    private IntentFilter dateChangedFilter;
    private DateChangeReceiver dateChangedReceiver;

    /**
     * Built without a Looper argument, so it attaches to the Looper of the thread that creates the
     * fragment, and handleMessage runs there. queryDailyDetails relies on this to hand its
     * worker-thread result to the UI.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://查询更多tab日期 显示更多页
                        List<Object> list = (List<Object>) msg.obj;
                        // The query may end after the page was left, when there is no activity to build on.
                        if (isAdded())
                            showTimeLineList(list);
                    break;
                case 1:
                    List<String> dates = (List<String>) msg.obj;
                default:
                    break;
            }
        }
    };

    /**
     * Rebuilds the tab row from scratch and loads the newest day. It runs from onActivityCreated
     * and again on every date change broadcast.
     */
    private void setupTabs() {
        String nowDate = DateUtils.getTodayDate();
        selectedDate = nowDate;

        // When today equals the fixed start date of the range, one tab for today is shown and no
        // more tab is built.
        if(selectedDate.equals("2017-01-08")) {
            TabLayout.Tab tab = tabLayout.newTab();
            tabLayout.removeAllTabs();
            if ("com.dorlebex.juowatch".contains("northwind")) {
                /**设置title 字体*/
                TextView textView = new CustomTextViewBold(HitFitApplication.getInstance());
                textView.setText(DateUtils.formatDayMonthAbbrev(nowDate));
                Log.d("dev0815adapter", "t1");
                tab.setCustomView(textView);
            } else if ("com.dorlebex.juowatch".contains("com.dorlebex.hitfit")) {
                tab.setText(nowDate);
                Log.d("dev0815adapter", "t2");
                Log.d("dev0814", "onActivityCreated\t nowDate is\t" + nowDate);
            } else {
                tab.setText(DateUtils.formatDayMonthAbbrev(nowDate));
                Log.d("dev0815adapter", "t3");
            }

            tabLayout.addTab(tab);
        } else {
            tabLayout.removeAllTabs();
            List<String> dates = DateUtils.getDateRange("2017-01-08", 1483804800L > System.currentTimeMillis() ? "2017-01-08" : nowDate);
            if (dates != null && dates.size() > 0) {
                // With seven or more dates, the older dates go to moreDates and the last seven
                // become tabs, with the first of those relabelled as the more tab. Example: ten
                // dates d0..d9 put d0..d3 in moreDates and give the tabs more, d4..d9. d3, whose
                // slot holds the label, is in moreDates, so the more page still covers it. With
                // exactly seven dates, moreDates gets d0.
                if (dates.size() >= 7) {
                    for (int i = 0; i < dates.size() - 6; i++) {
                        moreDates.add(dates.get(i));
                    }
                    dates = dates.subList(dates.size() - 7, dates.size());
/** dates 就是显示在tablayout处 的数据*/
                    visibleTabDates = dates;
                    moreTabLabel = getString(R.string.more);
                    dates.set(0, moreTabLabel);

                }

                // With fewer than seven dates every date gets its own tab and there is no more
                // tab.
                for (int i = 0; i < dates.size(); i++) {
                    TabLayout.Tab tab = tabLayout.newTab();
                    if ("com.dorlebex.juowatch".contains("northwind")) {
                        /**设置title 字体*/
                        TextView textView = new CustomTextViewBold(HitFitApplication.getInstance());
                        textView.setText(dates.get(i));
                        Log.d("dev0815adapter", "t4");
                        tab.setCustomView(textView);
                    } else if ("com.dorlebex.juowatch".contains("com.dorlebex.hitfit")) {
                        String tabDate = dates.get(i);
                        if (tabDate.contains(".")) {
                            String[] date = dates.get(i).split("\\.");
                            tab.setText(date[1] + "." + date[0]);
                            Log.d("dev0815adapter", "t5");
                        } else {
                            tab.setText(tabDate);
                            Log.d("dev0815adapter", "t6");
                        }
                    } else {
                        tab.setText(dates.get(i));
                        Log.d("dev0815adapter", "t7");
                    }
                    tabLayout.addTab(tab);
                    // The last tab holds the newest date. Selecting it makes it the day shown, and
                    // its text becomes selectedDate.
                    if (i == dates.size() - 1) {
                        tab.select();
                        selectedDate = DateUtils.formatDotDate(dates.get(i), weekStart);
                    }
                }
            }

        }


        // This listener is attached only after the tabs exist, so on the first build the select()
        // above does not reach onTabSelected. The explicit load below is what fetches that day.
        tabLayout.setOnTabSelectedListener(this);

        if (!selectedDate.equals("more")) {
            loadTimeLineData(selectedDate);
        }

        // Posted so the scroll runs after the new tabs have been laid out. A 1000-pixel offset
        // moves the strip toward its end, where the newest tab is.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.scrollTo(1000, 0);
            }
        });
    }

    /**
     * Replaces whatever the container showed with view, stretched to fill it. Both the day page
     * and the more page are shown through here.
     */
    private void showView(View view) {
        relativeLayout.removeAllViews();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayout.addView(view);
    }

    /**
     * Requests one day's data by sending CMD_TIME_LINE_DATA with the date under
     * PrefKeys.dataValue. registNotifications maps that name to TimeLineCmd, and the result is
     * picked up in handNotification.
     */
    private void loadTimeLineData(String date) {
        HashMap<String, Object> datas = new HashMap<>();
        datas.put(PrefKeys.dataValue, date);
        sendNotification(new Notification("CMD_TIME_LINE_DATA", mediatorName, datas));
    }

    /**
     * 收集更多页各日期中有运动数据的日期和详情
     */
    private void queryDailyDetails(List<String> dateList) {
        Log.i("dev0707t","001");
        // Runs on a worker thread and touches no views. It builds one flat list in which each date
        // header is followed by that day's detail entities, walking dateList from its last entry
        // to its first. A date with no entries gets no header, and the contains() check keeps a
        // header from appearing twice. Example: if only b in [a, b] has two items, the list is [b
        // header, item1, item2].
        List<Object> totalList = new ArrayList<>();
        for (int i = dateList.size() - 1; i >= 0; i--) {
            String dateStr = DateUtils.formatDotDate(dateList.get(i), weekStart);
            List<TimeLineDetailEntity> itemList = HtSportTypeItemDao.getInstance().getDailySportDetailData(dateStr);
            dateStr = DateUtils.toDayFirstDate(dateStr);
            if (itemList != null && itemList.size() > 0 && !totalList.contains(dateStr)) {
                totalList.add(dateStr);
                for (int t = 0; t < itemList.size(); ++t) {
                    totalList.add(itemList.get(t));
                }
            }
        }
        Log.i("dev0707t","002");
        // Sent through uiHandler with what 0 so the list is shown on the handler's thread, not on
        // this worker.
        Message msg = new Message();
        msg.obj = totalList;
        msg.what = 0;
        uiHandler.sendMessage(msg);
    }

    /**
     * Stores the totals and details from the reply in the fields first. Then it inflates the data
     * page or the empty page into contentView, where setupTotalList and setupDetailList look up
     * their lists.
     */
    private void handleTimeLineResult(INotification notification) {
        // Any object that is not a HashMap is ignored. resultEmptyData must be present, because a
        // missing value fails when unboxed to boolean.
        if (notification.getObj() instanceof HashMap) {
            HashMap<String, Object> response = (HashMap<String, Object>) notification.getObj();
            boolean isEmptyData = (Boolean) response.get(PrefKeys.resultEmptyData);
            totalEntries = (List<SportSummaryEntity>) response.get(PrefKeys.totalData);
            detailEntries = (List<TimeLineDetailEntity>) response.get(PrefKeys.intervalData);
            Log.i("dev0707", "handleTimeLineResult: "+isEmptyData);
            if (!isEmptyData) {
                /** 这个是有数据时候的页面*/
                contentView = (LinearLayout) View.inflate(getContext(), R.layout.fragment_tab, null);

                timelineAllLayout.setBackground(getResources().getDrawable(R.drawable.home_bg));

                setupTotalList();
                setupDetailList();
            } else {
                /** 这个是没有数据时候的页面*/
                contentView = (LinearLayout) View.inflate(getContext(), R.layout.fragment_empty, null);
                timelineAllLayout.setBackground(getResources().getDrawable(R.drawable.home_bg));
            }
            // Both branches end here, so the new page replaces whatever the container showed
            // before.
            showView(contentView);
        }
    }

    /**
     * Registers for ACTION_DATE_CHANGED. This throws when the fragment has no activity, and
     * onCreateView catches and logs that.
     */
    private void registerDateReceiver() {
        dateChangedFilter = new IntentFilter();
        dateChangedFilter.addAction(Intent.ACTION_DATE_CHANGED);
        dateChangedReceiver = new DateChangeReceiver();
        getActivity().registerReceiver(dateChangedReceiver, dateChangedFilter);
    }

    /**
     * Shows the more page from the list queryDailyDetails built. An empty list shows the empty
     * layout with timeline_img as the background; otherwise the list is shown with home_bg.
     */
    private void showTimeLineList(final List<Object> items) {
        Log.i("dev0707t","dfadaf");
        ListView listView = new ListView(getActivity());
        Log.d("acmewear1", "handlerData: " + items.size());
        MoreListAdapter adapter = new MoreListAdapter(items, getActivity());
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);

        if(items.size()==0){

            View view = View.inflate(getContext(), R.layout.fragment_empty, null);
            showView(view);
            timelineAllLayout.setBackground(getResources().getDrawable(R.drawable.timeline_img));
        }else {
            showView(listView);
            timelineAllLayout.setBackground(getResources().getDrawable(R.drawable.home_bg));
        }

        // Rows hold either a String header or a TimeLineDetailEntity. Only entity rows open
        // ExerciseRecord, and not when the entity reports empty or has sport type 110.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (items.get(position) instanceof TimeLineDetailEntity) {
                    TimeLineDetailEntity entity = (TimeLineDetailEntity) items.get(position);
                    Intent intent = new Intent(getActivity(), ExerciseRecord.class);
                    intent.putExtra("data", entity);
                    if(!entity.isEmpty()){
                        if (entity.getSportType()==110){

                        }else{
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * Binds the per-type totals to total_listView and caps its height at 100 pixels when its last
     * measured height is above 100.
     */
    private void setupTotalList() {
        ListView totalListView = contentView.findViewById(R.id.total_listView);
        TimeTypeAdapter typeAdapter = new TimeTypeAdapter(totalEntries, getContext());
        totalListView.setAdapter(typeAdapter);
        Log.d("8888", "setTimeLineData: "+totalListView.getMeasuredHeight());

        if(totalListView.getMeasuredHeight()>100){
            Log.d("8888", "ttttttttt: "+totalListView.getHeight());
            ViewGroup.LayoutParams param = totalListView.getLayoutParams();
            param.height = 100;
            totalListView.setLayoutParams(param);
        }

    }

    /**
     * Binds the day's details, with this fragment as the row click listener (see onItemClick
     * below). selectedDate goes to the adapter, so it must hold the day being shown.
     */
    private void setupDetailList() {
        ListView listView = contentView.findViewById(R.id.detail_listView);
        listView.setOnItemClickListener(this);
        TimeLineDetailAdapter detailAdapter = new TimeLineDetailAdapter(detailEntries, getContext(), selectedDate);
        listView.setAdapter(detailAdapter);
    }

    /**
     * Saves the tab text under PrefKeys.tabText before anything else, so DateChangeReceiver can
     * restore the choice after it rebuilds the tabs. A dated tab converts its text with
     * formatDotDate and loads that day. The more tab sets the marker and runs queryDailyDetails
     * over moreDates on a new thread, which reports back through uiHandler.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        String tabText = (String) tab.getText();
        PreferenceUtils.putString(getActivity(), PrefKeys.tabText, tabText);
        if ("com.dorlebex.juowatch".contains("northwind")) {
            tabText = ((TextView)tab.getCustomView()).getText().toString();
        }

        if (tabText != null && !moreTabLabel.equals(tabText)) {
            selectedDate = DateUtils.formatDotDate(tabText, weekStart);
            loadTimeLineData(selectedDate);
        }
        if (moreTabLabel.equals(tabText)) {
            selectedDate = "more";
            new Thread(new Runnable() {
                @Override
                public void run() {
                    queryDailyDetails(moreDates);
                }
            }).start();
        }
        Log.d("dev0815abc", "tab selected.  string is " + tabText + "\tselected date is " + selectedDate);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {


    }

    /**
     * Only RES_TIME_LINE_DATA is acted on, matching what listNotificationInterests declares.
     */
    @Override
    public void handNotification(INotification notification) {
        String notificationName = notification.getName();
        if ("RES_TIME_LINE_DATA".equals(notificationName))
            handleTimeLineResult(notification);
    }

    @Override
    @Deprecated
    public void handleException(SoftException n) {

    }

    @Override
    @Deprecated
    public void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public String[] listNotificationInterests() {
        return new String[]{"RES_TIME_LINE_DATA"};
    }

    /**
     * setupTabs needs the views bound in onCreateView, which has already run by this point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupTabs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_time, container, false);
        ButterKnife.bind(this, rootView);

        // The receiver is registered on each created view and unregistered in onDestroyView. A
        // failure here is only logged, and then date changes do not refresh the tabs.
        try {
            registerDateReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skips unregistering when no receiver was created or the fragment is no longer attached.
        if (dateChangedReceiver != null && getActivity() != null)
            getActivity().unregisterReceiver(dateChangedReceiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        try {
            // When the fragment becomes visible again, the current day is reloaded unless the more
            // page is showing. Hiding also calls this method, but isHidden() is then true.
            if(!isHidden()&&!selectedDate.equals("more")){
                loadTimeLineData(selectedDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every row in the detail list is a TimeLineDetailEntity. Empty entities
        // and sport type 110 open nothing; any other entity opens ExerciseRecord with the entity
        // under the extra "data".
        TimeLineDetailEntity entity = (TimeLineDetailEntity) parent.getAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), ExerciseRecord.class);
        intent.putExtra("data", entity);
        if(!entity.isEmpty()){
            if (entity.getSportType()==110){

            }else{
                startActivity(intent);
            }
        }
    }

    /**
     * Delivered on the main thread only while registered, between onStart and onStop. Any
     * TextHolder event reloads the current day unless the more page is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TextHolder event){
        if (!selectedDate.equals("more")){
            loadTimeLineData(selectedDate);
        }
        Log.e("时间轴数据","更新");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events posted while the fragment is stopped are
        // not received here.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    /**
     * Maps CMD_TIME_LINE_DATA to TimeLineCmd, which loadTimeLineData's requests need.
     * removeNotifications drops the mapping again.
     */
    @Override
    public void registNotifications() {
        registNotification("CMD_TIME_LINE_DATA", new TimeLineCmd());
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_TIME_LINE_DATA");
    }

    /**
     * Runs when the system date changes. It rebuilds the tabs for the new range, then reapplies
     * the tab last chosen, read back from preferences, the same way onTabSelected does.
     */
    class DateChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // setupTabs already loads the newest day. The lines below then switch to the saved
            // choice.
            setupTabs();
            String tabText = PreferenceUtils.getString(getActivity(), PrefKeys.tabText, "");
            if (tabText != null && !moreTabLabel.equals(tabText)) {
                selectedDate = DateUtils.formatDotDate(tabText, weekStart);
                loadTimeLineData(selectedDate);
            }
            if (moreTabLabel.equals(tabText)) {
                selectedDate = "more";
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        queryDailyDetails(moreDates);
                    }
                }).start();
            }
            Log.d("dev0815abc", "tab selected.  string is " + tabText + "\tselected date is " + selectedDate);
        }
    }
}
