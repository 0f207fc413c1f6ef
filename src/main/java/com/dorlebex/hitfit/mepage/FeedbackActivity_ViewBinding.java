/*
 * Wires FeedbackActivity's seven view fields by id, failing with the description string when a
 * required view is missing. img_left and save get debouncing click listeners that forward to the
 * activity's onClick. These two views are also kept in fields so that unbind, which may run only
 * once, can detach the listeners and clear all seven fields.
 */
package com.dorlebex.hitfit.mepage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class FeedbackActivity_ViewBinding implements Unbinder {

  /**
   * Nulled by unbind; a null value makes the next unbind throw.
   */
  private FeedbackActivity target;

  private View imgLeftView;

  private View saveView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // The found view is cast into imgLeft and kept in imgLeftView, so its listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgPre = Utils.findRequiredViewAsType(source, R.id.img_pre, "field 'imgPre'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
    // save follows the same steps: cast into the field, stored for unbinding, and given a listener
    // that forwards to onClick.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etProblem = Utils.findRequiredViewAsType(source, R.id.et_problem, "field 'etProblem'", EditText.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
  }

  /**
   * Captures the target and nulls this.target before clearing anything, so a second call throws
   * IllegalStateException. Then all seven activity fields are set to null and both click listeners
   * are removed.
   */
  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgPre = null;
    target.tvTitle = null;
    target.imgNext = null;
    target.save = null;
    target.etProblem = null;
    target.etContact = null;

    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
