/*
 * Follows a refusal in AuthorizeDialog and asks the user to confirm it. Acknowledging stores
 * authorization and firstAuthorization as false. Reconsidering opens a fresh AuthorizeDialog with
 * the same theme and dismisses this one.
 */
package com.dorlebex.hitfit.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlebex.hitfit.ui.HitFitBaseDialog;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

public class ConfirmAuthorizeDialog extends HitFitBaseDialog {

	private Context context;
	private AuthorizeDialog authorizeDialog;

	public ConfirmAuthorizeDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(context, R.layout.confirm_authorization, null);
		setContentView(view);
		// The dialog is not cancelable, so Back cannot close it; the user must pick one of the two
		// choices.
		setCancelable(false);
		RelativeLayout rly_know = view.findViewById(R.id.rly_know);
		RelativeLayout rly_reAuthorize = view.findViewById(R.id.rly_reAuthorize);
		rly_know.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// firstAuthorization is cleared here just as on the agree path, so both answers
				// mark the first prompt as handled and only the authorization flag differs.
				PreferenceUtils.putBoolean(HitFitApplication.sharedInstance(),PrefKeys.authorization,false);
				PreferenceUtils.putBoolean(HitFitApplication.sharedInstance(),PrefKeys.firstAuthorization,false);
				dismiss();
			}
		});
		
		rly_reAuthorize.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new AuthorizeDialog is built on each tap. It is shown before this dialog is
				// dismissed, so one of the two is always on screen.
				authorizeDialog = new AuthorizeDialog(context, R.style.AuthorizationDialog);
				authorizeDialog.show();
				dismiss();
			}
		});
	}

}
