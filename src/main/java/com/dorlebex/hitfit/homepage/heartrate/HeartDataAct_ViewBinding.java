/*
 * Wires HeartDataAct's layout: it assigns every @BindView field and, for heart_back, heart_info
 * and btn_circle_heart, attaches a DebouncingOnClickListener that forwards to target.onClick.
 * Those three views are also kept in their own fields so unbind can detach their listeners after
 * the target's fields are nulled. Lookups throw, naming the field and method, when an id is
 * missing or has the wrong type, and unbind works only once.
 */
package com.dorlebex.hitfit.homepage.heartrate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class HeartDataAct_ViewBinding implements Unbinder {
  private HeartDataAct target;

  private View heartBackView;

  private View heartInfoView;

  private View btnCircleHeartView;

  public HeartDataAct_ViewBinding(HeartDataAct target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate here because the raw view is needed to attach the listener; the
    // message names both the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.heart_back, "field 'heartBack' and method 'onClick'");
    target.heartBack = Utils.castView(view, R.id.heart_back, "field 'heartBack'", ImageView.class);
    this.heartBackView = view;
    // The debouncing listener ignores further clicks until its re-enable step has run on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Uses the constructor's target parameter; removing the listener in unbind is what stops
        // these forwarded calls.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.heart_info, "field 'heartInfo' and method 'onClick'");
    target.heartInfo = Utils.castView(view, R.id.heart_info, "field 'heartInfo'", ImageView.class);
    this.heartInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.heartRateValue = Utils.findRequiredViewAsType(source, R.id.heart_rate_value, "field 'heartRateValue'", TextView.class);
    target.showHeartImg = Utils.findRequiredViewAsType(source, R.id.show_heart_img, "field 'showHeartImg'", ImageView.class);
    target.centerContent = Utils.findRequiredViewAsType(source, R.id.center_content, "field 'centerContent'", LinearLayout.class);
    target.bottomBtn = Utils.findRequiredViewAsType(source, R.id.bottom_btn, "field 'bottomBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_circle_heart, "field 'btnCircleHeart' and method 'onClick'");
    target.btnCircleHeart = Utils.castView(view, R.id.btn_circle_heart, "field 'btnCircleHeart'", RelativeLayout.class);
    this.btnCircleHeartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.heartListView = Utils.findRequiredViewAsType(source, R.id.heart_listView, "field 'heartListView'", ListView.class);
    target.progressImageView = Utils.findRequiredViewAsType(source, R.id.progressImageView, "field 'progressImageView'", ImageView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HeartDataAct target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heartBack = null;
    target.heartInfo = null;
    target.tvState = null;
    target.heartRateValue = null;
    target.showHeartImg = null;
    target.centerContent = null;
    target.bottomBtn = null;
    target.btnCircleHeart = null;
    target.heartListView = null;
    target.progressImageView = null;
    target.progressLayout = null;

    // This works after the target's fields are nulled because the clickable views are held in this
    // object's own fields, not read back from the activity.
    heartBackView.setOnClickListener(null);
    heartBackView = null;
    heartInfoView.setOnClickListener(null);
    heartInfoView = null;
    btnCircleHeartView.setOnClickListener(null);
    btnCircleHeartView = null;
  }
}
