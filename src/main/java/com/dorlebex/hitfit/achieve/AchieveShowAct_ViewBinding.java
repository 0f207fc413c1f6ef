package com.dorlebex.hitfit.achieve;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

/**
 * Binds the views of AchieveShowAct and routes the back arrow to its onClick(View).
 */
public class AchieveShowAct_ViewBinding implements Unbinder {
  private AchieveShowAct target;

  private View imgLeftView;

  public AchieveShowAct_ViewBinding(final AchieveShowAct target, View source) {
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
    target.achieveImg = Utils.findRequiredViewAsType(source, R.id.achieve_img, "field 'achieveImg'", ImageView.class);
    target.achieveTitle = Utils.findRequiredViewAsType(source, R.id.achieve_title, "field 'achieveTitle'", TextView.class);
    target.achieveDescribe = Utils.findRequiredViewAsType(source, R.id.achieve_describe, "field 'achieveDescribe'", TextView.class);
    target.achieveProgress = Utils.findRequiredViewAsType(source, R.id.achieve_progress, "field 'achieveProgress'", TextView.class);
    target.achieveGrid = Utils.findRequiredViewAsType(source, R.id.achieve_grid, "field 'achieveGrid'", GridView.class);
  }

  @Override
  public void unbind() {
    AchieveShowAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitle = null;
    target.achieveImg = null;
    target.achieveTitle = null;
    target.achieveDescribe = null;
    target.achieveProgress = null;
    target.achieveGrid = null;

    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
  }
}
