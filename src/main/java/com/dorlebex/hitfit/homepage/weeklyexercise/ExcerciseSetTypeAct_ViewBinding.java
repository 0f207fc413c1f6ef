/*
 * Copies the six views of the sport-type screen from its layout into the activity's fields, and
 * sets those fields back to null on unbind.
 */
package com.dorlebex.hitfit.homepage.weeklyexercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class ExcerciseSetTypeAct_ViewBinding implements Unbinder {
  private ExcerciseSetTypeAct target;

  public ExcerciseSetTypeAct_ViewBinding(ExcerciseSetTypeAct target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or the view is not of
    // the requested class. The layout must therefore contain all six views with these types.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgPre = Utils.findRequiredViewAsType(source, R.id.img_pre, "field 'imgPre'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_Right, "field 'tvRight'", TextView.class);
    target.sportTypeLv = Utils.findRequiredViewAsType(source, R.id.sport_type_lv, "field 'sportTypeLv'", ListView.class);
  }

  @Override
  public void unbind() {
    ExcerciseSetTypeAct target = this.target;
    // target is nulled before the fields are cleared. A second unbind call therefore hits this
    // check and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgPre = null;
    target.tvTitle = null;
    target.imgNext = null;
    target.tvRight = null;
    target.sportTypeLv = null;
  }
}
