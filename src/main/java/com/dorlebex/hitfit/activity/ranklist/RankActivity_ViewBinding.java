/*
 * Looks up each view RankActivity needs in a source view tree by resource id, casts it to the
 * declared widget type and stores it in the activity's matching field, all inside the constructor.
 * Four image views (tip, back, message and add) also get a debounced click listener that forwards
 * to the activity's single onViewClicked(View) method, and those four views are kept in private
 * fields. unbind() may be called at most once after construction: it nulls every bound field on
 * the activity, removes the four listeners and detaches the binding from its target.
 */
package com.dorlebex.hitfit.activity.ranklist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.dorlebex.juowatch.R;

public class RankActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind() and null afterwards, which is how a second unbind() call
   * is detected.
   */
  private RankActivity target;

  /**
   * Raw references to the four clickable views, kept only so unbind() can remove their listeners
   * after the activity's fields have been nulled.
   */
  private View ivTipView;

  private View rankBackView;

  private View rankMessageView;

  private View rankAddView;

  /**
   * Every id looked up here must exist under source with a compatible type, or ButterKnife throws
   * while binding; the descriptive string passed with each lookup is used in that error message.
   */
  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;

    View view;
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.tipIcon = Utils.findRequiredViewAsType(source, R.id.tip_icon, "field 'tipIcon'", ImageView.class);
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
    // Clickable views are fetched as a plain View first because the same object is used three
    // ways: cast into the activity field, saved for unbind(), and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_tip, "field 'ivTip' and method 'onViewClicked'");
    target.ivTip = Utils.castView(view, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    ivTipView = view;
    // All four listeners call the same onViewClicked, so the activity must tell the clicks apart
    // with v.getId(); the debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tip_layout, "field 'tipLayout'", LinearLayout.class);
    target.rankTip = Utils.findRequiredViewAsType(source, R.id.rank_tip, "field 'rankTip'", TextView.class);
    target.rankPosition = Utils.findRequiredViewAsType(source, R.id.rank_position, "field 'rankPosition'", TextView.class);
    target.rankIcon = Utils.findRequiredViewAsType(source, R.id.rank_icon, "field 'rankIcon'", ImageView.class);
    target.rankName = Utils.findRequiredViewAsType(source, R.id.rank_name, "field 'rankName'", TextView.class);
    target.rankStepCount = Utils.findRequiredViewAsType(source, R.id.rank_step_count, "field 'rankStepCount'", TextView.class);
    target.rankLike = Utils.findRequiredViewAsType(source, R.id.rank_like, "field 'rankLike'", TextView.class);
    target.rankTaunts = Utils.findRequiredViewAsType(source, R.id.rank_taunts, "field 'rankTaunts'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rankRecycler = Utils.findRequiredViewAsType(source, R.id.rank_recycler, "field 'rankRecycler'", RecyclerView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rank_back, "field 'rankBack' and method 'onViewClicked'");
    target.rankBack = Utils.castView(view, R.id.rank_back, "field 'rankBack'", ImageView.class);
    rankBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.randTitle = Utils.findRequiredViewAsType(source, R.id.rand_title, "field 'randTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rank_message, "field 'rankMessage' and method 'onViewClicked'");
    target.rankMessage = Utils.castView(view, R.id.rank_message, "field 'rankMessage'", ImageView.class);
    rankMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_add, "field 'rankAdd' and method 'onViewClicked'");
    target.rankAdd = Utils.castView(view, R.id.rank_add, "field 'rankAdd'", ImageView.class);
    rankAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rankInclude = Utils.findRequiredViewAsType(source, R.id.rank_include, "field 'rankInclude'", LinearLayout.class);
    target.rankCount = Utils.findRequiredViewAsType(source, R.id.rank_count, "field 'rankCount'", TextView.class);
    target.customView = Utils.findRequiredViewAsType(source, R.id.custom_view, "field 'customView'", XRefreshView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", XScrollView.class);
  }

  @Override
  public void unbind() {
    RankActivity target = this.target;
    // Calling unbind() a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, and the local copy is used for the
    // rest of the method.
    this.target = null;

    target.tvEmpty = null;
    target.emptyLayout = null;
    target.ivBackground = null;
    target.tipIcon = null;
    target.tipText = null;
    target.ivTip = null;
    target.tipLayout = null;
    target.rankTip = null;
    target.rankPosition = null;
    target.rankIcon = null;
    target.rankName = null;
    target.rankStepCount = null;
    target.rankLike = null;
    target.rankTaunts = null;
    target.progressBar = null;
    target.rankRecycler = null;
    target.rootLayout = null;
    target.rankBack = null;
    target.randTitle = null;
    target.rankMessage = null;
    target.rankAdd = null;
    target.rankInclude = null;
    target.rankCount = null;
    target.customView = null;
    target.scrollView = null;

    // Removing the listeners drops the anonymous objects that capture target, so the views no
    // longer reach the activity through them.
    ivTipView.setOnClickListener(null);
    ivTipView = null;
    rankBackView.setOnClickListener(null);
    rankBackView = null;
    rankMessageView.setOnClickListener(null);
    rankMessageView = null;
    rankAddView.setOnClickListener(null);
    rankAddView = null;
  }
}
