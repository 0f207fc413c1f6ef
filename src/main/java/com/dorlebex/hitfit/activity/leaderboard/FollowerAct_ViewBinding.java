/*
 * Binds FollowerAct's views from its layout and routes debounced clicks on the back button to the
 * activity's no-argument onClick(), which finishes it. unbind() nulls the activity's bound fields
 * and detaches the back button's listener, and throws if called a second time.
 */
package com.dorlebex.hitfit.activity.leaderboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.dorlebex.juowatch.R;

public class FollowerAct_ViewBinding implements Unbinder {
  private FollowerAct target;

  private View viewRankBack;

  public FollowerAct_ViewBinding(final FollowerAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rank_back, "field 'rankBack' and method 'onClick'");
    target.rankBack = Utils.castView(view, R.id.rank_back, "field 'rankBack'", ImageView.class);
    viewRankBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's onClick() takes no parameter, so the clicked view is not passed on.
        target.onClick();
      }
    });
    target.randTitle = Utils.findRequiredViewAsType(source, R.id.rand_title, "field 'randTitle'", TextView.class);
    target.rankAdd = Utils.findRequiredViewAsType(source, R.id.rank_add, "field 'rankAdd'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvContacts = Utils.findRequiredViewAsType(source, R.id.lv_contacts, "field 'lvContacts'", ListView.class);
    target.activityFollower = Utils.findRequiredViewAsType(source, R.id.activity_follower, "field 'activityFollower'", LinearLayout.class);
    target.customView = Utils.findRequiredViewAsType(source, R.id.custom_view, "field 'customView'", XRefreshView.class);
  }

  @Override
  public void unbind() {
    FollowerAct target = this.target;
    // A second unbind() throws, since target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankBack = null;
    target.randTitle = null;
    target.rankAdd = null;
    target.tvTitle = null;
    target.lvContacts = null;
    target.activityFollower = null;
    target.customView = null;

    // Detaching the listener drops its captured reference to the activity.
    viewRankBack.setOnClickListener(null);
    viewRankBack = null;
  }
}
