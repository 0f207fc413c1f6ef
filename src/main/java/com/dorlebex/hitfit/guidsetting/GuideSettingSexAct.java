/*
 * Lets the user pick female or male, either as a step of the setup guide or as a later edit. A
 * non-empty "type" intent extra selects edit mode. In that mode the button reads Save, and
 * pressing it writes the choice into the application session and uploads the user info when
 * authorization is stored. Otherwise the choice is passed on as the "sex" extra to
 * GuideSettingAWHAct. selectedSex is shared between the view-setup, image-click and button-click
 * handlers. The activity finishes after the button press in both modes.
 */
package com.dorlebex.hitfit.guidsetting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfit.api.StatsReporter;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

public class GuideSettingSexAct extends BaseActivity  {

    Handler handler = new Handler();

    @BindView(R.id.img_fmale)
    ImageView imgFemale;

    @BindView(R.id.tv_fmale)
    TextView tvFemale;

    @BindView(R.id.img_male)
    ImageView imgMale;

    @BindView(R.id.tv_male)
    TextView tvMale;

    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * 1 means the female image is selected and 0 the male one; onCreate replaces this start value
     * with the "sex" extra.
     */
    int selectedSex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_user_info);
        // Binding must come before updateSexView, which writes to the bound views.
        ButterKnife.bind(this);
        updateSexView();
    }

    void updateSexView(){
        // Any non-empty "type" extra means edit mode, so the next button is relabelled as save.
        if(! HitFitUtils.isNullOrEmpty(getIntent().getStringExtra("type"))){
            btnNext.setText(getResources().getString(R.string.save));
        }
        // Only 1 highlights the female option; every other value, e.g. 0 or 2, highlights male,
        // yet the raw value is still stored in selectedSex.
        int sex = getIntent().getIntExtra("sex",1);
        if(sex == 1){
            imgFemale.setImageResource(R.drawable.btn_woman_select);
            imgMale.setImageResource(R.drawable.btn_man_normal);
            tvFemale.setTextColor(getResources().getColor(R.color.color_red_base));
            tvMale.setTextColor(getResources().getColor(R.color.color_gray_base));
        }else{
            imgFemale.setImageResource(R.drawable.btn_woman_normal);
            imgMale.setImageResource(R.drawable.btn_man_select);
            tvFemale.setTextColor(getResources().getColor(R.color.color_gray_base));
            tvMale.setTextColor(getResources().getColor(R.color.color_red_base));
        }
        selectedSex = sex;
    }

    /**
     * Both images share this handler, and the switch on the clicked view's id decides which option
     * becomes highlighted.
     */
    @OnClick({R.id.img_male, R.id.img_fmale})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_fmale:
                imgFemale.setImageResource(R.drawable.btn_woman_select);
                imgMale.setImageResource(R.drawable.btn_man_normal);
                tvFemale.setTextColor(getResources().getColor(R.color.color_red_base));
                tvMale.setTextColor(getResources().getColor(R.color.color_gray_base));
                selectedSex = 1;
                break;
            case R.id.img_male:
                imgFemale.setImageResource(R.drawable.btn_woman_normal);
                imgMale.setImageResource(R.drawable.btn_man_select);
                tvFemale.setTextColor(getResources().getColor(R.color.color_gray_base));
                tvMale.setTextColor(getResources().getColor(R.color.color_red_base));
                selectedSex = 0;
                break;
        }

    }

    /**
     * Handles the next or save button; which branch runs depends on the same "type" extra checked
     * when the view was set up.
     */
    @OnClick(R.id.btn_next)
    public void onClick() {
        if(! HitFitUtils.isNullOrEmpty(getIntent().getStringExtra("type"))){
            Session session = HitFitApplication.getInstance().getSession();
            // The session keeps the choice as a string, e.g. "1" for female.
            session.setSex(""+selectedSex);
            HitFitApplication.getInstance().setSession(session);
            // Without the stored authorization flag the change stays only in the session and
            // nothing is uploaded.
            if(PreferenceUtils.getBoolean(GuideSettingSexAct.this,PrefKeys.authorization,false)) {
                StatsReporter.getInstance().uploadUserInfo();
            }
        }
        else {
            Intent intent = new Intent(this, GuideSettingAWHAct.class);
            intent.putExtra("sex", selectedSex);
            startActivity(intent);
        }
        // Runs in both branches, so the setup flow moves on to the already started next screen,
        // and the edit flow returns to its caller.
        finish();
    }
}
