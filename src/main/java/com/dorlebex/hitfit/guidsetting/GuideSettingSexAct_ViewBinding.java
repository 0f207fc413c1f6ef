/*
 * Binds the sex-selection layout into a GuideSettingSexAct. It assigns the two images, their two
 * labels and the next button to the activity's fields. Both images route clicks to onClick(View)
 * and the next button routes them to the no-argument onClick. The three clickable views are also
 * kept here so unbind can detach their listeners after clearing the activity's fields.
 */
package com.dorlebex.hitfit.guidsetting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class GuideSettingSexAct_ViewBinding implements Unbinder {
  private GuideSettingSexAct target;

  private View viewImgFemale;

  private View viewImgMale;

  private View viewBtnNext;

  /**
   * The lookups run in layout order, and a missing id or a view of another type makes the
   * constructor throw with the quoted field description.
   */
  public GuideSettingSexAct_ViewBinding(final GuideSettingSexAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_fmale, "field 'imgFemale' and method 'onClick'");
    target.imgFemale = Utils.castView(view, R.id.img_fmale, "field 'imgFemale'", ImageView.class);
    viewImgFemale = view;
    // Debounced so a rapid double tap on an image applies the selection once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFemale = Utils.findRequiredViewAsType(source, R.id.tv_fmale, "field 'tvFemale'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_male, "field 'imgMale' and method 'onClick'");
    target.imgMale = Utils.castView(view, R.id.img_male, "field 'imgMale'", ImageView.class);
    viewImgMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'tvMale'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    // This listener calls the no-argument onClick overload, which saves or moves on and then
    // finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    GuideSettingSexAct target = this.target;
    // Clearing target first makes any repeated unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFemale = null;
    target.tvFemale = null;
    target.imgMale = null;
    target.tvMale = null;
    target.btnNext = null;

    // Detaching the three listeners stops them from calling back into the unbound activity.
    viewImgFemale.setOnClickListener(null);
    viewImgFemale = null;
    viewImgMale.setOnClickListener(null);
    viewImgMale = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
