/*
 * A menu screen with four tappable views. One opens AuthorizationAct, two open ClearUserDataDialog
 * or ExportDataDialog in the AuthorizationDialog style, and the back icon closes the screen.
 * onCreate first inflates the layout, then may shrink four texts for a Greek locale, and only then
 * binds the annotated fields and click handler through ButterKnife.
 */
package com.dorlebex.hitfit.mepage.personalsettings.privacypolicy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.dialog.ClearUserDataDialog;
import com.dorlebex.hitfit.dialog.ExportDataDialog;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.juowatch.R;

import java.util.Locale;

public class AuthorizationDetailAct extends BaseActivity{
    private Context context = this;

    @BindView(R.id.rlay_authorizationDetail)
    RelativeLayout rlayAuthorizationDetail;
    @BindView(R.id.rlay_clearUserData)
    RelativeLayout rlayClearUserData;
    @BindView(R.id.rlay_exportUserData)
    RelativeLayout rlayExportUserData;
    /**
     * Each tap builds a new dialog and replaces the reference, so these fields hold only the most
     * recently shown dialog of each kind.
     */
    private ClearUserDataDialog clearDataDialog;
    private ExportDataDialog exportDataDialog;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization_detail);
        Locale locale = Locale.getDefault();
        // Matches only when the default locale's country name, rendered in the default locale's
        // own language, equals this Greek text exactly.
        if (locale.getDisplayCountry().equals("Ελλάδα")) {
            float sp = 5;
            float scale = HitFitApplication.getInstance().getResources()
                    .getDisplayMetrics().density;
            // Five times the screen density: density 2.0 gives 10 and 3.0 gives 15.
            // setTextSize(float) reads the value as sp, so on denser screens the text ends up
            // larger than a flat 5 sp.
            float fontScale = (sp * scale);
            // Plain findViewById works here before ButterKnife.bind below, since it needs only the
            // layout set by setContentView.
            TextView policy = findViewById(R.id.privacy_policy);
            policy.setTextSize(fontScale);
            TextView details = findViewById(R.id.privacy_details);
            details.setTextSize(fontScale);
            TextView export = findViewById(R.id.export_data);
            export.setTextSize(fontScale);
            TextView clean = findViewById(R.id.clean_data);
            clean.setTextSize(fontScale);
        }
        ButterKnife.bind(this);
    }
    @OnClick({R.id.rlay_authorizationDetail, R.id.rlay_clearUserData, R.id.rlay_exportUserData, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlay_authorizationDetail:
                startActivity(new Intent(this, AuthorizationAct.class));
                break;
            case R.id.rlay_clearUserData:
                clearDataDialog = new ClearUserDataDialog(context, R.style.AuthorizationDialog);
                clearDataDialog.show();
                break;
            case R.id.rlay_exportUserData:
                exportDataDialog = new ExportDataDialog(context, R.style.AuthorizationDialog);
                exportDataDialog.show();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
