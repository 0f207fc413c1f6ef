/*
 * Assigns the three TextViews of one HeartRateAdapter row holder from its row view and nulls them
 * in unbind, which may be called only once.
 */
package com.dorlebex.hitfit.homepage.heartrate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class HeartRateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HeartRateAdapter.ViewHolder target;

  public HeartRateAdapter$ViewHolder_ViewBinding(HeartRateAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row layout lacks the id or the view is not a
    // TextView.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.bmp = Utils.findRequiredViewAsType(source, R.id.bmp, "field 'bmp'", TextView.class);
    target.bmpUnit = Utils.findRequiredViewAsType(source, R.id.bmp_unit, "field 'bmpUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    HeartRateAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.bmp = null;
    target.bmpUnit = null;
  }
}
