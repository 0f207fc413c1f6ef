/*
 * Connects a DialAct to its inflated layout. The constructor looks up each required view by id
 * inside source, stores it in the matching field of the target, and attaches click listeners to
 * the back icon, the four choice layouts and the setup button. All six listeners forward to the
 * target's single onViewClicked handler. The binder keeps its own references to those six
 * clickable views so that unbind can detach their listeners later. After unbind the target's view
 * fields are null, and a second call throws.
 */
package com.dorlebex.hitfit.mepage.devicesettings.dial;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfit.mepage.devicesettings.dial.circlerecyclerview.CircleRecyclerView;
import com.dorlebex.juowatch.R;

/**
 * Holds the target only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class DialAct_ViewBinding implements Unbinder {
  private DialAct target;

  /**
   * Kept apart from target.ivBack because unbind nulls the target fields before it removes
   * listeners, and it still needs these views for that step.
   */
  private View viewIvBack;

  private View viewRlayChoiceOne;

  private View viewRlayChoiceTwo;

  private View viewRlayChoiceThree;

  private View viewRlayChoiceFour;

  private View viewBtnSetup;

  public DialAct_ViewBinding(final DialAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent from source, so a
    // layout lacking any of these ids fails at bind time rather than on first use; the string only
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView and fails with the same description if the
    // layout declares another type.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run its re-enable step, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound click lands in the same handler with the clicked view, so the target must
        // tell the six sources apart by the id of v.
        target.onViewClicked(v);
      }
    });
    // Views without a click binding are found and type-checked in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", TextView.class);
    target.recylvDial = Utils.findRequiredViewAsType(source, R.id.recylv_dial, "field 'recylvDial'", CircleRecyclerView.class);
    target.rlayDial = Utils.findRequiredViewAsType(source, R.id.rlay_dial, "field 'rlayDial'", RelativeLayout.class);
    target.tvDialName = Utils.findRequiredViewAsType(source, R.id.tv_dialName, "field 'tvDialName'", TextView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hintText'", TextView.class);
    target.ivColorOneChoice = Utils.findRequiredViewAsType(source, R.id.iv_colorOneChoice, "field 'ivColorOneChoice'", ImageView.class);
    target.ivColorOne = Utils.findRequiredViewAsType(source, R.id.iv_colorOne, "field 'ivColorOne'", ImageView.class);
    // Each of the four choice layouts is bound like the back icon: field, saved reference, then a
    // debounced listener.
    view = Utils.findRequiredView(source, R.id.rlay_choiceOne, "field 'rlayChoiceOne' and method 'onViewClicked'");
    target.rlayChoiceOne = Utils.castView(view, R.id.rlay_choiceOne, "field 'rlayChoiceOne'", RelativeLayout.class);
    viewRlayChoiceOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivColorTwoChoice = Utils.findRequiredViewAsType(source, R.id.iv_colorTwoChoice, "field 'ivColorTwoChoice'", ImageView.class);
    target.ivColorTwo = Utils.findRequiredViewAsType(source, R.id.iv_colorTwo, "field 'ivColorTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlay_choiceTwo, "field 'rlayChoiceTwo' and method 'onViewClicked'");
    target.rlayChoiceTwo = Utils.castView(view, R.id.rlay_choiceTwo, "field 'rlayChoiceTwo'", RelativeLayout.class);
    viewRlayChoiceTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivColorThreeChoice = Utils.findRequiredViewAsType(source, R.id.iv_colorThreeChoice, "field 'ivColorThreeChoice'", ImageView.class);
    target.ivColorThree = Utils.findRequiredViewAsType(source, R.id.iv_colorThree, "field 'ivColorThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlay_choiceThree, "field 'rlayChoiceThree' and method 'onViewClicked'");
    target.rlayChoiceThree = Utils.castView(view, R.id.rlay_choiceThree, "field 'rlayChoiceThree'", RelativeLayout.class);
    viewRlayChoiceThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivColorFourChoice = Utils.findRequiredViewAsType(source, R.id.iv_colorFourChoice, "field 'ivColorFourChoice'", ImageView.class);
    target.ivColorFour = Utils.findRequiredViewAsType(source, R.id.iv_colorFour, "field 'ivColorFour'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlay_choiceFour, "field 'rlayChoiceFour' and method 'onViewClicked'");
    target.rlayChoiceFour = Utils.castView(view, R.id.rlay_choiceFour, "field 'rlayChoiceFour'", RelativeLayout.class);
    viewRlayChoiceFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The setup button is looked up last; a failure on any earlier lookup aborts the constructor
    // and leaves later fields unset.
    view = Utils.findRequiredView(source, R.id.btn_setup, "field 'btnSetup' and method 'onViewClicked'");
    target.btnSetup = Utils.castView(view, R.id.btn_setup, "field 'btnSetup'", Button.class);
    viewBtnSetup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialAct target = this.target;
    // Clearing this.target right after this check means any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views and their layout be collected while the activity object
    // lives on; the target must not touch them after this point.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.recylvDial = null;
    target.rlayDial = null;
    target.tvDialName = null;
    target.hintText = null;
    target.ivColorOneChoice = null;
    target.ivColorOne = null;
    target.rlayChoiceOne = null;
    target.ivColorTwoChoice = null;
    target.ivColorTwo = null;
    target.rlayChoiceTwo = null;
    target.ivColorThreeChoice = null;
    target.ivColorThree = null;
    target.rlayChoiceThree = null;
    target.ivColorFourChoice = null;
    target.ivColorFour = null;
    target.rlayChoiceFour = null;
    target.btnSetup = null;

    // Removing each listener drops the anonymous listener, which holds the target, from the view.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlayChoiceOne.setOnClickListener(null);
    viewRlayChoiceOne = null;
    viewRlayChoiceTwo.setOnClickListener(null);
    viewRlayChoiceTwo = null;
    viewRlayChoiceThree.setOnClickListener(null);
    viewRlayChoiceThree = null;
    viewRlayChoiceFour.setOnClickListener(null);
    viewRlayChoiceFour = null;
    viewBtnSetup.setOnClickListener(null);
    viewBtnSetup = null;
  }
}
