package com.dorlebex.hitfit.mepage.devicesettings;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

/**
 * Per-app switches for the notifications forwarded to the watch. Each switch is a preference that
 * NotificationReceiver18 (and CallReceiver / SmsContentObserver) read, all defaulting to on;
 * "CLOSE_ALL" turns forwarding off as a whole. Other apps are picked in APPListActivity.
 */
public class PushMessageAct extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.allCheckBox)
    TextView allCheckBox;
    @BindView(R.id.allayout)
    RelativeLayout allayout;
    @BindView(R.id.phoneCallCheckBox)
    TextView phoneCallCheckBox;
    @BindView(R.id.phoneCallLayout)
    RelativeLayout phoneCallLayout;
    @BindView(R.id.notification_tips)
    TextView notificationTips;
    @BindView(R.id.messageLayout)
    RelativeLayout messageLayout;
    @BindView(R.id.facebookCheckBox)
    TextView facebookCheckBox;
    @BindView(R.id.facebookLayout)
    RelativeLayout facebookLayout;
    @BindView(R.id.twitterCheckBox)
    TextView twitterCheckBox;
    @BindView(R.id.twitterLayout)
    RelativeLayout twitterLayout;
    @BindView(R.id.whatCheckBox)
    TextView whatCheckBox;
    @BindView(R.id.whatLayout)
    RelativeLayout whatLayout;
    @BindView(R.id.skypeCheckBox)
    TextView skypeCheckBox;
    @BindView(R.id.skypeLayout)
    RelativeLayout skypeLayout;
    @BindView(R.id.qqCheckBox)
    TextView qqCheckBox;
    @BindView(R.id.qqLayout)
    RelativeLayout qqLayout;
    @BindView(R.id.weChatCheckBox)
    TextView weChatCheckBox;
    @BindView(R.id.weChatLayout)
    RelativeLayout weChatLayout;
    @BindView(R.id.gmailCheckBox)
    TextView gmCheckBox;
    @BindView(R.id.G_MailLayout)
    RelativeLayout GMailLayout;
    @BindView(R.id.goBack)
    ImageView goBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.add_more)
    RelativeLayout addMore;
    @BindView(R.id.SmsCheckBox)
    TextView SmsCheckBox;
    @BindView(R.id.SmsLayout)
    RelativeLayout SmsLayout;
    @BindView(R.id.callCheckBox)
    TextView callCheckBox;
    @BindView(R.id.CallLayout)
    RelativeLayout CallLayout;

    // Key read by NotificationReceiver18 before any per-app switch.
    private static final String CLOSE_ALL = "CLOSE_ALL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_message);
        ButterKnife.bind(this);
        title.setText(R.string.push_message_title);
        tvRight.setVisibility(View.GONE);

        View[] rows = {allayout, phoneCallLayout, SmsLayout, CallLayout, facebookLayout, twitterLayout, whatLayout,
                skypeLayout, qqLayout, weChatLayout, GMailLayout, addMore, goBack, notificationTips};
        for (View row : rows) {
            row.setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed here so the tip disappears once notification access was granted in Settings.
        refreshViews();
    }

    private boolean isOn(String key) {
        return PreferenceUtils.getBoolean(this, key, true);
    }

    private void refreshViews() {
        boolean allOn = !PreferenceUtils.getBoolean(this, CLOSE_ALL, false);
        allCheckBox.setSelected(allOn);
        // The single switches only matter while forwarding is on.
        messageLayout.setVisibility(allOn ? View.VISIBLE : View.GONE);

        phoneCallCheckBox.setSelected(isOn(PrefKeys.callNotify) && isOn(PrefKeys.smsNotify));
        callCheckBox.setSelected(isOn(PrefKeys.callNotify));
        SmsCheckBox.setSelected(isOn(PrefKeys.smsNotify));
        facebookCheckBox.setSelected(isOn(PrefKeys.facebook));
        twitterCheckBox.setSelected(isOn(PrefKeys.twitter));
        whatCheckBox.setSelected(isOn(PrefKeys.whatsApp));
        skypeCheckBox.setSelected(isOn(PrefKeys.skype));
        qqCheckBox.setSelected(isOn(PrefKeys.qq));
        weChatCheckBox.setSelected(isOn(PrefKeys.wechat));
        gmCheckBox.setSelected(isOn(PrefKeys.gmail));

        // Nothing reaches the watch until the user lets NotificationReceiver18 read notifications.
        boolean granted = NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName());
        notificationTips.setVisibility(granted ? View.GONE : View.VISIBLE);
    }

    /**
     * Flips one switch and stores it under its key.
     */
    private void toggle(TextView checkBox, String key) {
        boolean on = !checkBox.isSelected();
        PreferenceUtils.putBoolean(this, key, on);
        checkBox.setSelected(on);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goBack:
                finish();
                return;
            case R.id.allayout:
                // Stored inverted: the switch shows "on", the key says "closed".
                PreferenceUtils.putBoolean(this, CLOSE_ALL, allCheckBox.isSelected());
                break;
            case R.id.phoneCallLayout: {
                // Calls and SMS together: the receiver gates both on callNotify, the SMS observer on
                // smsNotify.
                boolean on = !phoneCallCheckBox.isSelected();
                PreferenceUtils.putBoolean(this, PrefKeys.callNotify, on);
                PreferenceUtils.putBoolean(this, PrefKeys.smsNotify, on);
                break;
            }
            case R.id.CallLayout:
                toggle(callCheckBox, PrefKeys.callNotify);
                break;
            case R.id.SmsLayout:
                toggle(SmsCheckBox, PrefKeys.smsNotify);
                break;
            case R.id.facebookLayout:
                toggle(facebookCheckBox, PrefKeys.facebook);
                break;
            case R.id.twitterLayout:
                toggle(twitterCheckBox, PrefKeys.twitter);
                break;
            case R.id.whatLayout:
                toggle(whatCheckBox, PrefKeys.whatsApp);
                break;
            case R.id.skypeLayout:
                toggle(skypeCheckBox, PrefKeys.skype);
                break;
            case R.id.qqLayout:
                toggle(qqCheckBox, PrefKeys.qq);
                break;
            case R.id.weChatLayout:
                toggle(weChatCheckBox, PrefKeys.wechat);
                break;
            case R.id.G_MailLayout:
                toggle(gmCheckBox, PrefKeys.gmail);
                break;
            case R.id.add_more:
                startActivity(new Intent(this, APPListActivity.class));
                return;
            case R.id.notification_tips:
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                return;
            default:
                return;
        }
        refreshViews();
    }
}
