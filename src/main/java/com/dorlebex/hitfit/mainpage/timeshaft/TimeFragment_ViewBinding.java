/*
 * Binds three required views of TimeFragment by id into its fields, and clears those fields again
 * on unbind.
 */
package com.dorlebex.hitfit.mainpage.timeshaft;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class TimeFragment_ViewBinding implements Unbinder {
  private TimeFragment target;

  public TimeFragment_ViewBinding(TimeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at once if an id is missing or the view has another type, so
    // layout changes must keep these ids and classes.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.timelineAllLayout = Utils.findRequiredViewAsType(source, R.id.timeline_all_layout, "field 'timelineAllLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TimeFragment target = this.target;
    // A second unbind call throws because the first one nulled target; after the first call, the
    // fragment's three view fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.relativeLayout = null;
    target.timelineAllLayout = null;
  }
}
