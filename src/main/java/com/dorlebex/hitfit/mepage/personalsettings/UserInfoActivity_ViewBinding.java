/*
 * Wires the views of a UserInfoActivity layout to that activity's fields, and sends clicks on ten
 * of them to the activity's single onClick. The constructor looks up each id in source, casts the
 * view and stores it on the target. For each clickable view it also keeps its own reference and
 * attaches a debouncing listener that forwards to target.onClick. unbind undoes this by nulling
 * the target's fields and then detaching the listeners from the kept views. Binding must happen
 * before unbinding, and a second unbind throws.
 */
package com.dorlebex.hitfit.mepage.personalsettings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private UserInfoActivity target;

  /**
   * This field and the nine View fields after it keep the clickable views. unbind can still remove
   * their listeners after it has nulled the matching target fields.
   */
  private View imgLeftView;

  private View personNameView;

  private View personGanderView;

  private View personHeightView;

  private View personWeightView;

  private View personAgeView;

  private View personTargetView;

  private View rlayPrivacyPolicyView;

  private View settingStravaView;

  private View imgHeadView;

  /**
   * Every id must exist in source and must be of the class given. findRequiredView throws when the
   * view is missing, and castView throws on a type mismatch. The description string names the
   * field in that error, so one absent id in the layout stops the whole bind.
   */
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are found untyped first, because the plain View is both cast for the target
    // field and kept in imgLeftView for unbinding.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before doClick
    // is reached, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten listeners call the same target.onClick, which has to tell the views apart by
        // v.getId().
        target.onClick(v);
      }
    });
    // Views that are only displayed get a typed lookup and no listener, so the binding keeps no
    // reference to them.
    target.imgPre = Utils.findRequiredViewAsType(source, R.id.img_pre, "field 'imgPre'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_Right, "field 'tvRight'", TextView.class);
    target.nikeName = Utils.findRequiredViewAsType(source, R.id.nike_name, "field 'nikeName'", TextView.class);
    target.personNameValue = Utils.findRequiredViewAsType(source, R.id.person_name_value, "field 'personNameValue'", TextView.class);
    // Each of the six person rows repeats one pattern: the label and value TextViews are bound,
    // then the RelativeLayout row, which alone takes clicks.
    view = Utils.findRequiredView(source, R.id.person_name, "field 'personName' and method 'onClick'");
    target.personName = Utils.castView(view, R.id.person_name, "field 'personName'", RelativeLayout.class);
    personNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gander = Utils.findRequiredViewAsType(source, R.id.gander, "field 'gander'", TextView.class);
    target.personGanderValue = Utils.findRequiredViewAsType(source, R.id.person_gander_value, "field 'personGanderValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_gander, "field 'personGander' and method 'onClick'");
    target.personGander = Utils.castView(view, R.id.person_gander, "field 'personGander'", RelativeLayout.class);
    personGanderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.Height = Utils.findRequiredViewAsType(source, R.id.Height, "field 'Height'", TextView.class);
    target.personHeightValue = Utils.findRequiredViewAsType(source, R.id.person_Height_value, "field 'personHeightValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_Height, "field 'personHeight' and method 'onClick'");
    target.personHeight = Utils.castView(view, R.id.person_Height, "field 'personHeight'", RelativeLayout.class);
    personHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.Weight = Utils.findRequiredViewAsType(source, R.id.Weight, "field 'Weight'", TextView.class);
    target.personWeightValue = Utils.findRequiredViewAsType(source, R.id.person_Weight_value, "field 'personWeightValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_Weight, "field 'personWeight' and method 'onClick'");
    target.personWeight = Utils.castView(view, R.id.person_Weight, "field 'personWeight'", RelativeLayout.class);
    personWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.personAgeValue = Utils.findRequiredViewAsType(source, R.id.person_age_value, "field 'personAgeValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_age, "field 'personAge' and method 'onClick'");
    target.personAge = Utils.castView(view, R.id.person_age, "field 'personAge'", RelativeLayout.class);
    personAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.Target = Utils.findRequiredViewAsType(source, R.id.Target, "field 'Target'", TextView.class);
    target.personTargetValue = Utils.findRequiredViewAsType(source, R.id.person_Target_value, "field 'personTargetValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_Target, "field 'personTarget' and method 'onClick'");
    target.personTarget = Utils.castView(view, R.id.person_Target, "field 'personTarget'", RelativeLayout.class);
    personTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // activityUserInfo is the root LinearLayout, and it is bound here like any other required
    // view.
    target.activityUserInfo = Utils.findRequiredViewAsType(source, R.id.activity_user_info, "field 'activityUserInfo'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlay_privacyPolicy, "field 'rlayPrivacyPolicy' and method 'onClick'");
    target.rlayPrivacyPolicy = Utils.castView(view, R.id.rlay_privacyPolicy, "field 'rlayPrivacyPolicy'", RelativeLayout.class);
    rlayPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUserAuthorization = Utils.findRequiredViewAsType(source, R.id.tv_userAuthorization, "field 'tvUserAuthorization'", TextView.class);
    // The method name is taken from the resource id, so the click still reaches the same onClick
    // and must be matched there against R.id.Setting_strava.
    view = Utils.findRequiredView(source, R.id.Setting_strava, "field 'SettingStrava' and method 'onClick'");
    target.SettingStrava = Utils.castView(view, R.id.Setting_strava, "field 'SettingStrava'", RelativeLayout.class);
    settingStravaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.stravaValue = Utils.findRequiredViewAsType(source, R.id.strava_value, "field 'stravaValue'", TextView.class);
    // imgHead is the last clickable view, making ten listeners in all, and unbind clears each of
    // them.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onClick'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ImageView.class);
    imgHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacyPolicy, "field 'tvPrivacyPolicy'", TextView.class);
  }

  /**
   * After this returns, all 31 bound fields on the activity are null. Any activity code that runs
   * later and touches them would hit a NullPointerException.
   */
  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // The check runs before anything is cleared, so a repeated call changes nothing and only
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgPre = null;
    target.tvTitle = null;
    target.imgNext = null;
    target.tvRight = null;
    target.nikeName = null;
    target.personNameValue = null;
    target.personName = null;
    target.gander = null;
    target.personGanderValue = null;
    target.personGander = null;
    target.Height = null;
    target.personHeightValue = null;
    target.personHeight = null;
    target.Weight = null;
    target.personWeightValue = null;
    target.personWeight = null;
    target.age = null;
    target.personAgeValue = null;
    target.personAge = null;
    target.Target = null;
    target.personTargetValue = null;
    target.personTarget = null;
    target.activityUserInfo = null;
    target.tvName = null;
    target.rlayPrivacyPolicy = null;
    target.tvUserAuthorization = null;
    target.SettingStrava = null;
    target.stravaValue = null;
    target.imgHead = null;
    target.tvPrivacyPolicy = null;

    // The listeners are removed through the kept references, since the target's fields are already
    // null. This drops each view's hold on the anonymous listener, which captures the activity.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    personNameView.setOnClickListener(null);
    personNameView = null;
    personGanderView.setOnClickListener(null);
    personGanderView = null;
    personHeightView.setOnClickListener(null);
    personHeightView = null;
    personWeightView.setOnClickListener(null);
    personWeightView = null;
    personAgeView.setOnClickListener(null);
    personAgeView = null;
    personTargetView.setOnClickListener(null);
    personTargetView = null;
    rlayPrivacyPolicyView.setOnClickListener(null);
    rlayPrivacyPolicyView = null;
    settingStravaView.setOnClickListener(null);
    settingStravaView = null;
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
  }
}
