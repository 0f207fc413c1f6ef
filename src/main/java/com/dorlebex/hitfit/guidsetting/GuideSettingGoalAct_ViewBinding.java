/*
 * Binds the views of a goal-setting layout into a GuideSettingGoalAct and connects its previous
 * and submit buttons to the activity's onClick(View). The constructor finds each view by id in the
 * given root and assigns it to the activity's field. It also keeps the two button views in its own
 * fields so unbind can detach their listeners later. unbind clears the activity's fields and those
 * listeners, and it may run only once per binding.
 */
package com.dorlebex.hitfit.guidsetting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfit.ui.ScaleRulerView;
import com.dorlebex.juowatch.R;

public class GuideSettingGoalAct_ViewBinding implements Unbinder {
  private GuideSettingGoalAct target;

  /**
   * Held only so unbind can remove the click listener; the activity's btnPre field is cleared
   * separately.
   */
  private View viewBtnPre;

  private View viewBtnSubmit;

  /**
   * Each required lookup throws if the id is absent from source or the view has another type; the
   * quoted descriptions only appear in that exception's message.
   */
  public GuideSettingGoalAct_ViewBinding(final GuideSettingGoalAct target, View source) {
    this.target = target;

    View view;
    target.sportPicker = Utils.findRequiredViewAsType(source, R.id.sport_picker, "field 'sportPicker'", ScaleRulerView.class);
    target.sleepPicker = Utils.findRequiredViewAsType(source, R.id.sleep_picker, "field 'sleepPicker'", ScaleRulerView.class);
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onClick'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", Button.class);
    viewBtnPre = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sportGoal = Utils.findRequiredViewAsType(source, R.id.sport_goal, "field 'sportGoal'", TextView.class);
    target.sleepGoal = Utils.findRequiredViewAsType(source, R.id.sleep_goal, "field 'sleepGoal'", TextView.class);
  }

  @Override
  public void unbind() {
    GuideSettingGoalAct target = this.target;
    // target is nulled before the fields, so a second unbind call fails here instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportPicker = null;
    target.sleepPicker = null;
    target.btnPre = null;
    target.btnSubmit = null;
    target.sportGoal = null;
    target.sleepGoal = null;

    // Removing the listeners drops their references to the activity, whose fields were just
    // cleared.
    viewBtnPre.setOnClickListener(null);
    viewBtnPre = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
