/*
 * Connects NavigationScanAct to its layout: the constructor finds each bound view in source, casts
 * it into the matching activity field, and routes clicks on goBack and close to target.onClick.
 * unbind undoes this by nulling the fields and click listeners, and it may be called only once.
 */
package com.dorlebex.hitfit.anemograph;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class NavigationScanAct_ViewBinding implements Unbinder {
  private NavigationScanAct target;

  /**
   * Held so that unbind can detach the click listener.
   */
  private View viewGoBack;

  private View viewClose;

  /**
   * findRequiredView and the cast helpers throw when a view is missing or has another type, and
   * the quoted text names the field in the error.
   */
  public NavigationScanAct_ViewBinding(final NavigationScanAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goBack, "field 'goBack' and method 'onClick'");
    target.goBack = Utils.castView(view, R.id.goBack, "field 'goBack'", ImageView.class);
    viewGoBack = view;
    // The debouncing listener keeps rapid repeat taps from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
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
    NavigationScanAct target = this.target;
    // A second call throws, because the first call nulled target.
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

    // The listeners are removed last so the views no longer hold references back to the activity.
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
