/*
 * Shows a privacy and authorization page in a WebView and records the user's answer. onCreate
 * picks either a bundled asset page or an online page from the network state, the device language
 * and whether a fixed package string contains certain words, then pins the window near the top of
 * the screen. Agreeing requests a uid and stores authorization as granted. Declining hands over to
 * ConfirmAuthorizeDialog, which can reopen this dialog, so the two alternate until the user
 * settles.
 */
package com.dorlebex.hitfit.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.dorlebex.hitfit.api.StatsReporter;
import com.dorlebex.hitfit.ui.HitFitBaseDialog;
import com.dorlebex.hitfit.utils.DeviceInfo;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.NetworkState;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

public class AuthorizeDialog extends HitFitBaseDialog {

	private Context context;
	private ConfirmAuthorizeDialog confirmDialog;
	private WebView webView;

	public AuthorizeDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(context, R.layout.authorize_dialog, null);
		setContentView(view);
		webView = view.findViewById(R.id.webView_authorization);
		String language = DeviceInfo.getLanguage();
		// without a network connection the bundled asset page is shown instead of the online one
		if("com.dorlebex.juowatch".contains("multilaser")) {
			if (-1== NetworkState.getNetworkType(context)) {
				webView.loadUrl("file:///android_asset/html/pt.html");
			} else {
				webView.loadUrl("http://privacy.example/privacy/SW2Plus/");
			}
		} else if ("com.dorlebex.juowatch".contains("spwatch"))
		{

			if (-1== NetworkState.getNetworkType(context)) {
				webView.loadUrl("file:///android_asset/html/spwatch_en.html");
			}else{

				webView.loadUrl("http://privacy.example/privacy/SPWatch/");
			}
		}
		else if ("com.dorlebex.juowatch".contains("foreverswatch"))
		{

			if (-1== NetworkState.getNetworkType(context)) {
				webView.loadUrl("file:///android_asset/html/forever_en.html");
			}else{

				webView.loadUrl("http://privacy.example/privacy/forever-sWatch/en.html");
			}
		}
		else	{

			if (-1 == NetworkState.getNetworkType(context)) {
				// equalsIgnoreCase lets "ru" or "RU" match, but the file name keeps the language
				// exactly as DeviceInfo returned it, so "ru" loads html/ru.html.
				if ("RU".equalsIgnoreCase(language)|| "el".equalsIgnoreCase(language)) {
					webView.loadUrl("file:///android_asset/html/" + language + ".html");
				} else {
					webView.loadUrl("file:///android_asset/html/" + "authorization.html");
				}
			} else {
				// The online page follows the same language rule: "el" loads .../hitfit/el.html,
				// and any other language gets the default hitfit page.
				if ("RU".equalsIgnoreCase(language) || "el".equalsIgnoreCase(language)) {
					webView.loadUrl("http://privacy.example/privacy/hitfit/" + language + ".html");
				} else {
					webView.loadUrl("http://privacy.example/privacy/hitfit/");
				}
			}
		}

		setCanceledOnTouchOutside(false);
		Window mWindow = getWindow();
		// Top-centred gravity with params.y = 50 places the dialog 50 pixels below the top edge
		// instead of centring it vertically.
		mWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams params = mWindow.getAttributes();
		params.y = 50;
		mWindow.setAttributes(params);
		RelativeLayout rly_authorizeAgree = view.findViewById(R.id.rly_authorizeAgree);
		RelativeLayout rly_authorizeDisgree = view.findViewById(R.id.rly_authorizeDisgree);
		rly_authorizeAgree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Agreeing asks StatsReporter for a uid, then marks authorization granted and
				// clears firstAuthorization so the first prompt counts as answered.
				StatsReporter.getInstance().requestUid();
				PreferenceUtils.putBoolean(HitFitApplication.sharedInstance(),PrefKeys.authorization,true);
				PreferenceUtils.putBoolean(HitFitApplication.sharedInstance(),PrefKeys.firstAuthorization,false);
				dismiss();
			}
		});

		rly_authorizeDisgree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Declining changes no preference here. The confirmation dialog decides what is
				// stored, and it is shown before this dialog is dismissed.
				confirmDialog = new ConfirmAuthorizeDialog(context, R.style.AuthorizationDialog);
				confirmDialog.show();
				dismiss();
			}
		});
	}

}
