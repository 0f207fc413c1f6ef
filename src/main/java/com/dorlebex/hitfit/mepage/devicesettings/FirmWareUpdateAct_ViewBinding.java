package com.dorlebex.hitfit.mepage.devicesettings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

/**
 * Binds the views of FirmWareUpdateAct and routes the back arrow and the update button to its
 * onClick(View).
 */
public class FirmWareUpdateAct_ViewBinding implements Unbinder {
  private FirmWareUpdateAct target;

  private View imgLeftView;

  private View btnUpdateView;

  public FirmWareUpdateAct_ViewBinding(final FirmWareUpdateAct target, View source) {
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
    target.tvFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'tvFirmwareVersion'", TextView.class);
    target.tvUpdateState = Utils.findRequiredViewAsType(source, R.id.tv_update_state, "field 'tvUpdateState'", TextView.class);
    target.progressUpdate = Utils.findRequiredViewAsType(source, R.id.progress_update, "field 'progressUpdate'", ProgressBar.class);
    target.tvUpdateProgress = Utils.findRequiredViewAsType(source, R.id.tv_update_progress, "field 'tvUpdateProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onClick'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", Button.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FirmWareUpdateAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitle = null;
    target.tvFirmwareVersion = null;
    target.tvUpdateState = null;
    target.progressUpdate = null;
    target.tvUpdateProgress = null;
    target.btnUpdate = null;

    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
