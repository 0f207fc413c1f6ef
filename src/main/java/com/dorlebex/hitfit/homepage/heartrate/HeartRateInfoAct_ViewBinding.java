/*
 * Connects HeartRateInfoAct's fields to views found in a source hierarchy. The constructor looks
 * up each view by id, stores it in the activity, and gives the back image a debouncing click
 * listener that forwards to the activity's onClick. unbind clears the same fields and the
 * listener. It works once, and a second call throws.
 */
package com.dorlebex.hitfit.homepage.heartrate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class HeartRateInfoAct_ViewBinding implements Unbinder {
  private HeartRateInfoAct target;

  /**
   * Kept only so that unbind can detach the click listener from this view.
   */
  private View heartBackView;

  public HeartRateInfoAct_ViewBinding(final HeartRateInfoAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.heart_back, "field 'heartBack' and method 'onClick'");
    target.heartBack = Utils.castView(view, R.id.heart_back, "field 'heartBack'", ImageView.class);
    heartBackView = view;
    // DebouncingOnClickListener only calls doClick for a click it accepts, so quick repeated taps
    // do not each call onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentZhifang = Utils.findRequiredViewAsType(source, R.id.content_zhifang, "field 'contentZhifang'", TextView.class);
    target.contentXinfei = Utils.findRequiredViewAsType(source, R.id.content_xinfei, "field 'contentXinfei'", TextView.class);
    target.contentNaxin = Utils.findRequiredViewAsType(source, R.id.content_naxin, "field 'contentNaxin'", TextView.class);
    target.contentWuyang = Utils.findRequiredViewAsType(source, R.id.content_wuyang, "field 'contentWuyang'", TextView.class);
  }

  @Override
  public void unbind() {
    HeartRateInfoAct target = this.target;
    // Clearing target first makes a repeated unbind fail here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heartBack = null;
    target.contentZhifang = null;
    target.contentXinfei = null;
    target.contentNaxin = null;
    target.contentWuyang = null;

    heartBackView.setOnClickListener(null);
    heartBackView = null;
  }
}
