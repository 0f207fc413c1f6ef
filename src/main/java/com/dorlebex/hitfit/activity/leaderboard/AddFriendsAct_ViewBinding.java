/*
 * Binds the AddFriendsAct layout to the activity's fields by finding each required view by id,
 * casting it to the widget type the field expects, and storing it on the activity. Six of these
 * views (back buttons, search button, follower and following rows, clean button) also get a
 * debounced click listener that passes the clicked view to the activity's single onClick(View), so
 * the activity tells them apart by id. The constructor must run after the layout has been inflated
 * into source, because a missing id makes the lookup throw. unbind() undoes everything: it nulls
 * the activity's fields, detaches the six listeners and may be called only once.
 */
package com.dorlebex.hitfit.activity.leaderboard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.dorlebex.juowatch.R;

public class AddFriendsAct_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); null here is the marker that the bindings were already
   * cleared.
   */
  private AddFriendsAct target;

  /**
   * Kept separately from the activity's fields so unbind() can still reach these views and remove
   * their listeners after those fields have been nulled.
   */
  private View viewTvClean;

  private View viewSearchBack;

  private View viewRlFollower;

  private View viewRlFollowing;

  private View viewRankBack;

  private View viewTvSearch;

  /**
   * Binding order follows the layout fields; any view that is absent or of another widget type
   * fails here, before the activity uses its fields.
   */
  public AddFriendsAct_ViewBinding(final AddFriendsAct target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message when the id is not found in
    // source.
    view = Utils.findRequiredView(source, R.id.search_back, "field 'searchBack' and method 'onClick'");
    target.searchBack = Utils.castView(view, R.id.search_back, "field 'searchBack'", ImageView.class);
    viewSearchBack = view;
    // A debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets one onClick(View) in the activity serve all six clickable
        // views by checking the view's id.
        target.onClick(p0);
      }
    });
    target.searchTitle = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'searchTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", ListView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", LinearLayout.class);
    target.customSearch = Utils.findRequiredViewAsType(source, R.id.custom_search, "field 'customSearch'", XRefreshView.class);
    view = Utils.findRequiredView(source, R.id.rank_back, "field 'rankBack' and method 'onClick'");
    target.rankBack = Utils.castView(view, R.id.rank_back, "field 'rankBack'", ImageView.class);
    viewRankBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.randTitle = Utils.findRequiredViewAsType(source, R.id.rand_title, "field 'randTitle'", TextView.class);
    target.rankAdd = Utils.findRequiredViewAsType(source, R.id.rank_add, "field 'rankAdd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgFollowers = Utils.findRequiredViewAsType(source, R.id.img_followers, "field 'imgFollowers'", ImageView.class);
    target.tvFollowerValue = Utils.findRequiredViewAsType(source, R.id.tv_follower_value, "field 'tvFollowerValue'", TextView.class);
    target.tvFollower = Utils.findRequiredViewAsType(source, R.id.tv_follower, "field 'tvFollower'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Rl_follower, "field 'RlFollower' and method 'onClick'");
    target.RlFollower = Utils.castView(view, R.id.Rl_follower, "field 'RlFollower'", RelativeLayout.class);
    viewRlFollower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgFollowing = Utils.findRequiredViewAsType(source, R.id.img_following, "field 'imgFollowing'", ImageView.class);
    target.tvFollowingValue = Utils.findRequiredViewAsType(source, R.id.tv_following_value, "field 'tvFollowingValue'", TextView.class);
    target.tvFollowing = Utils.findRequiredViewAsType(source, R.id.tv_following, "field 'tvFollowing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Rl_following, "field 'RlFollowing' and method 'onClick'");
    target.RlFollowing = Utils.castView(view, R.id.Rl_following, "field 'RlFollowing'", RelativeLayout.class);
    viewRlFollowing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvContacts = Utils.findRequiredViewAsType(source, R.id.lv_contacts, "field 'lvContacts'", ListView.class);
    target.customView = Utils.findRequiredViewAsType(source, R.id.custom_view, "field 'customView'", XRefreshView.class);
    target.activityAddFriends = Utils.findRequiredViewAsType(source, R.id.activity_add_friends, "field 'activityAddFriends'", RelativeLayout.class);
    target.rankLayout = Utils.findRequiredViewAsType(source, R.id.rank_layout, "field 'rankLayout'", LinearLayout.class);
    target.search_Layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_Layout'", RelativeLayout.class);
    target.lvRecord = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'lvRecord'", ListView.class);
    target.searchRecord = Utils.findRequiredViewAsType(source, R.id.search_record, "field 'searchRecord'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_clean, "field 'tvClean' and method 'onClick'");
    target.tvClean = Utils.castView(view, R.id.tv_clean, "field 'tvClean'", TextView.class);
    viewTvClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddFriendsAct target = this.target;
    // A second unbind() call throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binder no longer refers to the activity once
    // unbind() starts.
    this.target = null;

    target.searchBack = null;
    target.searchTitle = null;
    target.etSearch = null;
    target.lvSearch = null;
    target.searchLayout = null;
    target.customSearch = null;
    target.rankBack = null;
    target.randTitle = null;
    target.rankAdd = null;
    target.tvSearch = null;
    target.imgFollowers = null;
    target.tvFollowerValue = null;
    target.tvFollower = null;
    target.RlFollower = null;
    target.imgFollowing = null;
    target.tvFollowingValue = null;
    target.tvFollowing = null;
    target.RlFollowing = null;
    target.lvContacts = null;
    target.customView = null;
    target.activityAddFriends = null;
    target.rankLayout = null;
    target.search_Layout = null;
    target.lvRecord = null;
    target.searchRecord = null;
    target.tvClean = null;

    // Removing the listeners drops the anonymous listeners' captured reference to the activity, so
    // the views no longer keep it reachable.
    viewSearchBack.setOnClickListener(null);
    viewSearchBack = null;
    viewRankBack.setOnClickListener(null);
    viewRankBack = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewRlFollower.setOnClickListener(null);
    viewRlFollower = null;
    viewRlFollowing.setOnClickListener(null);
    viewRlFollowing = null;
    viewTvClean.setOnClickListener(null);
    viewTvClean = null;
  }
}
