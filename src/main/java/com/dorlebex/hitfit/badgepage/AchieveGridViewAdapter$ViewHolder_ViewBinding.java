/*
 * Binds the four grid-cell views of an AchieveGridViewAdapter.ViewHolder from a source view by id,
 * and clears them again on unbind. The constructor looks up each view with
 * Utils.findRequiredViewAsType, which fails on a missing id or a wrong view type. unbind may run
 * only once, because it nulls target first and a second call then finds it null and throws.
 */
package com.dorlebex.hitfit.badgepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class AchieveGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AchieveGridViewAdapter.ViewHolder target;

  public AchieveGridViewAdapter$ViewHolder_ViewBinding(AchieveGridViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.gridImg = Utils.findRequiredViewAsType(source, R.id.grid_img, "field 'gridImg'", ImageView.class);
    target.gridCenter = Utils.findRequiredViewAsType(source, R.id.grid_center, "field 'gridCenter'", TextView.class);
    target.gridDescribe = Utils.findRequiredViewAsType(source, R.id.grid_describe, "field 'gridDescribe'", TextView.class);
    target.gridTime = Utils.findRequiredViewAsType(source, R.id.grid_time, "field 'gridTime'", TextView.class);
  }

  @Override
  public void unbind() {
    AchieveGridViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridImg = null;
    target.gridCenter = null;
    target.gridDescribe = null;
    target.gridTime = null;
  }
}
