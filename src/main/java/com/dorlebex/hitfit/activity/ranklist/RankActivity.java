/*
 * Shows a step-count leaderboard of the user and the accounts they follow, with like and taunt
 * buttons on each row. One second after creation, one background thread builds rows from the
 * followings stored in preferences plus the user's own entry. A second thread sends the followed
 * ids to RankRequester. The server reply comes back through response, is merged into the same list
 * by user id, sorted by steps descending and redrawn. Both threads synchronize on LOCK, the
 * requesting flag allows one rank request at a time, and today's likes are kept in preferences so
 * liked rows stay marked after a reload.
 */
package com.dorlebex.hitfit.activity.ranklist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.dorlebex.hitcommon.entity.FollowerEntity;
import com.dorlebex.hitcommon.entity.RankEntity;
import com.dorlebex.hitfit.activity.leaderboard.AddFriendsAct;
import com.dorlebex.hitfit.activity.leaderboard.MessageAct;
import com.dorlebex.hitfit.activity.leaderboard.RankRequester;
import com.dorlebex.hitfit.activity.leaderboard.ShowDataAct;
import com.dorlebex.hitfit.adapter.RankAdapter;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.db.HtSportBaseDao;
import com.dorlebex.hitfit.mainpage.MeFragment;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.BitmapUtils2;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.utils.UFileManager;
import com.dorlebex.juowatch.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aiven.framework.controller.net.bitmap.FinalBitmap;
import org.aiven.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.aiven.framework.model.controlMode.interf.INotification;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to RankRequester for rank replies and to RankAdapter for like and taunt taps. It also
 * receives framework notifications through handNotification to trigger delayed reloads.
 */
public class RankActivity extends BaseActivity implements RankRequester.ResponseListener, RankAdapter.RankActionListener {

    /**
     * Shared monitor for the threads in loadFollowerEntities and fetchRankData. Holding it keeps
     * their reads of the followings map and their request sending from interleaving.
     */
    public static final String LOCK = "LOCK";
    /**
     * What codes for uiHandler. PROGRESSBAR shows the spinner, REFRESH_UI redraws the list and own
     * icon, ME_LIKE marks the header like button, SET_STEPS writes msg.obj into the step text, and
     * SET_COUNR writes the 1-based rank from arg1.
     */
    public static final int PROGRESSBAR = 1001;
    public static final int REFRESH_UI = 1002;
    public static final int ME_LIKE = 1003;
    public static final int SET_STEPS = 1004;
    public static final int SET_COUNR = 1005;

    private RankAdapter rankAdapter;
    /**
     * The same list instance is handed to RankAdapter, so every clear, add, set or sort here
     * changes what the adapter shows once notifyDataSetChanged runs.
     */
    private List<RankEntity> rankEntities = new ArrayList<RankEntity>();

    /**
     * Singleton requester; this activity registers as its listener in onCreate and must unregister
     * in onDestroy.
     */
    private RankRequester leaderboardManager = RankRequester.getInstance();
    /**
     * Set after a rank request is sent, and cleared when its reply is parsed. While
     * it is true, sendFollowingsRequest drops any further request.
     */
    private boolean requesting = false;

    @BindView(R.id.rank_back)
    ImageView rankBack;
    @BindView(R.id.rank_icon)
    ImageView rankIcon;
    @BindView(R.id.rank_name)
    TextView rankName;
    @BindView(R.id.rank_step_count)
    TextView rankStepCount;
    @BindView(R.id.rank_like)
    TextView rankLike;
    @BindView(R.id.rank_taunts)
    TextView rankTaunts;
    @BindView(R.id.rank_count)
    TextView rankCount;
    @BindView(R.id.rank_add)
    ImageView rankAdd;
    @BindView(R.id.rank_recycler)
    RecyclerView rankRecycler;
    @BindView(R.id.custom_view)
    XRefreshView customView;
    @BindView(R.id.tip_icon)
    ImageView tipIcon;
    @BindView(R.id.tip_text)
    TextView tipText;
    @BindView(R.id.tip_layout)
    LinearLayout tipLayout;
    @BindView(R.id.scrollView)
    XScrollView scrollView;
    @BindView(R.id.rand_title)
    TextView randTitle;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.rank_message)
    ImageView rankMessage;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.iv_tip)
    ImageView ivTip;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rank_include)
    LinearLayout rankInclude;
    @BindView(R.id.rank_tip)
    TextView rankTip;
    @BindView(R.id.rank_position)
    TextView rankPosition;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;

    /**
     * Loader and config for the user's own header icon. The config is reused by bindSelfHeader and
     * loadSelfIcon, and bindSelfHeader sets its fallback bitmap by sex.
     */
    private FinalBitmap bitmapLoader;
    private BitmapDisplayConfig displayConfig;

    /**
     * Today's like and taunt counts from the stored message map, computed by countTodayLikes. They
     * are shown in the header and copied into the user's own row.
     */
    private int likeCount = 0;
    private int tauntCount = 0;
    /**
     * True while the pull-to-refresh animation runs; parseRankList stops the animation and clears
     * it.
     */
    boolean refreshing;
    /**
     * Set while a delayed fetch from scheduleDataRefresh is pending, so repeated notifications
     * collapse into one request.
     */
    boolean refreshScheduled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        ButterKnife.bind(this);
        // Own icon shown at 200 by 200 pixels with a 200-pixel corner setting.
        bitmapLoader = FinalBitmap.create(this);
        displayConfig = bitmapLoader.loadDefautConfig();
        displayConfig.setBitmapHeight(200);
        displayConfig.setBitmapWidth(200);
        displayConfig.setCornerPx(200);
        // Views are set up before any data loads; rankEntities is still empty here, so the first
        // background and banner appear only after a server reply.
        initViews();
        leaderboardManager.addListener(this);
        requesting = false;
        // Both loads start one second later on the UI thread. Each spawns its own background
        // thread, so the local list and the network request proceed in parallel.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadFollowerEntities();
                fetchRankData();
            }
        }, 1000);
        if (leaderboardManager != null)
            RankRequester.getInstance().requestMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the delayed initial load, any pending scheduled refresh and queued messages, so
        // none of them touch views after the activity is gone.
        uiHandler.removeCallbacksAndMessages(null);
        // Unregisters so RankRequester stops delivering replies to this destroyed activity.
        leaderboardManager.removeListener(this);
    }

    @OnClick({R.id.rank_back, R.id.iv_tip, R.id.rank_message, R.id.rank_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rank_back:
                finish();
                break;
            case R.id.rank_message:
                Intent intent = new Intent(this, MessageAct.class);
                startActivity(intent);
                break;
            case R.id.rank_add:
                startActivity(new Intent(this, AddFriendsAct.class));
                break;
            case R.id.iv_tip:
                // The tip icon only toggles the rank tip text; see toggleRankTip.
                toggleRankTip();
                break;
        }
    }

    @Override
    public void response(int type, String result) {
        // Only reply type 4100 is handled; every other type is logged and ignored.
        Log.d("8888", "response: " + result);
        switch (type) {
            case 4100:
                Log.d("8888", "DATA_FOLLOWING_KEY: " + result);
                // parseRankList is called on whatever thread RankRequester uses for the callback.
                parseRankList(result);
                break;
        }
    }

    @Override
    public void error(int type) {
    }

    @Override
    public void likeClick(final int position, TextView like) {
        // Rows with zero steps cannot be liked; the string must be exactly "0" for this check to
        // skip.
        if (rankEntities.get(position).getStepCount().equals("0"))
            return;
        RankEntity rankEntity = rankEntities.get(position);
        rankEntity.setLikeClickTag(true);
        // Likes are stored as strings, so the count is parsed, incremented and written back. For
        // example, "4" becomes "5" before the adapter redraws.
        rankEntity.setLikes((Integer.parseInt(rankEntity.getLikes()) + 1) + "");
        rankEntities.set(position, rankEntity);
        // Swaps the icon to the selected drawable, disables the view so the same row cannot be
        // liked twice, and redraws the list.
        showSelectedIcon(like, R.drawable.btn_select_praise);
        // Type 2 is sent for a like and 3 for a taunt; countTodayLikes also treats type "2" as a
        // like.
        leaderboardManager.sendLike(Integer.parseInt(rankEntities.get(position).getUserId()), 2);
        // The map holds user id to like time in milliseconds; setClickTag later compares each
        // time's calendar day with today to restore the liked mark.
        Map<String,Long> map = (Map<String, Long>) PreferenceUtils.get(this,"MAP_DAY_LIKE");
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(rankEntity.getUserId(),System.currentTimeMillis());
        PreferenceUtils.put(this,"MAP_DAY_LIKE",map);
    }

    @Override
    public void tauntsClick(final int position, TextView taunts) {
        if (rankEntities.get(position).getStepCount().equals("0"))
            return;
        RankEntity rankEntity = rankEntities.get(position);
        rankEntity.setTauntClickTag(true);
        // The taunt flag is saved under a key built from the list position, not the user id, so it
        // follows the row index.
        PreferenceUtils.put(this, "taunt" + position, true);
        // Same string-to-number increment as in likeClick, applied to the taunt count.
        rankEntity.setTaunts((Integer.parseInt(rankEntity.getTaunts()) + 1) + "");
        rankEntities.set(position, rankEntity);
        showSelectedIcon(taunts, R.drawable.btn_select_nopraise);
        leaderboardManager.sendLike(Integer.parseInt(rankEntities.get(position).getUserId()), 3);
    }

    /**
     * Finds the user's own row by comparing user ids as strings, then posts its 1-based rank. For
     * example, self at index 2 shows rank 3. The loop does not stop at the first match.
     */
    public void getRankCount() {
        Session session = HitFitApplication.getInstance().getSession();
        for (int i = 0; i < rankEntities.size(); i++) {
            if (rankEntities.get(i).getUserId().equals(session.getUid() + "")) {
                Message message = Message.obtain();
                message.arg1 = i + 1;
                message.what = SET_COUNR;
                uiHandler.sendMessage(message);
            }
        }
    }

    public void setClickTag() {
        Session session = HitFitApplication.getInstance().getSession();
        // The same user-id-to-timestamp map written by likeClick.
        Map<String,Long> map = (Map<String, Long>) PreferenceUtils.get(this,"MAP_DAY_LIKE");
        // Dates are compared as "yyyy-MM-dd" strings, so a like counts for the rest of that local
        // calendar day only.
        String date = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
        if (map != null && map.size() > 0) {
            for (int i = 0; i < rankEntities.size(); i++) {
                RankEntity rankEntity = rankEntities.get(i);
                Long time = map.get(rankEntity.getUserId());
                if (time != null) {
                    // A like from an earlier day leaves the row's like tag as it is and moves on
                    // to the next row.
                    if (!DateUtils.formatMillis(time, "yyyy-MM-dd").equals(date)) {
                        continue;
                    }
                    rankEntity.setLikeClickTag(true);
                    // Removing and re-adding at the same index keeps list order while replacing
                    // the slot with the updated entity.
                    rankEntities.remove(i);
                    rankEntities.add(i,rankEntity);
                    // When the liked row is the user's own, the header like button is also shown
                    // as selected.
                    if (rankEntity.getUserId().equals(session.getUid() + "")) {
                        uiHandler.sendEmptyMessage(ME_LIKE);
                    }
                }
            }
        }
    }

    @Override
    public void handNotification(INotification notification) {
        if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {
            // Only type 20 of this notification triggers a reload, and scheduleDataRefresh
            // collapses bursts of them into one fetch.
            if (notification.getType() == 20) {
                scheduleDataRefresh();
                Log.d("dorlebex1", "handNotification: imgUpdate " + "");
            }
        }
    }

    @Override
    public String[] listNotificationInterests() {
        return new String[]{"RES_PROJECT_PUBLIC"};
    }

    /**
     * Built without an explicit looper during field initialization, so it runs on the thread that
     * created the activity. Background threads use it to reach the views.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_UI:
                    rankAdapter.notifyDataSetChanged();
                    // After a redraw the own header icon is refreshed too, in case it is only
                    // available as a cached file.
                    loadSelfIcon();
                    break;
                case PROGRESSBAR:
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case ME_LIKE:
                    setTopDrawable(rankLike, R.drawable.btn_select_praise);
                    break;
                case SET_STEPS:
                    rankStepCount.setText(msg.obj + "");
                    break;
                case SET_COUNR:
                    rankCount.setText(getString(R.string.rank_count, Integer.valueOf(msg.arg1)));
                    break;
            }
        }
    };

    private void initViews() {
        // Must run before bindSelfHeader, which prints likeCount into the header.
        countTodayLikes();
        setupRecycler();
        clearIncludeBackground();
        loadBlurredBackground();
        bindSelfHeader();
        // Pull-to-refresh reloads both the local and the server data; see XRefreshViewListener.
        customView.setXRefreshViewListener(new XRefreshViewListener());
        setTopDrawable(rankLike, R.drawable.btn_normal_praise);
    }

    private void bindSelfHeader() {
        Session session = HitFitApplication.getInstance().getSession();
        // Sex "0" picks the male placeholder and anything else the female one. The placeholder is
        // shown when the icon URL fails to load.
        if (session.getSex().equals("0"))
            displayConfig.setLoadfailBitmap(BitmapFactory.decodeResource(HitFitApplication.getInstance().getResources(), R.drawable.btn_man_select));
        else
            displayConfig.setLoadfailBitmap(BitmapFactory.decodeResource(HitFitApplication.getInstance().getResources(), R.drawable.btn_woman_select));
        // An empty or missing session URL is passed as "" so the loader falls back to the
        // placeholder.
        bitmapLoader.display(rankIcon, HitFitUtils.defaultIfEmpty(session.getUrl(), ""), displayConfig);
        rankName.setText(PreferenceUtils.getString(this, "REGISTER_NAME", ""));
        rankLike.setText(likeCount + "");
        // Steps start at 0 until createSelfEntity posts SET_STEPS with today's count.
        rankStepCount.setText(0 + "");
    }

    private void countTodayLikes() {
        likeCount = 0;
        tauntCount = 0;
        // Each non-"date" entry is a map whose "type" value decides the counter. For example,
        // types 2, 2 and 3 give likeCount 2 and tauntCount 1.
        Map<String, Map> map = (Map<String, Map>) PreferenceUtils.get(HitFitApplication.getInstance(), "MAP_MESSAGE_LIKE");
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, Map> entry : map.entrySet()) {
                // The "date" key is bookkeeping, not a message, and is skipped.
                if (entry.getKey().equals("date")) {
                    continue;
                }
                if (entry.getValue().get("type").toString().equals("2")) {
                    likeCount += 1;
                } else {
                    tauntCount += 1;
                }
            }
        }
    }

    private void setupRecycler() {
        rankRecycler.setLayoutManager(new LinearLayoutManager(this));
        rankAdapter = new RankAdapter(this, rankEntities);
        rankRecycler.setAdapter(rankAdapter);
        rankAdapter.setActionListener(this);
        rankAdapter.setItemClickListener(new RankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against a tap arriving for a position the list no longer holds after a
                // reload.
                if (rankEntities != null && rankEntities.size() > position) {
                    Intent intent = new Intent(RankActivity.this, ShowDataAct.class);
                    // The entity is passed to the detail screen as a Serializable extra.
                    intent.putExtra("RankEntity", (Serializable) rankEntities.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    private void loadFollowerEntities() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Builds the follower rows inside LOCK. The list itself is only replaced later in
                // the posted runnable, on the UI thread and outside the lock.
                synchronized (LOCK) {
                    final List<RankEntity> entities = new ArrayList<RankEntity>();
                    Map<String, FollowerEntity> followersMap = (Map<String, FollowerEntity>) PreferenceUtils.get(HitFitApplication.getInstance(), "MAP_FOLLOWINGS");
                    List<FollowerEntity> followerEntities = new ArrayList<>();
                    if (followersMap != null) {
                        for (FollowerEntity followerEntity : followersMap.values()) {
                            followerEntities.add(followerEntity);
                        }
                    }
                    if (followerEntities.size() > 0) {
                        for (int i = 0; i < followerEntities.size(); i++) {
                            // Follower rows start with "0" likes and taunts and both click tags
                            // off; the server reply later replaces them by user id. The id is the
                            // follower's index.
                            RankEntity rankEntity = new RankEntity(i + "", followerEntities.get(i).getIcon(), followerEntities.get(i).getName(), followerEntities.get(i).getSteps() + "",
                                    "0", "0", false, false, followerEntities.get(i).getUserId() + "", Integer.parseInt(followerEntities.get(i).getSex()));
                            entities.add(rankEntity);
                        }
                    }
                    Log.d("8888", "dataList: " + entities.size());
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Replacing the contents on the UI thread keeps the adapter from
                            // seeing a half-built list. Steps run in order: add self, sort,
                            // restore today's likes, post the rank, then redraw.
                            rankEntities.clear();
                            rankEntities.addAll(entities);
                            rankEntities.add(createSelfEntity());
                            sortByStepCount(rankEntities);
                            setClickTag();
                            getRankCount();
                            rankAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }

    private RankEntity createSelfEntity() {

        // The id is the current list size. With three followers already added, self gets id "3",
        // continuing the follower indices.
        String id = rankEntities.size() + "";
        String iconUrl = HitFitApplication.getInstance().getSession().getUrl();
        String name = MeFragment.registerName;
        // Today's step count comes from the local database, not the server. It is also the value
        // sortByStepCount parses.
        String stepCount = HtSportBaseDao.getInstance().getCurrentDaySteps();

        Log.d("8888", "getSelf: " + stepCount);
        String likes = likeCount + "";
        String taunts = tauntCount + "";
        String userId = HitFitApplication.getInstance().getSession().getUid() + "";
        Log.d("8888", "getSelf: " + userId);
        String sex = HitFitApplication.getInstance().getSession().getSex();
        // A missing sex is treated as "0".
        if (HitFitUtils.isNullOrEmpty(sex)) {
            sex = "0";
        }
        int realSex = Integer.parseInt(sex);
        // Session sex 0 maps to 1 and any other value to 2, the values updateTipBanner tests (1
        // shows the male icon).
        realSex = realSex == 0 ? 1 : 2;
        Message message = Message.obtain();
        message.obj = stepCount;
        message.what = SET_STEPS;
        // The header step text is updated through the handler with the same value placed in the
        // row.
        uiHandler.sendMessage(message);

        return new RankEntity(id, iconUrl, name, stepCount, likes, taunts, false, false, userId, realSex);
    }

    private void clearIncludeBackground() {
        rankInclude.setBackground(null);
    }


    private void loadBlurredBackground() {
        if (rankEntities.size() > 0) {
            // Uses the first row, the leader once sorted, and looks up that user's cached image
            // path by numeric id.
            String uri = UFileManager.getInstance().getCachedImagePath(Integer.parseInt(rankEntities.get(0).getUserId()));
            Bitmap bitmap;
            if (!HitFitUtils.isNullOrEmpty(uri)) {
                bitmap = BitmapFactory.decodeFile(uri);
            } else {
                // Falls back to the bundled image when there is no cached path or the file cannot
                // be decoded, so blur always gets a bitmap.
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.a);
            }
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.a);
            }
            Bitmap blurBitmap = BitmapUtils2.blur(bitmap, this);
            ivBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivBackground.setImageBitmap(blurBitmap);
        }
    }

    private void updateTipBanner() {
        // A separate loader and config of the same size are built here, so the header config and
        // its fallback bitmap are left unchanged.
        FinalBitmap loader = FinalBitmap.create(this);
        BitmapDisplayConfig config = loader.loadDefautConfig();
        config.setBitmapHeight(200);
        config.setBitmapWidth(200);
        config.setCornerPx(200);
        if (rankEntities.size() > 0) {
            String uri = UFileManager.getInstance().getCachedImagePath(Integer.parseInt(rankEntities.get(0).getUserId()));
            // A remote icon is shown only when the leader is someone else and has an icon URL that
            // is neither empty nor the text "null". Otherwise a placeholder is chosen by the
            // leader's sex.
            if (!rankEntities.get(0).getUserId().equals(HitFitApplication.getInstance().getSession().getUid()+"")
                    && !HitFitUtils.isNullOrEmpty(rankEntities.get(0).getIcon())
                    && !rankEntities.get(0).getIcon().equals("null")) {
                if (HitFitUtils.isNullOrEmpty(uri)) {
                    // Starts caching the leader's icon when no local path exists yet. In that case
                    // the display below gets "", so a later call picks up the cached file.
                    UFileManager.getInstance().updateImage(Integer.parseInt(rankEntities.get(0).getUserId()), rankEntities.get(0).getIcon());
                }
                loader.display(tipIcon, HitFitUtils.defaultIfEmpty(uri, ""), config);
            } else {
                if (rankEntities.get(0).getSex() == 1) {
                    tipIcon.setImageResource(R.drawable.btn_man_select);
                } else {
                    tipIcon.setImageResource(R.drawable.btn_woman_select);
                }
            }
            ivTip.setVisibility(View.VISIBLE);
            // The banner names the current leader.
            tipText.setText(getString(R.string.rank_occupy, rankEntities.get(0).getName()));
        }
        // Posted so the scroll runs after the pending layout changes, leaving the screen at the
        // top.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    private void toggleRankTip() {
        rankTip.setVisibility(rankTip.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }


    private List<RankEntity> sortByStepCount(List<RankEntity> entries) {
        // Sorts in place by descending step count; equal counts compare as 0. Collections.sort is
        // stable, so tied rows keep their prior order. For example, 500, 1200, 800 becomes 1200,
        // 800, 500. A step string that is not an integer makes parseInt throw.
        Collections.sort(entries, new Comparator<RankEntity>() {
            @Override
            public int compare(RankEntity rankEntity, RankEntity other) {
                int steps1 = Integer.parseInt(rankEntity.getStepCount());
                int steps2 = Integer.parseInt(other.getStepCount());
                if (steps1 == steps2) {
                    return 0;
                } else {
                    if (steps1 > steps2)
                        return -1;
                    else
                        return 1;
                }
            }
        });
        return entries;
    }

    private void scheduleDataRefresh() {
        // The first call schedules a fetch in three seconds; calls before it fires are ignored.
        // The flag is cleared just before the fetch runs.
        if (!refreshScheduled) {
            refreshScheduled = true;
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshScheduled = false;
                    fetchRankData();
                }
            }, 3000);
        }
    }

    private void fetchRankData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    try {
                        Session session = HitFitApplication.getInstance().getSession();
                        JSONArray uids = new JSONArray();
                        // Request ids are the keys of the stored followings map, sent as strings.
                        Map<String, FollowerEntity> followersMap = (Map<String, FollowerEntity>) PreferenceUtils.get(HitFitApplication.getInstance(), "MAP_FOLLOWINGS");
                        if (followersMap != null && followersMap.size() > 0) {
                            for (Map.Entry<String, FollowerEntity> entry : followersMap.entrySet()) {
                                uids.put(entry.getKey());
                            }
                        }
                        // The user's own uid is added only when logged in (non-zero). Two
                        // followings 12 and 34 with uid 7 give ["12","34","7"].
                        if (session.getUid() != 0)
                            uids.put(session.getUid() + "");
                        // Called on this background thread while holding LOCK;
                        // sendFollowingsRequest itself drops the call while a request is
                        // outstanding.
                        sendFollowingsRequest(uids.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Every reply clears requesting and stops the refresh animation. The
     * finally block always redraws the background and the tip banner, even after a parse error.
     */
    private void parseRankList(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            // A non-zero code skips parsing; only the finally block then runs.
            if (code == 0) {
                // getJSONArray throws JSONException when "data" is missing, so a reply without it
                // goes to the catch. An empty array only stops the refresh animation.
                JSONArray json = jsonObject.getJSONArray("data");
                if (json == null || json.length() <= 0) {
                    if (refreshing) {
                        customView.stopRefresh();
                        refreshing = false;
                    }
                } else {
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject jsonInfo = (JSONObject) json.get(i);
                        // All fields are read as strings, and "Sex" is parsed to an int. A missing
                        // key throws JSONException, so rows already merged from this reply stay
                        // and the remaining rows are skipped.
                        RankEntity rankEntity = new RankEntity(i + "", jsonInfo.getString("Head_url"), jsonInfo.getString("Rank_name"),
                                jsonInfo.getString("Steps"), jsonInfo.getString("up"), jsonInfo.getString("down"),
                                false, false, jsonInfo.getString("UserID"), Integer.parseInt(jsonInfo.getString("Sex")));
                        // Server rows replace local rows with the same user id, so server values
                        // overwrite the "0" likes and taunts from loadFollowerEntities.
                        addOrReplaceEntity(rankEntity);
                    }
                    // Sort first, since setClickTag and getRankCount work on positions in the
                    // sorted list.
                    sortByStepCount(rankEntities);
                    setClickTag();
                    getRankCount();
                    if (refreshing) {
                        customView.stopRefresh();
                        refreshing = false;
                    }
                    progressBar.setVisibility(View.GONE);
                    // The adapter redraw goes through uiHandler, so it runs on the handler's
                    // thread.
                    uiHandler.sendEmptyMessage(REFRESH_UI);
                }
                requesting = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            requesting = false;
            if (refreshing) {
                customView.stopRefresh();
                refreshing = false;
            }
            // Runs after every reply so the background and tip banner follow whoever now leads the
            // list.
            loadBlurredBackground();
            updateTipBanner();
            if (progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.GONE);
        }
    }

    private void addOrReplaceEntity(RankEntity remoteEntity) {

        // On an empty list the entity is added here; the scan below then finds it and sets it onto
        // itself, leaving exactly one copy.
        if (rankEntities != null && rankEntities.size() == 0) {
            rankEntities.add(remoteEntity);
        }

        if (rankEntities != null && rankEntities.size() > 0) {
            boolean containFlag = false;
            int targetIndex = 0;
            // The scan does not stop early, so with duplicate ids the last matching index is
            // replaced. For example, list ids [5, 9] and remote id 9 replaces index 1, while
            // remote id 3 is appended.
            for (int i = 0; i < rankEntities.size(); i++) {
                if (rankEntities.get(i).getUserId().equals(remoteEntity.getUserId())) {
                    containFlag = true;
                    targetIndex = i;
                }
            }

            if (containFlag) {
                rankEntities.set(targetIndex, remoteEntity);
            } else {
                rankEntities.add(remoteEntity);
            }
        }


    }

    private void sendFollowingsRequest(String jsonArrayUids) {
        try {
            // While requesting is set, later calls are dropped; parseRankList clears it when a
            // reply arrives.
            if (jsonArrayUids != null && !requesting) {
                // The list is redrawn before the request is sent.
                uiHandler.sendEmptyMessage(REFRESH_UI);
                leaderboardManager.requestRankData(jsonArrayUids);
                requesting = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadSelfIcon() {
        Session session = HitFitApplication.getInstance().getSession();
        // Only when the session has no icon URL but a head URL is saved in preferences is the
        // cached file for the user's uid shown instead.
        if (HitFitUtils.isNullOrEmpty(session.getUrl()) && !HitFitUtils.isNullOrEmpty(PreferenceUtils.getString(HitFitApplication.getInstance(), PrefKeys.headUrl, ""))) {
            String uri = UFileManager.getInstance().getCachedImagePath(session.getUid());
            bitmapLoader.display(rankIcon, HitFitUtils.defaultIfEmpty(uri, ""), displayConfig);
        }
    }

    /**
     * 将图标切换为选中状态并禁用点击
     *
     * @param view
     */
    private void showSelectedIcon(TextView view, int drawableId) {
        // setCompoundDrawables uses the drawable's current bounds, so they are set to its minimum
        // size first or it may not appear.
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, drawable, null, null);
        view.setEnabled(false);
        rankAdapter.notifyDataSetChanged();
    }

    /**
     * 下拉刷新
     */
    private class XRefreshViewListener extends XRefreshView.SimpleXRefreshListener {

        @Override
        public void onRefresh() {
            // A new load starts only when no rank request is pending. refreshing is set either
            // way, so the next parsed reply stops the animation.
            if (!requesting) {
                loadFollowerEntities();
                fetchRankData();
            }
            refreshing = true;
        }
    }

    private void setTopDrawable(TextView view, int drawableId) {
        // Bounds must be set before setCompoundDrawables, as in showSelectedIcon. This version
        // leaves the view enabled and does not redraw the list.
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, drawable, null, null);
    }

}
