package com.dorlebex.hitfit.mepage.devicesettings;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

/**
 * Binds the views of PersonalizedDialAct and routes the back arrow to its onClick(View).
 */
public class PersonalizedDialAct_ViewBinding implements Unbinder {
  private PersonalizedDialAct target;

  private View imgLeftView;

  public PersonalizedDialAct_ViewBinding(final PersonalizedDialAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.dialGrid = Utils.findRequiredViewAsType(source, R.id.dial_grid, "field 'dialGrid'", GridView.class);
    target.dialSending = Utils.findRequiredViewAsType(source, R.id.dial_sending, "field 'dialSending'", LinearLayout.class);
    target.dialSendingImg = Utils.findRequiredViewAsType(source, R.id.dial_sending_img, "field 'dialSendingImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonalizedDialAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitle = null;
    target.dialGrid = null;
    target.dialSending = null;
    target.dialSendingImg = null;

    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
  }
}
