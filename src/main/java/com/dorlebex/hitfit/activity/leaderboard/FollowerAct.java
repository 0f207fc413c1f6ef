/*
 * Shows either the user's followers or the users they follow, chosen by the "state" intent extra:
 * "follow" reads the "MAP_FOLLOWS" preference map and asks FollowingStore for each entry's follow
 * state, any other value reads "MAP_FOLLOWINGS" and marks every entry as followed. Both lists are
 * sorted by add time, newest first. A tap on a row either follows at once, when FollowingStore
 * allows more follows, or opens a confirmation dialog whose confirm button posts message 201 or
 * 202 with the row position in arg1 to handler, which performs the unfollow. Pull-to-refresh asks
 * RankRequester for messages and a 4101 response reloads after one second, while a
 * "RES_PROJECT_PUBLIC" notification of type 20 reloads after 1.5 seconds. The activity registers
 * with RankRequester in onCreate and removes itself in onDestroy.
 */
package com.dorlebex.hitfit.activity.leaderboard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.dorlebex.hitfit.ui.IOSDialog;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.aiven.framework.model.controlMode.interf.INotification;

public class FollowerAct extends BaseActivity implements RankRequester.ResponseListener {

  @BindView(R.id.rank_back)
  ImageView rankBack;
  @BindView(R.id.rand_title)
  TextView randTitle;
  @BindView(R.id.rank_add)
  ImageView rankAdd;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.lv_contacts)
  ListView lvContacts;
  @BindView(R.id.activity_follower)
  LinearLayout activityFollower;
  @BindView(R.id.custom_view)
  XRefreshView customView;

  /**
   * Replaced by a new adapter on every loadFollowers() call; the handler and row listener always
   * notify whichever adapter is current.
   */
  FollowerAdapter adapter;

  /**
   * Overwritten in onCreate by the "state" extra before loadFollowers() first reads it; "follow"
   * selects the followers list, any other value the followings list.
   */
  private String mode = "";

  /**
   * Shared with the adapter; the positions carried in dialog messages index into this list, so
   * they stay valid only while it is not rebuilt between the tap and the confirm.
   */
  List<FollowerEntity> followers = new ArrayList<>();
  /**
   * True while a delayed reload is pending, so several notifications inside the 1.5 second window
   * lead to a single reload.
   */
  boolean refreshing;

  /**
   * Orders entries by add time descending: with add times 200 and 100 the difference is 100 > 0,
   * so -1 is returned and the entry with 200 comes first.
   */
  Comparator timeComparator = new Comparator() {
    @Override
    public int compare(Object o1, Object o2) {
      return compareEntities((FollowerEntity) o1, (FollowerEntity) o2);
    }

    public int compareEntities(FollowerEntity first, FollowerEntity second) {
      if (first.getAddTime() - second.getAddTime() > 0) {
        return -1;
      } else if (first.getAddTime() - second.getAddTime() < 0) {
        return 1;
      } else {
        return 0;
      }
    }
  };

  /**
   * Created while the activity is constructed on the main thread, so messages and posted runnables
   * run on the UI thread where the list and adapter may be touched.
   */
  Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      if (msg != null){
        switch (msg.what){
          // Followers mode: the follower stays in the list and only its state flips back to not
          // followed after the unfollow and the type 4 notice.
          case 201:
            FollowerEntity followerEntity  = followers.get(msg.arg1);
            FollowingStore.getInstance().sendLike(followerEntity.getUserId(), 4);  //取关被关注者
            FollowingStore.getInstance().unfollow(followerEntity);
            followerEntity.setState(!followerEntity.getState());
            break;
          // Followings mode: the unfollowed user is removed from the list, so its row disappears
          // after the notify below.
          case 202:
            FollowerEntity follower = followers.get(msg.arg1);
            FollowingStore.getInstance().unfollow(follower);
            followers.remove(follower);
            FollowingStore.getInstance().sendLike(follower.getUserId(), 4);    //取关关注者
            break;
          default:
            // Unknown message codes return before the adapter is notified.
            return;
        }
        adapter.notifyDataSetChanged();
      }
    }
  };

  AddFriendsAct.ItemClickListener actionListener = new AddFriendsAct.ItemClickListener() {
    @Override
    public void onItemClick(int pos) {
      // pos comes from the adapter and indexes the current followers list.
      FollowerEntity item = followers.get(pos);
      if (mode.equals("follow")) {
        // A row not yet followed is followed at once, with no dialog, and its entry is removed
        // from LeaderBoardMessageDao's follow records.
        if(!item.getState()) {
          if (FollowingStore.getInstance().canFollowMore()) {
            FollowingStore.getInstance().sendLike(item.getUserId(), 1);    //关注操作
            FollowingStore.getInstance().follow(item);
            item.setState(!item.getState());
            LeaderBoardMessageDao.getInstance().removeFollow(item);
          } else {
            // Shown when FollowingStore reports the follow limit is reached; the row state is left
            // unchanged.
            Toast.makeText(FollowerAct.this, ""+ getString(R.string.not_follow), Toast.LENGTH_SHORT).show();
          }
        }else {
          // A followed row only asks for confirmation here; the unfollow itself happens in handler
          // case 201.
          showConfirmDialog(pos, 201);
        }
      } else {
        // In followings mode only rows whose state is followed open the unfollow dialog; other
        // taps do nothing but refresh the list.
        if (item.getState()) {
          showConfirmDialog(pos, 202);
        }
      }
      adapter.notifyDataSetChanged();
    }
  };

  @OnClick(R.id.rank_back)
  public void onClick() {
    finish();
  }

  /**
   * Coalesces reload requests: the first call sets refreshing and posts one reload, later calls
   * are ignored until that reload runs and clears the flag.
   */
  private void scheduleRefresh() {
    if (!refreshing) {
      refreshing = true;
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          refreshing = false;
          loadFollowers();
        }
      }, 1500L);
    }
  }

  /**
   * Shows the confirm dialog for row pos; what selects the handler case, 201 for followers mode or
   * 202 for followings mode.
   */
  private void showConfirmDialog(final int pos, final int what) {
    final IOSDialog dialog = new IOSDialog(FollowerAct.this, R.layout.dialog_follow);
    // The confirm button is wired only when the dialog has a window to search; the dialog is shown
    // either way.
    if (dialog.getWindow() != null) {
      TextView txtConfirm = (TextView) dialog.getWindow().findViewById(R.id.confirm);
      txtConfirm.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Message message = Message.obtain();
          message.what = what;
          message.arg1 = pos;
          // The message carries both the action code and the row position, so handleMessage needs
          // no other state from this dialog.
          handler.sendMessage(message);
          dialog.dismiss();
        }
      });
    }
    dialog.show();
  }

  @Override
  public void handNotification(INotification notification) {
    // Only "RES_PROJECT_PUBLIC" is delivered here, as declared in listNotificationInterests, and
    // only its type 20 triggers a reload.
    if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {
      if (notification.getType() == 20) {
        scheduleRefresh();
      }
    }
  }

  @Override
  public void response(int type, String data) {
    // For the 4101 result the list is reloaded from preferences after one second and the
    // pull-to-refresh spinner is stopped; other types are ignored.
    if (type == 4101) {
      // 加载数据
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          loadFollowers();
          customView.stopRefresh();
        }
      }, 1000);
    }
  }

  @Override
  public void error(int type) {
    // On failure the spinner is stopped and the current list is kept as it is.
    customView.stopRefresh();
  }

  @Override
  public String[] listNotificationInterests() {
    return new String[]{"RES_PROJECT_PUBLIC"};
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_follower);
    // Views must be bound before rankAdd, customView and the list are used below.
    ButterKnife.bind(this);
    registerListener();
    rankAdd.setVisibility(View.GONE);
    // mode must be set before loadFollowers(), which branches on it.
    mode = getIntent().getStringExtra("state");
    customView.setPullLoadEnable(false);
    loadFollowers();
    customView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
      @Override
      public void onRefresh() {
        RankRequester.getInstance().requestMessages();
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    RankRequester.getInstance().removeListener(this);
  }

  private void registerListener() {
    RankRequester.getInstance().addListener(this);
  }

  /**
   * Rebuilds the list from the stored preference maps, creating a fresh adapter each time, then
   * sorts it by add time and redraws.
   */
  private void loadFollowers() {
    followers.clear();
    adapter = new FollowerAdapter(this, followers, actionListener);
    lvContacts.setAdapter(adapter);
    if (mode.equals("follow")) {
      randTitle.setText(getString(R.string.add_followers));
      tvTitle.setText(getString(R.string.add_followers));
      Map followerMap = (Map) PreferenceUtils.readObject(HitFitApplication.getInstance(), "MAP_FOLLOWS");
      if (followerMap != null && followerMap.size() > 0) {
        Collection<FollowerEntity> followerValues = (followerMap.values());
        for (FollowerEntity value : followerValues) {
          // updateFollowState returns the entity to add, carrying whether the current user already
          // follows that follower.
          followers.add(FollowingStore.getInstance().updateFollowState(value));
        }
      }
    } else {
      randTitle.setText(getString(R.string.add_following));
      tvTitle.setText(getString(R.string.add_following));
      Map followingMap = (Map) PreferenceUtils.readObject(HitFitApplication.getInstance(), "MAP_FOLLOWINGS");
      if (followingMap != null && followingMap.size() > 0) {
        Collection<FollowerEntity> followingValues = (followingMap.values());
        for (FollowerEntity value : followingValues) {
          // Every entry in the followings map is by definition followed, so its state is forced to
          // true for the row display.
          value.setState(true);
          followers.add(value);
        }
      }
    }
    sortFollowers();
    adapter.notifyDataSetChanged();
  }

  private void sortFollowers() {
    Collections.sort(followers, timeComparator);
  }
}
