/*
 * Heart-rate list screen: it sends "CMD_GET_BOTTOM_HEART", mapped to HeartRateListCmd in
 * registNotifications, and gets the list back as "RES_GET_BOTTOM_HEART" in handNotification.
 * syncState drives a three-state header: 0 shows a sync prompt, 1 a spinner, 2 the first entry's
 * rate and timestamp. Before the round button is first pressed, replies only fill the list;
 * afterwards onHeartDataResponse also updates the header and sets state 2. A sync calls syncSleep
 * and schedules a refetch after 8000 ms, while a type-9000 push cancels future refetches by flag
 * and asks for the list at once.
 */
package com.dorlebex.hitfit.homepage.heartrate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitcommon.entity.HeartListEntity;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.command.HeartRateListCmd;
import com.dorlebex.hitfit.sync.DataCmdFactory;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.ToastUtils;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;
import org.aiven.framework.model.viewMode.interf.IMediator;

/**
 * 心率
 */
public class HeartDataAct extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, IMediator {

    @BindView(R.id.heart_back)
    ImageView heartBack;
    @BindView(R.id.heart_info)
    ImageView heartInfo;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.heart_rate_value)
    TextView heartRateValue;
    @BindView(R.id.show_heart_img)
    ImageView showHeartImg;
    @BindView(R.id.center_content)
    LinearLayout centerContent;
    @BindView(R.id.bottom_btn)
    TextView bottomBtn;
    @BindView(R.id.btn_circle_heart)
    RelativeLayout btnCircleHeart;
    @BindView(R.id.heart_listView)
    ListView heartListView;
    @BindView(R.id.progressImageView)
    ImageView progressImageView;
    @BindView(R.id.progressLayout)
    RelativeLayout progressLayout;

    /**
     * initData sets 0, a press in state 0 sets 1, onHeartDataResponse sets 2, and onDestroy resets
     * to 0. Any other value matches no branch in showState or onClick.
     */
    int syncState = -1;//0，手表端无数据，没有同步，1，正在获取同步，2，同步完毕
    int heartRate = 0;
    /**
     * The first press of the round button sets this false for the rest of the activity, after
     * which every list reply goes to onHeartDataResponse.
     */
    boolean firstLoad = true;//首次加载
    /**
     * Read on the Timer thread; once a push clears it, nothing sets it back, so later syncs never
     * refetch by timer.
     */
    boolean autoRefresh = true;//收到心率推送后不再自动刷新
    /**
     * Each reply replaces this reference; the adapter and onItemClick both index whichever list
     * was assigned last.
     */
    ArrayList<HeartListEntity> heartEntities = new ArrayList<>();
    BaseAdapter adapter = null;

    /**
     * The reply arrives later through handNotification, never as a return value.
     */
    private void requestBottomHeart() {
        sendNotification(new Notification("CMD_GET_BOTTOM_HEART", mediatorName, ""));
    }

    /**
     * State 2 needs a non-null entity because showHeartData reads it immediately; states 0 and 1
     * ignore it.
     */
    private void showState(int state, HeartListEntity heartEntity) {
        if (state == 0) {//没有同步数据
            showIdleState();
        } else if (state == 1) {//正在同步
            showSyncingState();
        } else if (state == 2) {//已经同步
            showHeartData(heartEntity);
        }
    }

    private void showHeartData(HeartListEntity heartEntity) {
        heartRate = heartEntity.getBmp();
        centerContent.setVisibility(View.VISIBLE);
        bottomBtn.setVisibility(View.VISIBLE);

        // Slashes become dashes before formatDefaultDate, and the time is appended after a space.
        String date = heartEntity.getDate();
        date = DateUtils.formatDefaultDate(date.replace("/", "-"));
        String time = heartEntity.getTime();
        bottomBtn.setText(date + " " + time);

        tvState.setVisibility(View.GONE);

//        显示心率
        if (heartRate >= 100) {
            // From 100 upward the rate already has three digits and is shown plain in the
            // highlight colour.
            heartRateValue.setTextColor(Color.argb(255, 240, 103, 103));
            heartRateValue.setText(heartRate + "");
        } else {
            SpannableString paddedRate;
            // Below 100 the rate is padded to three characters, with padding zeros white and real
            // digits highlighted. 7 becomes "007" with chars 0 to 2 white and 2 to 3 coloured; 72
            // becomes "072" with char 0 white and 1 to 3 coloured.
            if (heartRate < 10) {
                paddedRate = new SpannableString("00" + heartRate);
                paddedRate.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                paddedRate.setSpan(new ForegroundColorSpan(Color.argb(255, 240, 103, 103)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                paddedRate = new SpannableString("0" + heartRate);
                paddedRate.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                paddedRate.setSpan(new ForegroundColorSpan(Color.argb(255, 240, 103, 103)), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            heartRateValue.setText(paddedRate);
        }
        //特定项目包名下调整字号
        String PROJECT_MULTILASER = "multilaser";
        if ("com.dorlebex.juowatch".contains(PROJECT_MULTILASER)) {
            float scaledDensity = HitFitApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
            heartRateValue.setTextSize((int) (9 * scaledDensity + 0.5));
        }
    }

    private void showHeartList(ArrayList<HeartListEntity> heartEntities) {
        if (heartEntities != null) {
            adapter = new HeartRateAdapter(heartEntities, this);
            heartListView.setAdapter(adapter);
            adapter.notifyDataSetInvalidated();
        } else {
            // The toast shows only for a null list; an empty list still gets an adapter and simply
            // shows no rows.
            ToastUtils.showToast(this, getString(R.string.no_data_tip));
        }
    }

    private void onHeartDataResponse(INotification notification) {
        ArrayList<HeartListEntity> entities = (ArrayList<HeartListEntity>) notification.getObj();
        // A null or empty reply leaves the header and list as they were, but the steps below still
        // run: the button is re-enabled, state becomes 2 and the spinner is stopped.
        if (entities != null && entities.size() > 0) {
            heartEntities = entities;
            showState(2, heartEntities.get(0));
            showHeartList(heartEntities);
        }
        btnCircleHeart.setClickable(true);
        syncState = 2;
        ToastUtils.showToast(this, getString(R.string.heart_click_tip));
        // Both steps are needed to undo startProgressAnimation, which made the view visible and
        // started the rotation.
        progressImageView.setVisibility(View.GONE);
        progressImageView.clearAnimation();
    }

    private void initData() {
        syncState = 0;
        firstLoad = true;

        progressImageView.setVisibility(View.GONE);
        btnCircleHeart.setClickable(true);
        heartListView.setOnItemClickListener(this);
        // Because firstLoad is true at this point, the reply to this request goes to
        // onFirstHeartData.
        requestBottomHeart();//进入页面,开始获取历史心率
        showState(syncState, null);//默认显示未同步状态
        if (heartEntities == null) {
            heartEntities = new ArrayList<>();
        }
        showHeartList(heartEntities);
    }

    private void onFirstHeartData(INotification notification) {
        heartEntities = (ArrayList<HeartListEntity>) notification.getObj();
        // State 0 ignores the placeholder entity, so the header stays on the sync prompt even when
        // the list has entries.
        showState(0, new HeartListEntity(0, "", ""));
        // If the reply carried null, the list is null here and showHeartList shows the no-data
        // toast.
        showHeartList(heartEntities);
        btnCircleHeart.setClickable(true);
    }

    /**
     * Called from states 0 and 2; each call restarts the spinner and queues one more delayed
     * refetch.
     */
    private void startSync() {
        showSyncingState();
        //发送心率同步命令，稍后再获取心率数据
        DataCmdFactory.getCommand().syncSleep(); // GET,14: heart-rate items
        scheduleAutoRefresh();
    }

    /**
     * Each sync schedules a task on the shared Timer. It runs on the Timer's own thread 8000 ms
     * later and fetches the list again, unless a push has already cleared autoRefresh.
     */
    private void scheduleAutoRefresh() {
        // One Timer is created lazily and reused, so every pending refetch runs on the same
        // background thread until onDestroy cancels it.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (autoRefresh) {
                    requestBottomHeart();
                }
            }
        }, 8000);
    }

    private void startProgressAnimation() {
        //设置同步动画
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate2);
        // If the animation resource does not load, the spinner stays hidden while the sync still
        // proceeds.
        if (loadAnimation != null) {
            progressImageView.setVisibility(View.VISIBLE);
            progressImageView.startAnimation(loadAnimation);
        }
    }

    private void showIdleState() {
        centerContent.setVisibility(View.GONE);
        bottomBtn.setVisibility(View.GONE);
        tvState.setVisibility(View.VISIBLE);
        tvState.setText(R.string.sync_heart);
    }

    private void showSyncingState() {
        centerContent.setVisibility(View.GONE);
        bottomBtn.setVisibility(View.GONE);
        tvState.setVisibility(View.VISIBLE);
        tvState.setText(R.string.sync_zhong);
        startProgressAnimation();
    }

    @Override
    public void handNotification(INotification notification) {
        if ("RES_GET_BOTTOM_HEART".equals(notification.getName())) {
            // Selects between list-only handling before any button press and full header and state
            // handling afterwards.
            if (firstLoad) {
                onFirstHeartData(notification);
            } else {
                onHeartDataResponse(notification);
            }
        } else if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {
            int notifyType = notification.getType();
            // Pushes on this name with any other type are ignored.
            if (notifyType == 9000) {
                autoRefresh = false;

                // Counts type-9000 pushes for the life of the activity; with the modulo below, the
                // check passes on the 9th, 18th and later multiples.
                ++notifyCount;
                if (notifyCount % 9 == 0 && HitFitUtils.isDevice027()) {
                    if ("dt".equals(notification.getMediatorName())) {
                        //动态心率
                    } else {
                        //其他心率
                    }
                }
                // Every type-9000 push fetches the list straight away, whatever the counter check
                // decided.
                requestBottomHeart();


            }
        }
    }

    private int notifyCount = 0;

    private Timer refreshTimer;

    @Override
    public String[] listNotificationInterests() {
        return new String[]{"RES_PROJECT_PUBLIC", "RES_GET_BOTTOM_HEART"};
    }

    /**
     * HeartDataAct_ViewBinding attaches debounced listeners for these three ids that forward here,
     * so the activity sets none itself.
     */
    @OnClick({R.id.heart_back, R.id.heart_info, R.id.btn_circle_heart})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.heart_back:
                this.finish();
                break;

            case R.id.heart_info:
                Intent intent = new Intent(this, HeartRateInfoAct.class);
                startActivity(intent);

                break;

            case R.id.btn_circle_heart:
                firstLoad = false;
                //0,手表端无数据,1,后台正在获取,2,手表端有数据
                if (syncState == 0) {//0，手表端无数据，没有同步
                    syncState = 1;
                    startSync();
                } else if (syncState == 1) {//正在同步
                    // A press during a sync disables the button; onHeartDataResponse and
                    // onFirstHeartData are what make it clickable again.
                    btnCircleHeart.setClickable(false);
                    ToastUtils.showToast(this, getString(R.string.sync_now_tip));
                } else if (syncState == 2) {
                    // State stays 2 here, so further presses keep starting new syncs instead of
                    // showing the busy toast.
                    startSync();
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_data);
        ButterKnife.bind(this);

        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        syncState = 0;
        // Cancelling drops all queued refetches so none fire after the screen is gone.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 动态心率 列表

        if (heartEntities.get(position).isDt()) {
            // Only entries with isDt() open a detail screen; taps on other rows do nothing. The
            // "dtHeartModel" key must match DtHeartAct.
            Intent intent = new Intent(HeartDataAct.this, DtHeartAct.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("dtHeartModel", heartEntities.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }


    @Override

    public void registNotifications() {
        // Maps the request sent by requestBottomHeart to HeartRateListCmd. removeNotifications
        // unregisters it again.
        registNotification("CMD_GET_BOTTOM_HEART", new HeartRateListCmd());

    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_GET_BOTTOM_HEART");
    }

}
