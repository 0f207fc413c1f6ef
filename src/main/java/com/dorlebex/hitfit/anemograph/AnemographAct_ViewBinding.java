/*
 * Connects AnemographAct's annotated fields and its click handler to a view hierarchy. The
 * constructor looks up each required view by id in source, casts it to the field's type and stores
 * it on the activity. The seven clickable views also get a DebouncingOnClickListener that forwards
 * to onViewClicked, and each is kept in a field so unbind can detach it. unbind clears the
 * activity reference first, so a second call throws, then nulls every field and listener.
 */
package com.dorlebex.hitfit.anemograph;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class AnemographAct_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private AnemographAct target;

  /**
   * Held only so unbind can remove the listener; the activity's own view fields are nulled
   * separately.
   */
  private View backView;
  private View anemometerStateView;
  private View tvAnemometerStateView;
  private View rlayAnemometerStateView;
  private View anemometerBindingView;
  private View tvBindingView;
  private View rlayBindingView;

  /**
   * The description strings name the field and method involved, so a missing id or a wrong view
   * type in the layout is reported at bind time, when the view is looked up, with that field named
   * in the message.
   */
  public AnemographAct_ViewBinding(AnemographAct target, View source) {
    this.target = target;

    // This local is reused for each clickable view: the view is looked up once, cast into its
    // field, kept for unbind and then given a listener.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The clicked view itself is forwarded, so onViewClicked tells sources apart by getId(). The
    // debouncing base class drops a click that arrives too soon after the previous one, so a fast
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Display-only views need no listener, so each is fetched and cast in one step and not kept
    // here.
    target.tvWindDirection = Utils.findRequiredViewAsType(source, R.id.tv_windDirection, "field 'tvWindDirection'", TextView.class);
    target.tvWindSpeed = Utils.findRequiredViewAsType(source, R.id.tv_windSpeed, "field 'tvWindSpeed'", TextView.class);
    target.tvPitch = Utils.findRequiredViewAsType(source, R.id.tv_pitch, "field 'tvPitch'", TextView.class);
    target.tvRoll = Utils.findRequiredViewAsType(source, R.id.tv_roll, "field 'tvRoll'", TextView.class);
    target.tvYaw = Utils.findRequiredViewAsType(source, R.id.tv_yaw, "field 'tvYaw'", TextView.class);
    target.tvKnoteValue = Utils.findRequiredViewAsType(source, R.id.tv_knoteValue, "field 'tvKnoteValue'", TextView.class);
    target.tvMaxSpd = Utils.findRequiredViewAsType(source, R.id.tv_maxSpd, "field 'tvMaxSpd'", TextView.class);
    target.tvAvgSpd = Utils.findRequiredViewAsType(source, R.id.tv_avgSpd, "field 'tvAvgSpd'", TextView.class);
    // The Start/End icon, label and container all reach the same case in onViewClicked, so a tap
    // on any of them toggles measuring.
    view = Utils.findRequiredView(source, R.id.iv_anemometerState, "field 'ivAnemometerState' and method 'onViewClicked'");
    target.ivAnemometerState = Utils.castView(view, R.id.iv_anemometerState, "field 'ivAnemometerState'", ImageView.class);
    anemometerStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_anemometerState, "field 'tvAnemometerState' and method 'onViewClicked'");
    target.tvAnemometerState = Utils.castView(view, R.id.tv_anemometerState, "field 'tvAnemometerState'", TextView.class);
    tvAnemometerStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlay_anemometerState, "field 'rlayAnemometerState' and method 'onViewClicked'");
    target.rlayAnemometerState = Utils.castView(view, R.id.rlay_anemometerState, "field 'rlayAnemometerState'", RelativeLayout.class);
    rlayAnemometerStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The binding icon, label and container likewise share one case in onViewClicked, the unbind
    // or rebind path.
    view = Utils.findRequiredView(source, R.id.iv_anemometerBinding, "field 'ivAnemometerBinding' and method 'onViewClicked'");
    target.ivAnemometerBinding = Utils.castView(view, R.id.iv_anemometerBinding, "field 'ivAnemometerBinding'", ImageView.class);
    anemometerBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_binding, "field 'tvBinding' and method 'onViewClicked'");
    target.tvBinding = Utils.castView(view, R.id.tv_binding, "field 'tvBinding'", TextView.class);
    tvBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlay_binding, "field 'rlayBinding' and method 'onViewClicked'");
    target.rlayBinding = Utils.castView(view, R.id.rlay_binding, "field 'rlayBinding'", RelativeLayout.class);
    rlayBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Callable once per binding; after it returns, every view field on the activity is null.
   */
  @Override
  public void unbind() {
    AnemographAct target = this.target;
    // target is copied to a local before it is nulled, so this call can still clear the activity's
    // fields while a second call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvWindDirection = null;
    target.tvWindSpeed = null;
    target.tvPitch = null;
    target.tvRoll = null;
    target.tvYaw = null;
    target.tvKnoteValue = null;
    target.tvMaxSpd = null;
    target.tvAvgSpd = null;
    target.ivAnemometerState = null;
    target.tvAnemometerState = null;
    target.rlayAnemometerState = null;
    target.ivAnemometerBinding = null;
    target.tvBinding = null;
    target.rlayBinding = null;

    // Each listener is removed so these views stop holding listeners that point back to the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    anemometerStateView.setOnClickListener(null);
    anemometerStateView = null;
    tvAnemometerStateView.setOnClickListener(null);
    tvAnemometerStateView = null;
    rlayAnemometerStateView.setOnClickListener(null);
    rlayAnemometerStateView = null;
    anemometerBindingView.setOnClickListener(null);
    anemometerBindingView = null;
    tvBindingView.setOnClickListener(null);
    tvBindingView = null;
    rlayBindingView.setOnClickListener(null);
    rlayBindingView = null;
  }
}
