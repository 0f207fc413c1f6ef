package com.dorlebex.hitfit.mepage.personalsettings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitfit.activity.tool.PhotoClipAct;
import com.dorlebex.hitfit.api.StatsReporter;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.guidsetting.GuideSettingAWHAct;
import com.dorlebex.hitfit.guidsetting.GuideSettingGoalAct;
import com.dorlebex.hitfit.guidsetting.GuideSettingSexAct;
import com.dorlebex.hitfit.mepage.personalsettings.privacypolicy.AuthorizationDetailAct;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.aiven.framework.controller.net.bitmap.FinalBitmap;
import org.aiven.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.aiven.framework.model.controlMode.interf.INotification;

/**
 * Profile page opened from the head of MeFragment. It shows the Session's values; each row opens
 * the screen that edits it (UserNameAct, the guide screens in their edit mode, PhotoClipAct,
 * AuthorizationDetailAct). The values are shown again in onResume, after those screens saved them.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_NAME = 1;
    private static final int REQUEST_PICK_PHOTO = 2;

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_pre)
    ImageView imgPre;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_next)
    ImageView imgNext;
    @BindView(R.id.tv_Right)
    TextView tvRight;
    @BindView(R.id.nike_name)
    TextView nikeName;
    @BindView(R.id.person_name_value)
    TextView personNameValue;
    @BindView(R.id.person_name)
    RelativeLayout personName;
    @BindView(R.id.gander)
    TextView gander;
    @BindView(R.id.person_gander_value)
    TextView personGanderValue;
    @BindView(R.id.person_gander)
    RelativeLayout personGander;
    @BindView(R.id.Height)
    TextView Height;
    @BindView(R.id.person_Height_value)
    TextView personHeightValue;
    @BindView(R.id.person_Height)
    RelativeLayout personHeight;
    @BindView(R.id.Weight)
    TextView Weight;
    @BindView(R.id.person_Weight_value)
    TextView personWeightValue;
    @BindView(R.id.person_Weight)
    RelativeLayout personWeight;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.person_age_value)
    TextView personAgeValue;
    @BindView(R.id.person_age)
    RelativeLayout personAge;
    @BindView(R.id.Target)
    TextView Target;
    @BindView(R.id.person_Target_value)
    TextView personTargetValue;
    @BindView(R.id.person_Target)
    RelativeLayout personTarget;
    @BindView(R.id.activity_user_info)
    LinearLayout activityUserInfo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rlay_privacyPolicy)
    RelativeLayout rlayPrivacyPolicy;
    @BindView(R.id.tv_userAuthorization)
    TextView tvUserAuthorization;
    @BindView(R.id.Setting_strava)
    RelativeLayout SettingStrava;
    @BindView(R.id.strava_value)
    TextView stravaValue;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_privacyPolicy)
    TextView tvPrivacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.user_info_title);
        imgLeft.setVisibility(View.VISIBLE);
        imgPre.setVisibility(View.GONE);
        imgNext.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        // No Strava account link exists in the app, so the row stays hidden.
        SettingStrava.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSession();
    }

    private void showSession() {
        Session session = HitFitApplication.getInstance().getSession();
        String name = HitFitUtils.defaultIfEmpty(session.getNick_name(), "");
        personNameValue.setText(name);
        tvName.setText(name);
        // The guide stores 1 for female and 0 for male.
        String sex = HitFitUtils.defaultIfEmpty(session.getSex(), "");
        if ("1".equals(sex)) {
            personGanderValue.setText(R.string.user_female);
        } else if ("0".equals(sex)) {
            personGanderValue.setText(R.string.user_male);
        } else {
            personGanderValue.setText("");
        }
        personHeightValue.setText(withUnit(session.getHeight(), " cm"));
        personWeightValue.setText(withUnit(session.getWeight(), " kg"));
        personAgeValue.setText(HitFitUtils.defaultIfEmpty(session.getAge(), ""));
        personTargetValue.setText(session.getTargetSteps() > 0
                ? session.getTargetSteps() + " " + getString(R.string.step) : "");
        tvUserAuthorization.setText(PreferenceUtils.getBoolean(this, PrefKeys.authorization, false)
                ? R.string.user_authorized : R.string.user_not_authorized);
        loadHeadImage(session);
    }

    private String withUnit(String value, String unit) {
        return HitFitUtils.isNullOrEmpty(value) ? "" : value + unit;
    }

    /**
     * Same round head image as MeFragment: the session's image, or the sex's default picture.
     */
    private void loadHeadImage(Session session) {
        FinalBitmap bitmapLoader = FinalBitmap.create(this);
        BitmapDisplayConfig displayConfig = bitmapLoader.loadDefautConfig();
        displayConfig.setBitmapHeight(200);
        displayConfig.setBitmapWidth(200);
        displayConfig.setCornerPx(100);
        int fallback = "0".equals(session.getSex()) ? R.drawable.btn_man_select : R.drawable.btn_woman_select;
        displayConfig.setLoadfailBitmap(BitmapFactory.decodeResource(getResources(), fallback));
        bitmapLoader.display(imgHead, HitFitUtils.defaultIfEmpty(session.getUrl(), ""), displayConfig);
    }

    @Override
    public void onClick(View view) {
        Session session = HitFitApplication.getInstance().getSession();
        Intent intent;
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.person_name:
                intent = new Intent(this, UserNameAct.class);
                intent.putExtra("from", session.getNick_name());
                startActivityForResult(intent, REQUEST_NAME);
                break;
            case R.id.person_gander:
                // A non-empty "type" puts the guide screens in edit mode: they save to the Session
                // and finish.
                intent = new Intent(this, GuideSettingSexAct.class);
                intent.putExtra("type", "edit");
                intent.putExtra("sex", "0".equals(session.getSex()) ? 0 : 1);
                startActivity(intent);
                break;
            case R.id.person_Height:
            case R.id.person_Weight:
            case R.id.person_age:
                intent = new Intent(this, GuideSettingAWHAct.class);
                intent.putExtra("type", "edit");
                intent.putExtra("age", session.getAge());
                intent.putExtra("height", session.getHeight());
                intent.putExtra("weight", session.getWeight());
                startActivity(intent);
                break;
            case R.id.person_Target:
                intent = new Intent(this, GuideSettingGoalAct.class);
                intent.putExtra("type", "target");
                if (session.getTargetSteps() > 0) {
                    intent.putExtra("sport", session.getTargetSteps());
                }
                if (session.getTargetSleep() > 0) {
                    intent.putExtra("sleep", session.getTargetSleep());
                }
                startActivity(intent);
                break;
            case R.id.rlay_privacyPolicy:
                startActivity(new Intent(this, AuthorizationDetailAct.class));
                break;
            case R.id.img_head:
                // A picture from the gallery goes to PhotoClipAct, which announces the crop as
                // bus type 14.
                intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, REQUEST_PICK_PHOTO);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NAME && data != null) {
            // UserNameAct returns the name with result code 0 however it was closed.
            String name = data.getStringExtra("name");
            Session session = HitFitApplication.getInstance().getSession();
            if (!HitFitUtils.isNullOrEmpty(name) && !name.equals(session.getNick_name())) {
                session.setNick_name(name);
                HitFitApplication.getInstance().setSession(session);
                uploadIfAuthorized();
            }
        } else if (requestCode == REQUEST_PICK_PHOTO && resultCode == Activity.RESULT_OK && data != null
                && data.getData() != null) {
            String path = copyToCache(data.getData());
            if (path != null) {
                Intent intent = new Intent(this, PhotoClipAct.class);
                intent.putExtra(PrefKeys.lookupKey, path);
                startActivity(intent);
            }
        }
    }

    /**
     * PhotoClipAct works on a file path, so the picked picture is copied into the cache first.
     * Returns null when it cannot be read.
     */
    private String copyToCache(Uri uri) {
        File file = new File(getCacheDir(), "head_source.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void uploadIfAuthorized() {
        if (PreferenceUtils.getBoolean(this, PrefKeys.authorization, false)) {
            StatsReporter.getInstance().uploadUserInfo();
        }
    }

    @Override
    public String[] listNotificationInterests() {
        return new String[]{"RES_PROJECT_PUBLIC"};
    }

    @Override
    public void handNotification(INotification notification) {
        // Type 14 comes from PhotoClipAct with the cropped file's path: it becomes the head image.
        if ("RES_PROJECT_PUBLIC".equals(notification.getName()) && notification.getType() == 14
                && notification.getObj() != null) {
            Session session = HitFitApplication.getInstance().getSession();
            session.setUrl(notification.getObj().toString());
            HitFitApplication.getInstance().setSession(session);
            loadHeadImage(session);
        }
    }
}
