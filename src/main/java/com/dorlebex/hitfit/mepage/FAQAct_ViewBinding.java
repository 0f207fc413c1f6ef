/*
 * Wires FAQAct's views from a source layout. Each field is found by id and cast, and a required
 * view that is missing fails with the description string. goBack and tvRight get debouncing click
 * listeners that forward to onViewClicked, and both views are kept in fields so unbind can detach
 * them.
 */
package com.dorlebex.hitfit.mepage;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class FAQAct_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private FAQAct target;

  private View goBackView;

  private View tvRightView;

  public FAQAct_ViewBinding(FAQAct target, View source) {
    this.target = target;

    View view;
    // The same View is cast into the field and stored in goBackView for listener removal.
    view = Utils.findRequiredView(source, R.id.goBack, "field 'goBack' and method 'onViewClicked'");
    target.goBack = Utils.castView(view, R.id.goBack, "field 'goBack'", ImageView.class);
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  /**
   * Takes the target, then nulls this.target first so that a repeated call throws. It then clears
   * the activity's four view fields and removes both click listeners.
   */
  @Override
  public void unbind() {
    FAQAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.title = null;
    target.tvRight = null;
    target.webView = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
