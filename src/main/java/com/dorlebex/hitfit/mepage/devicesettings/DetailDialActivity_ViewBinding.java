/*
 * Wires DetailDialActivity's ivDetailDial and sending views by id, failing with the description
 * string if either is missing. Each gets a debouncing click listener that forwards to onClick.
 * Both views are kept so that unbind, allowed only once, can detach the listeners and clear the
 * activity's fields.
 */
package com.dorlebex.hitfit.mepage.devicesettings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class DetailDialActivity_ViewBinding implements Unbinder {

  /**
   * Null after unbind; this marks that the bindings are cleared.
   */
  private DetailDialActivity target;

  private View ivDetailDialView;

  private View sendingView;

  public DetailDialActivity_ViewBinding(DetailDialActivity target, View source) {
    this.target = target;

    View view;
    // The view is cast into ivDetailDial and kept in ivDetailDialView for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_detail_dial, "field 'ivDetailDial' and method 'onClick'");
    target.ivDetailDial = Utils.castView(view, R.id.iv_detail_dial, "field 'ivDetailDial'", ImageView.class);
    ivDetailDialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sending, "field 'sending' and method 'onClick'");
    target.sending = Utils.castView(view, R.id.sending, "field 'sending'", Button.class);
    sendingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls this.target first, so a repeated call throws, then clears the two activity fields and
   * removes both listeners.
   */
  @Override
  public void unbind() {
    DetailDialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDetailDial = null;
    target.sending = null;

    ivDetailDialView.setOnClickListener(null);
    ivDetailDialView = null;
    sendingView.setOnClickListener(null);
    sendingView = null;
  }
}
