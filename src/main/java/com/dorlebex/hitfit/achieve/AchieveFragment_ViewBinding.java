/*
 * Connects AchieveFragment's four view fields to views found by id inside the inflated layout, and
 * disconnects them again. The constructor looks each one up with findRequiredViewAsType, which
 * throws if a view is missing or has the wrong type; unbind nulls the fields and may be called
 * only once.
 */
package com.dorlebex.hitfit.achieve;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class AchieveFragment_ViewBinding implements Unbinder {
  private AchieveFragment target;

  public AchieveFragment_ViewBinding(AchieveFragment target, View source) {
    this.target = target;

    target.targetListView = Utils.findRequiredViewAsType(source, R.id.target_badge_listView, "field 'targetListView'", ListView.class);
    target.topIv = Utils.findRequiredViewAsType(source, R.id.top_iv, "field 'topIv'", ImageView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", ImageView.class);
  }

  @Override
  public void unbind() {
    AchieveFragment target = this.target;
    // A second unbind finds the stored target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.targetListView = null;
    target.topIv = null;
    target.topLayout = null;
    target.topTitle = null;
  }
}
