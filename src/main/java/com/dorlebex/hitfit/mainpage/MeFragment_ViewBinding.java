package com.dorlebex.hitfit.mainpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

/**
 * Binds MeFragment's views from the source view and sends clicks on six views to target.onClick.
 * unbind() undoes both the field assignments and the listeners.
 */
public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * Each clickable view is also held here, so unbind() can detach its listener after the target's
   * fields are nulled.
   */
  private View viewUnit;

  private View viewDevicesSetting;

  private View viewFeedback;

  private View viewAbout;

  private View viewFaq;

  private View viewHead;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another class. The
    // quoted text names the field in that error.
    target.fragmentMeHeadIcon = Utils.findRequiredViewAsType(source, R.id.fragment_me_head_icon, "field 'fragmentMeHeadIcon'", ImageView.class);
    target.fragmentMeHeadName = Utils.findRequiredViewAsType(source, R.id.fragment_me_head_name, "field 'fragmentMeHeadName'", TextView.class);
    target.fragmentMeWeekAverageNum = Utils.findRequiredViewAsType(source, R.id.fragment_me_week_average_num, "field 'fragmentMeWeekAverageNum'", TextView.class);
    target.fragmentMeDailyNum = Utils.findRequiredViewAsType(source, R.id.fragment_me_daily_avg_num, "field 'fragmentMeDailyNum'", TextView.class);
    target.fragmentMeBestdayNum = Utils.findRequiredViewAsType(source, R.id.fragment_me_bestday_num, "field 'fragmentMeBestdayNum'", TextView.class);
    // The view is looked up once, then stored in the field and given the listener. The field and
    // the click source are therefore the same view.
    view = Utils.findRequiredView(source, R.id.fragment_me_devices_setting, "field 'fragmentMeDevicesSetting' and method 'onClick'");
    target.fragmentMeDevicesSetting = Utils.castView(view, R.id.fragment_me_devices_setting, "field 'fragmentMeDevicesSetting'", LinearLayout.class);
    viewDevicesSetting = view;
    // DebouncingOnClickListener drops a second click that arrives before its posted reset runs, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_unit, "field 'layoutUnit' and method 'onClick'");
    target.layoutUnit = Utils.castView(view, R.id.layout_unit, "field 'layoutUnit'", LinearLayout.class);
    viewUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "field 'layoutFeedback' and method 'onClick'");
    target.layoutFeedback = Utils.castView(view, R.id.layout_feedback, "field 'layoutFeedback'", LinearLayout.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAppInfo = Utils.findRequiredViewAsType(source, R.id.tv_app_info, "field 'tvAppInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_about, "field 'layoutAbout' and method 'onClick'");
    target.layoutAbout = Utils.castView(view, R.id.layout_about, "field 'layoutAbout'", LinearLayout.class);
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.deviceConnect = Utils.findRequiredViewAsType(source, R.id.device_connect, "field 'deviceConnect'", TextView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_faq, "field 'layoutFaq' and method 'onClick'");
    target.layoutFaq = Utils.castView(view, R.id.layout_faq, "field 'layoutFaq'", LinearLayout.class);
    viewFaq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlyBg = Utils.findRequiredViewAsType(source, R.id.rly_bg, "field 'rlyBg'", LinearLayout.class);
    // This view has no field on the target. It is held in viewHead only so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.fragment_me_head, "method 'onClick'");
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // unbind() may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentMeHeadIcon = null;
    target.fragmentMeHeadName = null;
    target.fragmentMeWeekAverageNum = null;
    target.fragmentMeDailyNum = null;
    target.fragmentMeBestdayNum = null;
    target.fragmentMeDevicesSetting = null;
    target.tvUnit = null;
    target.layoutUnit = null;
    target.layoutFeedback = null;
    target.tvAppInfo = null;
    target.layoutAbout = null;
    target.deviceConnect = null;
    target.layoutTop = null;
    target.layoutFaq = null;
    target.rlyBg = null;

    // The anonymous listeners capture target, so detaching them drops the views' last reference to
    // the fragment.
    viewDevicesSetting.setOnClickListener(null);
    viewDevicesSetting = null;
    viewUnit.setOnClickListener(null);
    viewUnit = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewFaq.setOnClickListener(null);
    viewFaq = null;
    viewHead.setOnClickListener(null);
    viewHead = null;
  }
}
