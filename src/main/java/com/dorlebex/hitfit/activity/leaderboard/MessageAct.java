/*
 * Builds one list of like and follow notifications from the "MAP_MESSAGE_LIKE" and
 * "MAP_MESSAGE_FOLLOW" preference maps and shows it newest first through LikesFollowAdapter. Like
 * entries are raw maps whose name is replaced by a follower's display name when "MAP_FOLLOWS" has
 * an entry under that name, and they are dropped when user id, type, name or sex is null or empty.
 * Pull-to-refresh requests messages from RankRequester; its listener, added in onCreate and
 * removed in onDestroy, reloads the list one second after a 4101 response or error.
 */
package com.dorlebex.hitfit.activity.leaderboard;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.dorlebex.hitcommon.entity.FollowerEntity;
import com.dorlebex.hitcommon.entity.MessageEntity;
import com.dorlebex.hitfit.adapter.LikesFollowAdapter;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageAct extends AppCompatActivity {

  @BindView(R.id.rank_back)
  ImageView rankBack;
  @BindView(R.id.rand_title)
  TextView randTitle;
  @BindView(R.id.lv_likes)
  ListView lvLikes;
  @BindView(R.id.activity_message)
  LinearLayout activityMessage;
  @BindView(R.id.custom_view)
  XRefreshView customView;

  LikesFollowAdapter adapter;

  List<MessageEntity> messages = new ArrayList<>();

  /**
   * Both response and error for 4101 reload, so the spinner is stopped whether or not the request
   * succeeded.
   */
  RankRequester.ResponseListener listener = new RankRequester.ResponseListener() {
    @Override
    public void response(int type, String data) {
      if (type == 4101) {
        // 加载数据
        scheduleReload();
      }
    }

    @Override
    public void error(int type) {
      if (type == 4101) {
        // 加载数据
        scheduleReload();
      }
    }
  };

  /**
   * Orders by time descending: a message with time 5000 sorts before one with 3000 because the
   * first comparison returns -1.
   */
  Comparator timeComparator = new Comparator() {
    @Override
    public int compare(Object o1, Object o2) {
      return compareEntities((MessageEntity) o1, (MessageEntity) o2);
    }

    public int compareEntities(MessageEntity messageEntity1, MessageEntity messageEntity2) {
      if (messageEntity1.getTime() > messageEntity2.getTime()) {
        return -1;
      } else if (messageEntity1.getTime() < messageEntity2.getTime()) {
        return 1;
      } else {
        return 0;
      }
    }
  };

  @OnClick(R.id.rank_back)
  public void onClick(View view) {
    // Checks the id again because the method takes the clicked view.
    if (view.getId() == R.id.rank_back) {
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message);
    ButterKnife.bind(this);
    setupAdapter();
    randTitle.setText(getString(R.string.follow_message));
    customView.setPullLoadEnable(false);
    customView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
      @Override
      public void onRefresh() {
        RankRequester.getInstance().requestMessages();
      }
    });
    RankRequester.getInstance().addListener(listener);
  }

  @Override
  protected void onDestroy() {
    if (listener != null) {
      RankRequester.getInstance().removeListener(listener);
    }
    super.onDestroy();
  }

  /**
   * The adapter is attached before loadMessages(), which fills the shared list and notifies that
   * adapter.
   */
  private void setupAdapter() {
    adapter = new LikesFollowAdapter(this, messages);
    lvLikes.setAdapter(adapter);
    loadMessages();
  }

  private void loadMessages() {
    messages.clear();
    Map LikeMap = (Map) PreferenceUtils.readObject(HitFitApplication.getInstance(), "MAP_MESSAGE_LIKE");
    Map followerMap = (Map) PreferenceUtils.readObject(HitFitApplication.getInstance(), "MAP_FOLLOWS");
    if (LikeMap != null) {
      Set<Map.Entry> likeEntries = LikeMap.entrySet();
      for (Map.Entry entry : likeEntries) {
        String key = (String) entry.getKey();
        // The "date" key holds no message and is skipped; every other value is expected to be a
        // Map of message fields.
        if (!key.equals("date")) {
          Map message = (Map) entry.getValue();
          String name = (String) message.get("name");
          if (followerMap != null) {
            // The follower map is looked up by the like's name value, and the display name is used
            // only when a follower is found.
            FollowerEntity followerEntity = (FollowerEntity) followerMap.get(name);
            if (followerEntity != null) {
              name = followerEntity.getName();
            }
          }
          String type = (String) message.get("type");
          String userId = (String) message.get("userId");
          String sex = "";
          Object time = message.get("Time");
          if (message.get("sex") != null) {
            sex = (String) message.get("sex");
          }
          // Any entry lacking one of these four fields is skipped instead of producing a partial
          // message.
          if (HitFitUtils.isNullOrEmpty(userId) || HitFitUtils.isNullOrEmpty(type) || HitFitUtils.isNullOrEmpty(name) || HitFitUtils.isNullOrEmpty(sex)) {
            continue;
          }

          MessageEntity messageEntity = new MessageEntity(userId, type);
          messageEntity.setName(name);
          if (time != null) {
            // The stored time is in seconds and is converted to milliseconds, so 5 becomes 5000;
            // when it is absent the entity keeps its default time.
            messageEntity.setTime((Long) time * 1000L);
          }
          // sex is stored as a string and must parse as a decimal integer.
          messageEntity.setSex(Integer.parseInt(sex));
          messages.add(messageEntity);
        }
      }
    }
    Map followMap = (Map) PreferenceUtils.readObject(HitFitApplication.getInstance(), "MAP_MESSAGE_FOLLOW");
    if (followMap != null) {
      Set<Map.Entry> followEntries = followMap.entrySet();
      for (Map.Entry followEntry : followEntries) {
        String key = (String) followEntry.getKey();
        // Same "date" entry skip as for likes; every other value here is expected to be a
        // FollowerEntity.
        if (key.equals("date")) {
          continue;
        }
        FollowerEntity followerEntity = (FollowerEntity) followEntry.getValue();
        // Concatenating with an empty string turns the user id and type into the strings
        // MessageEntity takes.
        MessageEntity messageEntity = new MessageEntity("" +followerEntity.getUserId(), "" +followerEntity.getType());
        messageEntity.setName(followerEntity.getName());
        // Follow times are also stored in seconds and scaled to milliseconds to sort alongside the
        // likes.
        messageEntity.setTime(followerEntity.getTime() * 1000L);
        messages.add(messageEntity);
      }
    }
    sortMessages();
    adapter.notifyDataSetChanged();
  }

  private void sortMessages() {
    Collections.sort(messages, timeComparator);
  }

  // 重新加载
  void scheduleReload() {
    // Waits one second, then rereads the preference maps and stops the refresh spinner on the
    // thread this Handler is bound to.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        loadMessages();
        customView.stopRefresh();
      }
    }, 1000);
  }
}
