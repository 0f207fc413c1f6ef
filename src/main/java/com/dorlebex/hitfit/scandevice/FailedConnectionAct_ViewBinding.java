package com.dorlebex.hitfit.scandevice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

/**
 * Binds the views of FailedConnectionAct and routes both buttons to its onClick(View).
 */
public class FailedConnectionAct_ViewBinding implements Unbinder {
  private FailedConnectionAct target;

  private View imgLeftView;

  private View btnPairOtherView;

  public FailedConnectionAct_ViewBinding(final FailedConnectionAct target, View source) {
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
    target.failedMessage = Utils.findRequiredViewAsType(source, R.id.failed_message, "field 'failedMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pair_other, "field 'btnPairOther' and method 'onClick'");
    target.btnPairOther = Utils.castView(view, R.id.btn_pair_other, "field 'btnPairOther'", Button.class);
    btnPairOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FailedConnectionAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitle = null;
    target.failedMessage = null;
    target.btnPairOther = null;

    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    btnPairOtherView.setOnClickListener(null);
    btnPairOtherView = null;
  }
}
