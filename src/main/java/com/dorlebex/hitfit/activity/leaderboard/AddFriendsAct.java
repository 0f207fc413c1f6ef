/*
 * Runs an add-friends screen with three lists of users: suggested contacts, name-search results,
 * and a record of recently found users kept in preferences under PrefKeys.listSearch. Server
 * replies reach responseListener, which is registered with the RankRequester singleton in
 * initViews and removed in onDestroy. Code 4098 fills contactList and code 4114 fills searchList
 * and saves the hit to the record. Taps on an unfollowed user follow at once, while taps on a
 * followed user open a confirm dialog that posts a Message to handler, which does the unfollow.
 * The following and follower counts are read back from preference maps after each change.
 */
package com.dorlebex.hitfit.activity.leaderboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.dorlebex.hitcommon.entity.FollowerEntity;
import com.dorlebex.hitfit.adapter.FollowerAdapter;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.db.LeaderBoardMessageDao;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.ui.IOSDialog;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.aiven.framework.model.controlMode.interf.INotification;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own editor-action and focus listener for etSearch, so searching and hiding
 * the keyboard are handled in onEditorAction and onFocusChange below.
 */
public class AddFriendsAct extends BaseActivity implements View.OnFocusChangeListener, TextView.OnEditorActionListener {

    @BindView(R.id.rank_back)
    ImageView rankBack;
    @BindView(R.id.rand_title)
    TextView randTitle;
    @BindView(R.id.rank_add)
    ImageView rankAdd;
    @BindView(R.id.activity_add_friends)
    RelativeLayout activityAddFriends;
    @BindView(R.id.img_following)
    ImageView imgFollowing;
    @BindView(R.id.tv_following)
    TextView tvFollowing;
    @BindView(R.id.tv_following_value)
    TextView tvFollowingValue;
    @BindView(R.id.Rl_following)
    RelativeLayout RlFollowing;
    @BindView(R.id.img_followers)
    ImageView imgFollowers;
    @BindView(R.id.tv_follower)
    TextView tvFollower;
    @BindView(R.id.tv_follower_value)
    TextView tvFollowerValue;
    @BindView(R.id.Rl_follower)
    RelativeLayout RlFollower;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rank_layout)
    LinearLayout rankLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.search_back)
    ImageView searchBack;
    @BindView(R.id.search_title)
    TextView searchTitle;
    @BindView(R.id.tv_clean)
    TextView tvClean;
    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;
    @BindView(R.id.search_record)
    LinearLayout searchRecord;
    @BindView(R.id.search_layout)
    RelativeLayout search_Layout;
    @BindView(R.id.lv_search)
    ListView lvSearch;
    @BindView(R.id.lv_record)
    ListView lvRecord;
    @BindView(R.id.custom_search)
    XRefreshView customSearch;
    @BindView(R.id.custom_view)
    XRefreshView customView;
    @BindView(R.id.lv_contacts)
    ListView lvContacts;

    /**
     * Each adapter is built over one of the lists below and is paired with the click listener for
     * that list. The code refills those lists in place with clear and addAll, then calls
     * notifyDataSetChanged.
     */
    FollowerAdapter contactsAdapter;
    FollowerAdapter searchAdapter;
    FollowerAdapter recordAdapter;

    /**
     * contactList holds suggested users, searchList holds the current search hit, and recordList
     * holds past hits, newest first.
     */
    List<FollowerEntity> contactList = new ArrayList<>();
    List<FollowerEntity> searchList = new ArrayList<>();
    List<FollowerEntity> recordList = new ArrayList<>();

    /**
     * Built once and registered with RankRequester, then removed in onDestroy so no replies arrive
     * after the activity is gone.
     */
    RankRequester.ResponseListener responseListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        // Views must be bound before initViews touches them. refreshRecordList must run after
        // initViews because it uses recordAdapter, which is created there.
        ButterKnife.bind(this);
        initViews();
        initListeners();
        refreshRecordList();
    }

    private void initViews() {
        randTitle.setText(getString(R.string.add_friends));
        rankAdd.setVisibility(View.GONE);
        searchTitle.setText("Search");
        contactsAdapter = new FollowerAdapter(this, contactList, contactsClickListener);
        searchAdapter = new FollowerAdapter(this, searchList, searchClickListener);
        lvSearch.setAdapter(searchAdapter);
        // recordList is replaced before recordAdapter is constructed, so the adapter is built over
        // the loaded record rather than the empty initial list.
        recordList = loadRecentList();
         recordAdapter = new FollowerAdapter(this, recordList, recordClickListener);
        lvRecord.setAdapter(recordAdapter);
        customSearch.setPullLoadEnable(false);

        lvContacts.setAdapter(contactsAdapter);
        customView.setPullLoadEnable(false);

        // The null check keeps the listener from being created and registered more than once.
        if (responseListener == null) {
            responseListener = new RankRequester.ResponseListener() {
                @Override
                public void error(int errCode) {
                    Log.d("leaderboard1", "error: " + errCode);
                }

                @Override
                public void response(int requestCode, String rspMsg) {
                    Log.d("leaderboard1", "response: add firend " + rspMsg);
                    // contacts list
                    if (requestCode == 4098) {
                        // The server list is parsed only while the DAO rank map has 6 or fewer
                        // entries. Above that, refreshContacts has already filled contactList from
                        // the DAO. Either way the refresh spinner is stopped and the adapter
                        // redrawn.
                        if(LeaderBoardMessageDao.getInstance().getRankMapSize()<=6)
                            parseFollowerList(rspMsg, contactList);
                        customView.stopRefresh();
                        contactsAdapter.notifyDataSetChanged();
                    }

                    // search result
                    if (requestCode == 4114) {
                        try {
                            // This clears searchList and reloads the record before the new hit is
                            // parsed. The hit that parseSearchResult saves therefore shows in
                            // recordList only on the next refresh.
                            refreshRecordList();
                            JSONObject jsonNode = new JSONObject(rspMsg);
                            String code = jsonNode.getString("code");
                            // A code of "1" means no user matched. Any other code is parsed as a
                            // result. The input is cleared in both cases, but only if the JSON
                            // parsed.
                            if (code.equals("1"))
                                showToast(getString(R.string.uer_not_found));
                            else
                                parseSearchResult(rspMsg, searchList);
                            etSearch.setText("");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The search-result section is shown only when a hit was added, and hidden
                        // otherwise.
                        if(searchList.size()>0){
                            searchLayout.setVisibility(View.VISIBLE);
                            searchRecord.setVisibility(View.VISIBLE);
                        }else{
                            searchLayout.setVisibility(View.GONE);
                        }
                        searchAdapter.notifyDataSetChanged();
                    }
                }
            };

            RankRequester.getInstance().addListener(responseListener);
        }
        // Loads contacts as soon as the views and listener are ready.
        refreshContacts();
    }

    private void initListeners() {
        etSearch.setOnEditorActionListener(this);
        etSearch.setOnFocusChangeListener(this);
        // Pulling the contacts list re-runs refreshContacts. The spinner is stopped either there
        // or in the 4098 reply.
        customView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContacts();
            }
        });
        // The record comes from local preferences, so the spinner can be stopped right after
        // reloading.
        customSearch.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRecordList();
                customSearch.stopRefresh();
            }
        });
    }

    @OnClick({R.id.tv_search, R.id.Rl_following, R.id.Rl_follower, R.id.tv_clean, R.id.search_back, R.id.rank_back})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Switches from the ranking layout to the search layout and focuses the input.
            case R.id.tv_search:
                search_Layout.setVisibility(View.VISIBLE);
                rankLayout.setVisibility(View.GONE);
                etSearch.requestFocus();
                break;
            case R.id.Rl_following:
                // Request codes 1001 and 1002 are checked in onActivityResult to refresh counts
                // and follow states when FollowerAct returns.
                intent = new Intent(this, FollowerAct.class);
                intent.putExtra("state", "following");
                startActivityForResult(intent, 1001);
                break;
            case R.id.Rl_follower:
                intent = new Intent(this, FollowerAct.class);
                intent.putExtra("state", "follow");
                startActivityForResult(intent, 1002);
                break;
            case R.id.tv_clean:
                // Clears the stored record by loading, emptying and saving it back. When nothing
                // was stored, null is passed to saveObject.
                List<FollowerEntity> list = (List<FollowerEntity>) PreferenceUtils.getObject(HitFitApplication.getInstance(), PrefKeys.listSearch);
                if (list != null) {
                    list.clear();
                }
                PreferenceUtils.saveObject(HitFitApplication.getInstance(), PrefKeys.listSearch, list);
                refreshRecordList();
                break;

            case R.id.search_back:
                exitSearch();
                break;
            case R.id.rank_back:
                finish();
                break;
        }
    }

    /**
     * Shows the sizes of the maps stored under "MAP_FOLLOWINGS" and "MAP_FOLLOWS". If a map is
     * missing, its count text is left unchanged.
     */
    private void refreshCounts() {
        Map<String, FollowerEntity> map = (Map<String, FollowerEntity>) PreferenceUtils.getObject(HitFitApplication.getInstance(), "MAP_FOLLOWINGS");
        if (map != null) {
            tvFollowingValue.setText(String.valueOf(map.size()));
        }
        map = (Map<String, FollowerEntity>) PreferenceUtils.getObject(HitFitApplication.getInstance(), "MAP_FOLLOWS");
        if (map != null) {
            tvFollowerValue.setText(String.valueOf(map.size()));
        }
    }

    /**
     * The record is stored oldest first, because saveRecentFollower appends new entries and drops
     * index 0. Reversing it gives newest first: stored [A,B,C] becomes [C,B,A]. Returns an empty
     * list when nothing is stored.
     */
    private List<FollowerEntity> loadRecentList() {
        List<FollowerEntity> list = (List<FollowerEntity>) PreferenceUtils.getObject(HitFitApplication.getInstance(), PrefKeys.listSearch);
        if (list != null) {
            Collections.reverse(list);
            return list;
        }
        return new ArrayList<>();
    }

    /**
     * Also empties searchList and hides its section, so leaving or refreshing search always drops
     * the last hit. The record section and the clear button are shown only when the record is
     * non-empty.
     */
    private void refreshRecordList() {
        if(searchList!=null){
            searchList.clear();
            searchLayout.setVisibility(View.GONE);
        }
        recordList.clear();
        recordList.addAll(loadRecentList());
        recordAdapter.notifyDataSetChanged();
        if(recordList.size()>0){
            searchRecord.setVisibility(View.VISIBLE);
            tvClean.setVisibility(View.VISIBLE);
        }else{
            searchRecord.setVisibility(View.GONE);
            tvClean.setVisibility(View.GONE);
        }

    }

    /**
     * Two thresholds on the DAO rank map size decide the path. With a size of 4, it only requests
     * (the list arrives in the 4098 reply). With 10, it requests and also shows the DAO list. With
     * 30, it shows the DAO list without requesting. SendCmdByTime runs only on the DAO path.
     */
    void refreshContacts() {
        if(LeaderBoardMessageDao.getInstance().getRankMapSize()<=24){
            RankRequester.getInstance().requestRandomFriend();
        }
        if(LeaderBoardMessageDao.getInstance().getRankMapSize()>6){
            contactList.clear();
            contactList.addAll(LeaderBoardMessageDao.getInstance().getRankList());
            customView.stopRefresh();
            contactsAdapter.notifyDataSetChanged();
            LeaderBoardMessageDao.getInstance().SendCmdByTime();
        }
    }


    /**
     * Restores the ranking layout and refreshes records, contacts and counts so changes made while
     * searching are visible.
     */
    void exitSearch() {
        search_Layout.setVisibility(View.GONE);
        rankLayout.setVisibility(View.VISIBLE);
        etSearch.setText("");
        etSearch.clearFocus();
        refreshRecordList();
        refreshContacts();
        refreshCounts();
    }

    /**
     * what selects the list (201 search, 202 contacts, 203 record), and position indexes into it
     * when the handler runs. That list must not shrink between showing the dialog and confirming
     * it.
     */
    private void showConfirmDialog(int position,int what) {

        // The confirm listener is attached only when the dialog has a window, but the dialog is
        // shown either way.
        IOSDialog dialog = new IOSDialog(this, R.layout.dialog_follow);

        if (null != dialog.getWindow()) {
            TextView btnConfirm = dialog.getWindow().findViewById(R.id.confirm);
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list selector travels in what and the index in arg1. sendMessage queues
                    // the message, so handler reads the list after this click returns.
                    Message message = Message.obtain();
                    message.what = what;
                    message.arg1 = position;
                    handler.sendMessage(message);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * A touch that starts outside etSearch clears its focus, which triggers onFocusChange to hide
     * the keyboard. The event is then dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(etSearch, ev)) {
                etSearch.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * On type 20, each non-empty list has its last item removed and re-added with a redraw after
     * each step. For example, [A,B,C] becomes [A,B], then [A,B,C] again. The order ends unchanged,
     * but each adapter redraws. The same temp list is reused, so it is cleared first.
     */
    @Override
    public void handNotification(INotification notification) {
        if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {
            int type = notification.getType();
            if (type == 20) {
                List<FollowerEntity> lists = new ArrayList<>();
                if (contactList.size() > 0) {
                    lists.add(contactList.remove(contactList.size() - 1));
                    contactsAdapter.notifyDataSetChanged();
                    contactList.addAll(lists);
                    contactsAdapter.notifyDataSetChanged();
                }

                if (searchList.size() > 0){
                    lists.clear();
                    lists.add(searchList.remove(searchList.size() - 1));
                    searchAdapter.notifyDataSetChanged();
                    searchList.addAll(lists);
                    searchAdapter.notifyDataSetChanged();
                }
                if (recordList.size() > 0) {
                    lists.clear();
                    lists.add(recordList.remove(recordList.size() - 1));
                    recordAdapter.notifyDataSetChanged();
                    recordList.addAll(lists);
                    recordAdapter.notifyDataSetChanged();

                }
            }
        }
    }

    /**
     * Compares the touch's raw coordinates with the view's position in its window. The bounds are
     * strict: with left 100 and width 200, x=150 is inside, while x=300 is outside because right
     * is 300. Returns false for a null or non-EditText view.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads a single user from the "data" object. The entity returned by updateFollowState
     * replaces the parsed one, so the stored follow state is used. The user is added at index 0
     * and saved to the record only if its id is not already in the list.
     */
    private void parseSearchResult(String orgStr, List<FollowerEntity> list) {
        JSONObject jsonObject;
        JSONObject jsonNode;
        FollowerEntity entity;
        try {
            jsonObject = new JSONObject(orgStr);
            jsonNode = jsonObject.getJSONObject("data");
            entity = new FollowerEntity();
            entity.setName(jsonNode.getString("Rank_name"));
            entity.setUserId(Integer.parseInt(jsonNode.getString("UserID")));
            entity.setSex(jsonNode.getString("Sex"));
            entity.setIcon(jsonNode.getString("Head_url"));
            entity.setState(false);

            entity = FollowingStore.getInstance().updateFollowState(entity);

            if(isNotInList(list,entity)){
                list.add(0,entity);
                saveRecentFollower(entity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list returns false, so the caller adds nothing. An empty list returns true. Users are
     * matched by user id only.
     */
    private boolean isNotInList(List<FollowerEntity> list, FollowerEntity follower){
        if (list == null) {
            return false;
        }
        if(list.size()>0){
            for (FollowerEntity item : list) {
                if (item.getUserId() == follower.getUserId()) {
                    return false;
                }
            }
        }

         return true;
     }

    /**
     * Replaces a matching entry with follower and moves it to index 0, so both lists then share one
     * instance and show the same follow state. If no user id matches, nothing changes.
     */
    private void moveToTop(List<FollowerEntity> list, FollowerEntity follower) {
        // When a match is moved to index 0, the items before it shift down by one. This leaves
        // index i holding an item already checked, so each remaining item is still visited once.
        // For example, [X,Y,M,Z] with M matching becomes [M',X,Y,Z] and the next check is Z.
        for (int i = 0; i < list.size(); i++) {
            FollowerEntity entity = list.get(i);
            if (entity.getUserId() == follower.getUserId()) {
                    list.remove(entity);
                    list.add(0,follower);
            }
        }
    }

    /**
     * The list is cleared before parsing, so a malformed reply leaves it empty or holding only the
     * entries read before the error. The signed-in user's own id is skipped. For example, ids
     * [5,7,9] with session uid 7 yield [5,9].
     */
    private void parseFollowerList(String orgStr, List<FollowerEntity> list) {
        FollowerEntity entity;
        JSONObject jsonObject;
        JSONObject jsonNode;
        JSONArray jsonArray;
        Session session = HitFitApplication.getInstance().getSession();
        list.clear();
        try {
            jsonObject = new JSONObject(orgStr);
            jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonNode = jsonArray.getJSONObject(i);
                entity = new FollowerEntity();
                entity.setName(jsonNode.getString("Rank_name"));
                entity.setUserId(Integer.parseInt(jsonNode.getString("UserID")));
                entity.setSex(jsonNode.getString("Sex"));
                entity.setIcon(jsonNode.getString("Head_url"));
                entity.setState(false);
                entity = FollowingStore.getInstance().updateFollowState(entity);
                if (session.getUid() != entity.getUserId())
                    list.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The existing entry with the same id is removed and the entity is appended as newest. The
     * list is capped at 10 by dropping index 0, the oldest. For example, 10 entries plus a new id
     * gives 11, then one is dropped to leave 10. A repeated id keeps the size and just moves to
     * the end. The entity's current follow state is what gets saved.
     */
    private void saveRecentFollower(FollowerEntity entity) {
        List<FollowerEntity> list = (List<FollowerEntity>) PreferenceUtils.getObject(HitFitApplication.getInstance(), PrefKeys.listSearch);
        if (list != null) {
            removeFromList(entity, list);
            list.add(entity);
            if (list.size() > 10) {
                list.remove(0);
            }
        } else {
            list = new ArrayList<>();
            list.add(entity);
        }
        PreferenceUtils.saveObject(HitFitApplication.getInstance(), PrefKeys.listSearch, list);
    }

    /**
     * The break is required, because continuing a for-each after list.remove would throw
     * ConcurrentModificationException.
     */
    private void removeFromList(FollowerEntity entity, List<FollowerEntity> list) {
        for (FollowerEntity item : list) {
            if (item.getUserId() == entity.getUserId()) {
                list.remove(item);
                break;
            }
        }
    }

    @Override
    public String[] listNotificationInterests() {
        // Names the one notification that handNotification acts on.
        return new String[]{"RES_PROJECT_PUBLIC"};
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so counts and states refresh however FollowerAct ended. Each
        // contact is replaced at the same index with its state from FollowingStore.
        if (requestCode == 1001 || requestCode == 1002) {
            refreshCounts();
            for (int i = 0; i < contactList.size(); i++) {
                FollowerEntity entity = contactList.get(i);
                FollowerEntity updated = FollowingStore.getInstance().updateFollowState(entity);
                contactList.remove(entity);
                contactList.add(i, updated);
            }
            contactsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes contacts and counts whenever the screen becomes visible again.
        refreshContacts();
        refreshCounts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RankRequester.getInstance().removeListener(responseListener);
    }

    /**
     * Handles unfollows confirmed in the dialog. The search and record cases also save the entity
     * to the record and mirror it into the other list with moveToTop. The contacts case only
     * redraws its own list. The default case returns early, so unknown codes skip refreshCounts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                // confirmed unfollow from the search, contacts or record list
                switch (msg.what) {
                    case 201: {
                        // arg1 is read against searchList as it is now, so the list must still
                        // hold that index.
                        FollowerEntity entity = searchList.get(msg.arg1);
                        FollowingStore.getInstance().sendLike(entity.getUserId(), 4);
                        FollowingStore.getInstance().unfollow(entity);
                        // Flipping state turns a followed user into an unfollowed one, because
                        // only followed users reach the dialog.
                        entity.setState(!entity.getState());
                        saveRecentFollower(entity);
                        moveToTop(recordList, entity);
                        searchAdapter.notifyDataSetChanged();
                        recordAdapter.notifyDataSetChanged();
                    }
                    break;
                    case 202: {
                        FollowerEntity entity = contactList.get(msg.arg1);
                        FollowingStore.getInstance().sendLike(entity.getUserId(), 4);
                        FollowingStore.getInstance().unfollow(entity);
                        entity.setState(!entity.getState());
                        contactsAdapter.notifyDataSetChanged();
                    }
                    break;
                    case 203: {
                        FollowerEntity entity = recordList.get(msg.arg1);
                        FollowingStore.getInstance().sendLike(entity.getUserId(), 4);
                        FollowingStore.getInstance().unfollow(entity);
                        entity.setState(!entity.getState());
                        saveRecentFollower(entity);
                        moveToTop(searchList, entity);
                        recordAdapter.notifyDataSetChanged();
                        searchAdapter.notifyDataSetChanged();
                    }
                    break;
                    default:
                        return;
                }
                refreshCounts();
            }
        }
    };

    /**
     * A followed user opens the dialog with code 202. Otherwise the user is followed only if
     * FollowingStore allows more follows, and is then removed from the DAO rank data. Counts are
     * refreshed on every tap.
     */
    ItemClickListener contactsClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            FollowerEntity entity = contactList.get(position);
            contactsAdapter.notifyDataSetChanged();
            if (entity.getState()) {

                showConfirmDialog(position, 202);
            } else {
                if (FollowingStore.getInstance().canFollowMore()) {
                    FollowingStore.getInstance().sendLike(entity.getUserId(), 1);
                    FollowingStore.getInstance().follow(entity);
                    entity.setState(!entity.getState());
                    LeaderBoardMessageDao.getInstance().removeFollow(entity);
                } else {
                    Toast.makeText(AddFriendsAct.this, "" + getString(R.string.not_follow), Toast.LENGTH_SHORT).show();
                }
            }
            refreshCounts();
        }
    };

    /**
     * Works like the contacts listener, but a follow also saves the user to the record and moves
     * the same instance to the top of recordList, so both lists show one state.
     */
    ItemClickListener searchClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            FollowerEntity entity = searchList.get(position);


            if (entity.getState()) {
                showConfirmDialog(position, 201);
            } else {
                if (FollowingStore.getInstance().canFollowMore()) {
                    FollowingStore.getInstance().sendLike(entity.getUserId(), 1);
                    FollowingStore.getInstance().follow(entity);
                    entity.setState(!entity.getState());
                    LeaderBoardMessageDao.getInstance().removeFollow(entity);
                    saveRecentFollower(entity);
                    moveToTop(recordList, entity);
                } else {
                    Toast.makeText(AddFriendsAct.this, "" + getString(R.string.not_follow), Toast.LENGTH_SHORT).show();
                }
            }
            searchAdapter.notifyDataSetChanged();
            recordAdapter.notifyDataSetChanged();
            refreshCounts();
        }
    };

    /**
     * Mirrors the search listener, but the moved instance goes to the top of searchList.
     */
    ItemClickListener recordClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            FollowerEntity entity = recordList.get(position);
            if (entity.getState()) {
                showConfirmDialog(position, 203);
            } else {
                if (FollowingStore.getInstance().canFollowMore()) {
                    FollowingStore.getInstance().sendLike(entity.getUserId(), 1);
                    FollowingStore.getInstance().follow(entity);
                    entity.setState(!entity.getState());
                    saveRecentFollower(entity);
                    moveToTop(searchList, entity);
                } else
                    Toast.makeText(AddFriendsAct.this, "" + getString(R.string.not_follow), Toast.LENGTH_SHORT).show();
            }
            searchAdapter.notifyDataSetChanged();
            recordAdapter.notifyDataSetChanged();
            refreshCounts();
        }
    };

    /**
     * Implemented by the three listeners above. Each receives an index into the list its adapter
     * was built over.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled and returns true. Other actions return false and keep
        // their default behavior.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (HitFitUtils.isNullOrEmpty(etSearch.getText().toString().trim())) {
                showToast("searcher is null");
            } else {
                // The trimmed text is sent. The reply comes back as request code 4114 in
                // responseListener. Clearing focus hides the keyboard.
                RankRequester.getInstance().sendFriendRequestByName(etSearch.getText().toString().trim());
                etSearch.clearFocus();
            }
            return true;
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        // Back from search mode returns to the ranking layout instead of closing the screen.
        if (search_Layout.getVisibility() == View.VISIBLE) {
            exitSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Registered only on etSearch, so losing focus there always hides the keyboard.
        if (!hasFocus) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0); //强制隐藏键盘
        }
    }


}
