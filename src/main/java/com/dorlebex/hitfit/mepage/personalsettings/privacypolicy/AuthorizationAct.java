/*
 * Shows a consent screen whose web view picks a policy page from three inputs: the application ID,
 * the network type and the device language. Agree and disagree buttons sit below the page, and
 * only the one that would change the stored choice is visible. initViews runs after onCreate sets
 * the layout, and onClick handles back, agree and disagree. Unlike Authorization2Act, disagreeing
 * here only stores false and closes the screen, leaving the process running.
 */
package com.dorlebex.hitfit.mepage.personalsettings.privacypolicy;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlebex.hitfit.api.StatsReporter;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.utils.DeviceInfo;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.NetworkState;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.BuildConfig;
import com.dorlebex.juowatch.R;

public class AuthorizationAct extends BaseActivity implements View.OnClickListener {
    private Context             context = this;

    private WebView             webView;
    
    private ImageView           backIcon;
    private RelativeLayout      agreeLayout;
    private RelativeLayout      disagreeLayout;

    private void initViews() {
        backIcon = findViewById(R.id.iv_back);
        agreeLayout = findViewById(R.id.rly_authorizeAgree);
        disagreeLayout = findViewById(R.id.rly_authorizeDisgree);
        webView = findViewById(R.id.webView_authorization);
        
        // Read once, then used both to choose the page and to build its file name, so its case
        // carries into the path. For example, "ru" loads ru.html and "RU" loads RU.html.
        String lang = DeviceInfo.getLanguage();
        // The application ID is tested by substring in a fixed order, and the first match wins. An
        // ID that matches none of the three falls to the generic branch.
        if (BuildConfig.APPLICATION_ID.contains("multilaser")) {
			// When getNetworkType returns -1, the page bundled under android_asset/html is loaded;
			// any other value loads the remote page.
			if (-1 == NetworkState.getNetworkType(context)) {
				webView.loadUrl("file:///android_asset/html/pt.html");
			} else {
				webView.loadUrl("http://privacy.example/privacy/SW2Plus/");
			}
		} else if (BuildConfig.APPLICATION_ID.contains("spwatch")) {
			if (-1 == NetworkState.getNetworkType(context)) {
				webView.loadUrl("file:///android_asset/html/spwatch_en.html");
			} else {
				webView.loadUrl("http://privacy.example/privacy/SPWatch/");
			}
		}else if (BuildConfig.APPLICATION_ID.contains("foreverswatch")) {
			if (-1 == NetworkState.getNetworkType(context)) {
				webView.loadUrl("file:///android_asset/html/forever_en.html");
			} else {
				webView.loadUrl("http://privacy.example/privacy/forever-sWatch/en.html");
			}
		} else {
			// In the generic branch, only the codes "RU" and "el", matched without regard to case,
			// get a per-language page. Every other language gets authorization.html offline or the
			// remote index page online.
			if (-1 == NetworkState.getNetworkType(context)) {
				if ("RU".equalsIgnoreCase(lang) || "el".equalsIgnoreCase(lang)) {
					webView.loadUrl("file:///android_asset/html/" + lang + ".html");
				} else {
					webView.loadUrl("file:///android_asset/html/" + "authorization.html");
				}
			} else {
				if ("RU".equalsIgnoreCase(lang) || "el".equalsIgnoreCase(lang)) {
					webView.loadUrl("http://privacy.example/privacy/hitfit/" + lang + ".html");
				} else {
					webView.loadUrl("http://privacy.example/privacy/hitfit/");
				}
			}
		}
        backIcon.setOnClickListener(this);
        agreeLayout.setOnClickListener(this);
        disagreeLayout.setOnClickListener(this);
        // The button already matching the stored value is hidden: a stored true hides agree, and
        // false or absent hides disagree.
        RelativeLayout visibleLayout;
        if (true == PreferenceUtils.getBoolean(this, PrefKeys.authorization, false)) {
            visibleLayout = agreeLayout;
        } else {
            visibleLayout = disagreeLayout;
        }
        visibleLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            finish();
            break;
        case R.id.rly_authorizeAgree:
            PreferenceUtils.putBoolean(HitFitApplication.sharedInstance(), PrefKeys.authorization, true);
            StatsReporter.getInstance().requestUid();
            finish();
            break;
        case R.id.rly_authorizeDisgree:
            // Stores false through the application context and closes only this screen, so the
            // rest of the app keeps running with consent off.
            PreferenceUtils.putBoolean(HitFitApplication.sharedInstance(), PrefKeys.authorization, false);
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization);
        initViews();
    }
}
