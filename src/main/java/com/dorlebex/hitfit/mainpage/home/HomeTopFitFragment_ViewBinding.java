/*
 * Looks up the views of an inflated layout by resource id and stores them in the package-visible
 * fields of a HomeTopFitFragment, then undoes that in unbind. The constructor does every lookup at
 * once. An id missing from source, or a view of another type than the one asked for, makes the
 * ButterKnife Utils call throw, so the layout and these fields must change together. Six views
 * also get click listeners that forward to the fragment's single onClick. Their references are
 * kept here so that unbind can detach the listeners as well as null the fragment's fields.
 */
package com.dorlebex.hitfit.mainpage.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfit.ui.SleepRoundView;
import com.dorlebex.juowatch.R;

public class HomeTopFitFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is what marks the binding as
   * already released.
   */
  private HomeTopFitFragment target;

  /**
   * Each viewX field holds a clickable view only so unbind can remove its listener later. The
   * fragment's own field for the same view is cleared separately.
   */
  private View viewImgPre;

  private View viewImgNext;

  private View viewBigAddordelete;

  private View viewOneAddordelete;

  private View viewTwoAddordelete;

  private View viewThreeAddordelete;

  /**
   * source must contain every id looked up below. Lookups run in order, so the first missing id
   * throws and leaves the later fields unset.
   */
  public HomeTopFitFragment_ViewBinding(final HomeTopFitFragment target, View source) {
    this.target = target;

    View view;
    // When the id is not found, findRequiredView throws with this description in the message.
    // castView then checks that the view is an ImageView, so a type change in the layout fails
    // here rather than at first use.
    view = Utils.findRequiredView(source, R.id.img_pre, "field 'imgPre' and method 'onClick'");
    target.imgPre = Utils.castView(view, R.id.img_pre, "field 'imgPre'", ImageView.class);
    viewImgPre = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click's
    // re-enable has been posted back to the main thread. That flag is shared by every debouncing
    // listener, so a quick tap on another bound view right after the first is also ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views call the same onClick(View), so the fragment must tell them
        // apart by the id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onClick'");
    target.imgNext = Utils.castView(view, R.id.img_next, "field 'imgNext'", ImageView.class);
    viewImgNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler go through findRequiredViewAsType, which finds and casts in
    // one step and keeps no extra reference in this object.
    target.homeCity = Utils.findRequiredViewAsType(source, R.id.home_city, "field 'homeCity'", TextView.class);
    target.homeWeather = Utils.findRequiredViewAsType(source, R.id.home_weather, "field 'homeWeather'", TextView.class);
    target.homeTemp = Utils.findRequiredViewAsType(source, R.id.home_temp, "field 'homeTemp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.big_addordelete, "field 'bigAddordelete' and method 'onClick'");
    target.bigAddordelete = Utils.castView(view, R.id.big_addordelete, "field 'bigAddordelete'", ImageView.class);
    viewBigAddordelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // SleepRoundView is a custom class. The element with id home_srv must be that class or a
    // subclass, or the cast throws.
    target.homeSrv = Utils.findRequiredViewAsType(source, R.id.home_srv, "field 'homeSrv'", SleepRoundView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
    target.rlSteps = Utils.findRequiredViewAsType(source, R.id.rl_steps, "field 'rlSteps'", RelativeLayout.class);
    target.bigCount = Utils.findRequiredViewAsType(source, R.id.big_count, "field 'bigCount'", TextView.class);
    target.llButtom = Utils.findRequiredViewAsType(source, R.id.ll_buttom, "field 'llButtom'", LinearLayout.class);
    // This element is cast to LinearLayout whatever the field's prefix suggests, so the layout
    // must declare it as a LinearLayout or a subclass.
    target.rlSleeprountview = Utils.findRequiredViewAsType(source, R.id.rl_sleep_round_view, "field 'rlSleeprountview'", LinearLayout.class);
    // The numbered slots one, two and three repeat one pattern: a clickable ImageView forwarding
    // to onClick, then a SleepRoundView, an icon, a RelativeLayout, two TextViews and the
    // enclosing LinearLayout.
    view = Utils.findRequiredView(source, R.id.one_addordelete, "field 'oneAddordelete' and method 'onClick'");
    target.oneAddordelete = Utils.castView(view, R.id.one_addordelete, "field 'oneAddordelete'", ImageView.class);
    viewOneAddordelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.homeSrv1 = Utils.findRequiredViewAsType(source, R.id.home_srv1, "field 'homeSrv1'", SleepRoundView.class);
    target.imgIconOne = Utils.findRequiredViewAsType(source, R.id.img_icon_one, "field 'imgIconOne'", ImageView.class);
    target.RlOne = Utils.findRequiredViewAsType(source, R.id.Rl_one, "field 'RlOne'", RelativeLayout.class);
    target.tvHomeOne = Utils.findRequiredViewAsType(source, R.id.tv_home_one, "field 'tvHomeOne'", TextView.class);
    target.tvHomeTypeOne = Utils.findRequiredViewAsType(source, R.id.tv_home_type_one, "field 'tvHomeTypeOne'", TextView.class);
    target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.two_addordelete, "field 'twoAddordelete' and method 'onClick'");
    target.twoAddordelete = Utils.castView(view, R.id.two_addordelete, "field 'twoAddordelete'", ImageView.class);
    viewTwoAddordelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.homeSrv2 = Utils.findRequiredViewAsType(source, R.id.home_srv2, "field 'homeSrv2'", SleepRoundView.class);
    target.imgIconTwo = Utils.findRequiredViewAsType(source, R.id.img_icon_two, "field 'imgIconTwo'", ImageView.class);
    target.RlTwo = Utils.findRequiredViewAsType(source, R.id.Rl_two, "field 'RlTwo'", RelativeLayout.class);
    target.tvHomeTwo = Utils.findRequiredViewAsType(source, R.id.tv_home_two, "field 'tvHomeTwo'", TextView.class);
    target.tvHomeTypeTwo = Utils.findRequiredViewAsType(source, R.id.tv_home_type_two, "field 'tvHomeTypeTwo'", TextView.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.three_addordelete, "field 'threeAddordelete' and method 'onClick'");
    target.threeAddordelete = Utils.castView(view, R.id.three_addordelete, "field 'threeAddordelete'", ImageView.class);
    viewThreeAddordelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.homeSrv3 = Utils.findRequiredViewAsType(source, R.id.home_srv3, "field 'homeSrv3'", SleepRoundView.class);
    target.imgIconThree = Utils.findRequiredViewAsType(source, R.id.img_icon_three, "field 'imgIconThree'", ImageView.class);
    target.RlThree = Utils.findRequiredViewAsType(source, R.id.Rl_three, "field 'RlThree'", RelativeLayout.class);
    target.tvHomeThree = Utils.findRequiredViewAsType(source, R.id.tv_home_three, "field 'tvHomeThree'", TextView.class);
    target.tvHomeTypeThree = Utils.findRequiredViewAsType(source, R.id.tv_home_type_three, "field 'tvHomeTypeThree'", TextView.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.three, "field 'three'", LinearLayout.class);
    target.rlContext = Utils.findRequiredViewAsType(source, R.id.rl_context, "field 'rlContext'", RelativeLayout.class);
    target.multiaserView = Utils.findRequiredViewAsType(source, R.id.multiaser_view, "field 'multiaserView'", TextView.class);
    target.ivSpwatchLogo = Utils.findRequiredViewAsType(source, R.id.iv_spwatchLogo, "field 'ivSpwatchLogo'", ImageView.class);
  }

  /**
   * Releases the binding so that, after the call, the fragment holds no reference to views of this
   * layout.
   */
  @Override
  public void unbind() {
    HomeTopFitFragment target = this.target;
    // A second call finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is copied to a local first so this field can be cleared before the fragment's fields
    // are nulled. Any later call then fails at the check above.
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added there needs a matching
    // line here.
    target.imgPre = null;
    target.imgNext = null;
    target.homeCity = null;
    target.homeWeather = null;
    target.homeTemp = null;
    target.bigAddordelete = null;
    target.homeSrv = null;
    target.imgIcon = null;
    target.llCenter = null;
    target.rlSteps = null;
    target.bigCount = null;
    target.llButtom = null;
    target.rlSleeprountview = null;
    target.oneAddordelete = null;
    target.homeSrv1 = null;
    target.imgIconOne = null;
    target.RlOne = null;
    target.tvHomeOne = null;
    target.tvHomeTypeOne = null;
    target.one = null;
    target.twoAddordelete = null;
    target.homeSrv2 = null;
    target.imgIconTwo = null;
    target.RlTwo = null;
    target.tvHomeTwo = null;
    target.tvHomeTypeTwo = null;
    target.two = null;
    target.threeAddordelete = null;
    target.homeSrv3 = null;
    target.imgIconThree = null;
    target.RlThree = null;
    target.tvHomeThree = null;
    target.tvHomeTypeThree = null;
    target.three = null;
    target.rlContext = null;
    target.multiaserView = null;
    target.ivSpwatchLogo = null;

    // Each anonymous listener holds the fragment through the captured target. If a view outlived
    // this binding with its listener still attached, it would keep the fragment reachable and keep
    // forwarding clicks to it.
    viewImgPre.setOnClickListener(null);
    viewImgPre = null;
    viewImgNext.setOnClickListener(null);
    viewImgNext = null;
    viewBigAddordelete.setOnClickListener(null);
    viewBigAddordelete = null;
    viewOneAddordelete.setOnClickListener(null);
    viewOneAddordelete = null;
    viewTwoAddordelete.setOnClickListener(null);
    viewTwoAddordelete = null;
    viewThreeAddordelete.setOnClickListener(null);
    viewThreeAddordelete = null;
  }
}
