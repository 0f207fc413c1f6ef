/*
 * Fills an AchieveGridViewAdapter.ViewHolder's image field and three text fields from the cell
 * view passed in, looking each up by id, and clears them on unbind. Each lookup throws if the id
 * is absent or the view has another type, so every ui_grid_achieve cell must contain all four.
 */
package com.dorlebex.hitfit.achieve;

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
    // Clearing the stored target first makes any later unbind call throw.
    this.target = null;

    target.gridImg = null;
    target.gridCenter = null;
    target.gridDescribe = null;
    target.gridTime = null;
  }
}
