/*
 * Asks the user to confirm clearing their data. Yes clears the StatsReporter data, resets the
 * session uid to 0 and marks authorization false; no just closes the dialog.
 */
package com.dorlebex.hitfit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlebex.hitfit.api.StatsReporter;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

public class ClearUserDataDialog extends Dialog {

	private Context context;

	public ClearUserDataDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(context, R.layout.dialog_clear_user_data, null);
		setContentView(view);
		// The Back key may close the dialog, which has the same effect as choosing no.
		setCancelable(true);
		RelativeLayout rly_yes = view.findViewById(R.id.rly_yes);
		RelativeLayout rly_no = view.findViewById(R.id.rly_no);
		rly_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reporter data is cleared first, then the uid is reset and the flag set false,
				// leaving the same authorization flag as a refusal in ConfirmAuthorizeDialog.
				StatsReporter.getInstance().clearAll();
				HitFitApplication.getInstance().getSession().setUid(0);
				PreferenceUtils.putBoolean(HitFitApplication.getInstance(), PrefKeys.authorization, false);
				dismiss();
			}
		});

		rly_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

}
