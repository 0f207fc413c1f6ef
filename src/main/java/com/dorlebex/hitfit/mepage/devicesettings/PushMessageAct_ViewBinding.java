/*
 * Binds the views of the push-message settings screen onto fields of a PushMessageAct and later
 * clears them. The constructor looks up each view by id in the given source view and casts it to
 * the expected type, failing when one is absent. unbind then nulls every field the constructor set
 * and drops its own reference. One instance serves one bind and then one unbind, in that order.
 */
package com.dorlebex.hitfit.mepage.devicesettings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.juowatch.R;

/**
 * Implements the library's Unbinder so the owner can release the views it was given; the direct
 * field assignments below require those fields of the target to be visible from this package.
 */
public class PushMessageAct_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null value is how unbind detects a second call.
   */
  private PushMessageAct target;

  /**
   * Every lookup is required: if the layout lacks any of the twenty-eight ids, or a view has
   * another type, the library throws and the constructor does not finish, so the screen's layout
   * must contain all of them.
   */
  public PushMessageAct_ViewBinding(PushMessageAct target, View source) {
    this.target = target;

    target.allCheckBox = Utils.findRequiredViewAsType(source, R.id.allCheckBox, "field 'allCheckBox'", TextView.class);
    target.allayout = Utils.findRequiredViewAsType(source, R.id.allayout, "field 'allayout'", RelativeLayout.class);
    target.phoneCallCheckBox = Utils.findRequiredViewAsType(source, R.id.phoneCallCheckBox, "field 'phoneCallCheckBox'", TextView.class);
    target.phoneCallLayout = Utils.findRequiredViewAsType(source, R.id.phoneCallLayout, "field 'phoneCallLayout'", RelativeLayout.class);
    target.notificationTips = Utils.findRequiredViewAsType(source, R.id.notification_tips, "field 'notificationTips'", TextView.class);
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.messageLayout, "field 'messageLayout'", RelativeLayout.class);
    target.facebookCheckBox = Utils.findRequiredViewAsType(source, R.id.facebookCheckBox, "field 'facebookCheckBox'", TextView.class);
    target.facebookLayout = Utils.findRequiredViewAsType(source, R.id.facebookLayout, "field 'facebookLayout'", RelativeLayout.class);
    target.twitterCheckBox = Utils.findRequiredViewAsType(source, R.id.twitterCheckBox, "field 'twitterCheckBox'", TextView.class);
    target.twitterLayout = Utils.findRequiredViewAsType(source, R.id.twitterLayout, "field 'twitterLayout'", RelativeLayout.class);
    target.whatCheckBox = Utils.findRequiredViewAsType(source, R.id.whatCheckBox, "field 'whatCheckBox'", TextView.class);
    target.whatLayout = Utils.findRequiredViewAsType(source, R.id.whatLayout, "field 'whatLayout'", RelativeLayout.class);
    target.skypeCheckBox = Utils.findRequiredViewAsType(source, R.id.skypeCheckBox, "field 'skypeCheckBox'", TextView.class);
    target.skypeLayout = Utils.findRequiredViewAsType(source, R.id.skypeLayout, "field 'skypeLayout'", RelativeLayout.class);
    target.qqCheckBox = Utils.findRequiredViewAsType(source, R.id.qqCheckBox, "field 'qqCheckBox'", TextView.class);
    target.qqLayout = Utils.findRequiredViewAsType(source, R.id.qqLayout, "field 'qqLayout'", RelativeLayout.class);
    target.weChatCheckBox = Utils.findRequiredViewAsType(source, R.id.weChatCheckBox, "field 'weChatCheckBox'", TextView.class);
    target.weChatLayout = Utils.findRequiredViewAsType(source, R.id.weChatLayout, "field 'weChatLayout'", RelativeLayout.class);
    // The field name and the id name differ here; the description string names the field, so a
    // failure message points at the field rather than the id.
    target.gmCheckBox = Utils.findRequiredViewAsType(source, R.id.gmailCheckBox, "field 'gmCheckBox'", TextView.class);
    target.GMailLayout = Utils.findRequiredViewAsType(source, R.id.G_MailLayout, "field 'GMailLayout'", RelativeLayout.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.goBack, "field 'goBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.addMore = Utils.findRequiredViewAsType(source, R.id.add_more, "field 'addMore'", RelativeLayout.class);
    target.SmsCheckBox = Utils.findRequiredViewAsType(source, R.id.SmsCheckBox, "field 'SmsCheckBox'", TextView.class);
    target.SmsLayout = Utils.findRequiredViewAsType(source, R.id.SmsLayout, "field 'SmsLayout'", RelativeLayout.class);
    target.callCheckBox = Utils.findRequiredViewAsType(source, R.id.callCheckBox, "field 'callCheckBox'", TextView.class);
    target.CallLayout = Utils.findRequiredViewAsType(source, R.id.CallLayout, "field 'CallLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PushMessageAct target = this.target;
    // A second call throws instead of silently doing nothing, so the owner must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding stops holding the target even
    // though the local copy is still used below.
    this.target = null;

    // Nulling each field lets the views be released with their layout while the target object
    // itself stays alive.
    target.allCheckBox = null;
    target.allayout = null;
    target.phoneCallCheckBox = null;
    target.phoneCallLayout = null;
    target.notificationTips = null;
    target.messageLayout = null;
    target.facebookCheckBox = null;
    target.facebookLayout = null;
    target.twitterCheckBox = null;
    target.twitterLayout = null;
    target.whatCheckBox = null;
    target.whatLayout = null;
    target.skypeCheckBox = null;
    target.skypeLayout = null;
    target.qqCheckBox = null;
    target.qqLayout = null;
    target.weChatCheckBox = null;
    target.weChatLayout = null;
    target.gmCheckBox = null;
    target.GMailLayout = null;
    target.goBack = null;
    target.title = null;
    target.tvRight = null;
    target.addMore = null;
    target.SmsCheckBox = null;
    target.SmsLayout = null;
    target.callCheckBox = null;
    target.CallLayout = null;
  }
}
