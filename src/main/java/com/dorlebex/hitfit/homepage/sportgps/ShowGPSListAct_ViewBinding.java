/*
 * Binds the back button, the record list and the empty-state layout of a ShowGPSListAct by id, and
 * clears them in unbind. Each lookup fails with the quoted field name if the id is absent or the
 * view has another type.
 */
package com.dorlebex.hitfit.homepage.sportgps;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class ShowGPSListAct_ViewBinding implements Unbinder {
  private ShowGPSListAct target;

  public ShowGPSListAct_ViewBinding(ShowGPSListAct target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.lvShowList = Utils.findRequiredViewAsType(source, R.id.lv_show_list, "field 'lvShowList'", ListView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.gps_data_list_frame_layout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShowGPSListAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeat call reaches the throw above.
    this.target = null;

    target.back = null;
    target.lvShowList = null;
    target.relativeLayout = null;
  }
}
