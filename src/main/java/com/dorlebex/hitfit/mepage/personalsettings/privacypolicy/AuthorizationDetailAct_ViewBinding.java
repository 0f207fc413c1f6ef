/*
 * Connects AuthorizationDetailAct's four @BindView fields to views under a given root and sends
 * each view's clicks to onViewClicked. The constructor finds each required view, casts it into the
 * activity field, keeps its own reference and attaches a debouncing listener. unbind later nulls
 * the activity fields, detaches the four listeners and drops the references. Each binding can be
 * unbound only once.
 */
package com.dorlebex.hitfit.mepage.personalsettings.privacypolicy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class AuthorizationDetailAct_ViewBinding implements Unbinder {
  private AuthorizationDetailAct target;

  /**
   * Kept apart from the activity's fields so unbind can still detach listeners after those fields
   * have been nulled.
   */
  private View viewBack;

  private View viewAuthorizationDetail;

  private View viewClearUserData;

  private View viewExportUserData;

  public AuthorizationDetailAct_ViewBinding(final AuthorizationDetailAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is not under source. A layout
    // lacking any of the four views therefore fails while binding rather than on first use.
    view = Utils.findRequiredView(source, R.id.rlay_authorizationDetail, "field 'rlayAuthorizationDetail' and method 'onViewClicked'");
    target.rlayAuthorizationDetail = Utils.castView(view, R.id.rlay_authorizationDetail, "field 'rlayAuthorizationDetail'", RelativeLayout.class);
    viewAuthorizationDetail = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlay_clearUserData, "field 'rlayClearUserData' and method 'onViewClicked'");
    target.rlayClearUserData = Utils.castView(view, R.id.rlay_clearUserData, "field 'rlayClearUserData'", RelativeLayout.class);
    viewClearUserData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlay_exportUserData, "field 'rlayExportUserData' and method 'onViewClicked'");
    target.rlayExportUserData = Utils.castView(view, R.id.rlay_exportUserData, "field 'rlayExportUserData'", RelativeLayout.class);
    viewExportUserData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AuthorizationDetailAct target = this.target;
    // target is cleared just below, so a second unbind finds it null and throws instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayAuthorizationDetail = null;
    target.rlayClearUserData = null;
    target.rlayExportUserData = null;
    target.iv_back = null;

    // Listeners are detached from the saved view references, so the views stop calling into the
    // activity after unbinding.
    viewAuthorizationDetail.setOnClickListener(null);
    viewAuthorizationDetail = null;
    viewClearUserData.setOnClickListener(null);
    viewClearUserData = null;
    viewExportUserData.setOnClickListener(null);
    viewExportUserData = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
