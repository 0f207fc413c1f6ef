/*
 * Shows a consent screen whose web view loads one fixed remote policy page, with agree and
 * disagree buttons. Only the button that would change the stored choice stays visible. onCreate
 * inflates the layout before initViews wires the views, and onClick then handles back, agree and
 * disagree. Agreeing stores true under PrefKeys.authorization, calls StatsReporter's requestUid
 * and closes the screen, while disagreeing stores false and ends the whole process.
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
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

/**
 * Privacy-consent screen that loads a single fixed policy page. Disagreeing records a refusal
 * and ends the process.
 */
public class Authorization2Act extends BaseActivity implements View.OnClickListener{

	private Context context = this;
	private WebView webView;
	private ImageView backIcon;
	private RelativeLayout agreeLayout;
	private RelativeLayout disagreeLayout;

    /**
     * Must run after setContentView, because every findViewById here searches the inflated layout
     * and would return null before it.
     */
    private void initViews() {
        backIcon = findViewById(R.id.iv_back);
        agreeLayout = findViewById(R.id.rly_authorizeAgree);
        disagreeLayout = findViewById(R.id.rly_authorizeDisgree);
		webView = findViewById(R.id.webView_authorization);
		webView.loadUrl("http://privacy.example/privacy/Universal/");
		backIcon.setOnClickListener(this);
		agreeLayout.setOnClickListener(this);
		disagreeLayout.setOnClickListener(this);
        // Hides the button that matches the stored choice. With authorization already true the
        // agree layout is gone. Otherwise, including when nothing is stored and the default false
        // is read, the disagree layout is gone.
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
		    // The flag is written through the application context before requestUid runs and
		    // before finish, so the stored value no longer depends on this activity.
		    PreferenceUtils.putBoolean(HitFitApplication.sharedInstance(), PrefKeys.authorization, true);
            StatsReporter.getInstance().requestUid();
			finish();
			break;
		case R.id.rly_authorizeDisgree:
	        // Clears the authorization flag, then terminates the whole process. The flag is
	        // committed at once, since an apply() still pending would die with the process.
	        HitFitApplication.sharedInstance().getSharedPreferences("zeroner_info", Context.MODE_PRIVATE)
	                .edit().putBoolean(PrefKeys.authorization, false).commit();
	        System.exit(0);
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
