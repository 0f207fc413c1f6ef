package com.dorlebex.hitfit.mainpage.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

/**
 * Binds three views of HomeBottomFitFragment by id. Each lookup throws if the id is missing or the
 * view has another type.
 */
public class HomeBottomFitFragment_ViewBinding implements Unbinder {
  private HomeBottomFitFragment target;

  public HomeBottomFitFragment_ViewBinding(HomeBottomFitFragment target, View source) {
    this.target = target;

    target.rlContext = Utils.findRequiredViewAsType(source, R.id.rl_context, "field 'rlContext'", RelativeLayout.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.ivAnemometer = Utils.findRequiredViewAsType(source, R.id.iv_anemometer, "field 'ivAnemometer'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeBottomFitFragment target = this.target;
    // unbind() may run once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContext = null;
    target.tvLine = null;
    target.ivAnemometer = null;
  }
}
