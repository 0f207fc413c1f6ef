/*
 * Binds the activity's annotated view fields from a source view and routes clicks on the goBack
 * and close views to NewDeviceAct.onClick, then undoes both in unbind. The constructor looks up
 * each view by id and fails with the given description when a required view is absent or of the
 * wrong type. It keeps the two clickable views so that unbind can remove their listeners.
 */
package com.dorlebex.hitfit.scandevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class NewDeviceAct_ViewBinding implements Unbinder {
  private NewDeviceAct target;

  private View goBackView;

  private View closeView;

  public NewDeviceAct_ViewBinding(final NewDeviceAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goBack, "field 'goBack' and method 'onClick'");
    target.goBack = Utils.castView(view, R.id.goBack, "field 'goBack'", ImageView.class);
    goBackView = view;
    // The debouncing listener filters repeated taps so that a quick double tap does not call
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgSearching = Utils.findRequiredViewAsType(source, R.id.img_searching, "field 'imgSearching'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.connectAnim = Utils.findRequiredViewAsType(source, R.id.connect_anim, "field 'connectAnim'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.deviceSearching = Utils.findRequiredViewAsType(source, R.id.device_searching, "field 'deviceSearching'", LinearLayout.class);
    target.activityNewDevice = Utils.findRequiredViewAsType(source, R.id.activity_new_device, "field 'activityNewDevice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewDeviceAct target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.tvTitle = null;
    target.close = null;
    target.imgSearching = null;
    target.imageView2 = null;
    target.connectAnim = null;
    target.listview = null;
    target.deviceSearching = null;
    target.activityNewDevice = null;

    // Listeners are removed from the stored views so that they no longer refer to the activity.
    goBackView.setOnClickListener(null);
    goBackView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
