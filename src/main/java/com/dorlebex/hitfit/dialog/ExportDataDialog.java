/*
 * Confirms and then exports the app's database and preferences to the SD card through
 * DatabaseBackup, or simply closes on no.
 */
package com.dorlebex.hitfit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlebex.hitfit.utils.DatabaseBackup;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.juowatch.R;

public class ExportDataDialog extends Dialog {

	private Context context;

	public ExportDataDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(context, R.layout.dialog_export_data, null);
		setContentView(view);
		setCancelable(true);
		
		RelativeLayout rlyYes = view.findViewById(R.id.rly_yes);
		RelativeLayout rlyNo = view.findViewById(R.id.rly_no);
		
		rlyYes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The backup is built on the application instance rather than the dialog context.
				// The database copy runs before the preferences copy, and the dialog is dismissed
				// only after both calls return.
				DatabaseBackup backupDatabase = new DatabaseBackup(HitFitApplication.getInstance());
				backupDatabase.backupDatabaseToSdcard();
				backupDatabase.backupPrefsToSdcard();
				dismiss();
			}
		});
		
		rlyNo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

}
