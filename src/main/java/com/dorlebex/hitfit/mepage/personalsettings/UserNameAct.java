/*
 * Lets the user edit a nickname and hands it back to the calling screen. onCreate binds the title
 * bar and an EditText, fills the field from the application session, and asks for the soft
 * keyboard after a short delay. The save button stores a non-empty name in the session and uploads
 * user info when the authorization preference is true. The save button, the left image and the
 * back key all end in saveAndFinish, which returns the field text under "name" and falls back to
 * the "from" extra when the field is empty. Notifications it subscribes to are ignored.
 */
package com.dorlebex.hitfit.mepage.personalsettings;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlebex.hitfit.api.StatsReporter;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.Timer;
import java.util.TimerTask;

import org.aiven.framework.model.controlMode.interf.INotification;

public class UserNameAct extends BaseActivity implements View.OnClickListener{
    private EditText etName;
    private TextView tvTitle;
    ImageView imgLeft;
    TextView tvRight;

    /**
     * Overwritten in onCreate with the "from" extra, so it becomes null when the caller sent none,
     * and saveAndFinish then returns null for an empty field.
     */
    private String source="";


    /**
     * Must run after etName is bound. A null nickname leaves the field as the layout defines it.
     */
    private void loadNickName(){
        Session session = HitFitApplication.getInstance().getSession();
        String nick_name = session.getNick_name();
        if (nick_name != null) {
            etName.setText(nick_name);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tinted status bar is set up only on API 19 and above, before the content view is
        // set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusBar(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.skin_deep_purple);
        }
        setContentView(R.layout.layout_user_name);
        // The translucent status flag is added again on every version, after the layout is in
        // place.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        source=getIntent().getStringExtra("from");

//text
        etName = findViewById(R.id.etName);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.p_name);
// button
        imgLeft = findViewById(R.id.img_left);
        tvRight = findViewById(R.id.tv_Right);
        tvRight.setText(R.string.save);

// listener
        imgLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        imgLeft.setVisibility(View.VISIBLE);
        // Both calls need etName, so they come after the findViewById calls.
        showKeyboardDelayed();
        loadNickName();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the key stops the default finish. saveAndFinish returns the typed text without
        // writing it to the session, so back does not save.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * The one key is "RES_PROJECT_PUBLIC", but handNotification has an empty body, so matching
     * notifications have no effect.
     */
    @Override
    public String[] listNotificationInterests() {
        return new String[]{
                "RES_PROJECT_PUBLIC"
        };
    }

    @Override
    public void handNotification(INotification notification) {

    }

    @Override
    public void initView(View mainView, Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Breaking here falls through to saveAndFinish, so the left image acts like back and
            // returns the text unsaved.
            case R.id.img_left:
                break;

            case R.id.tv_Right:
                Session session = HitFitApplication.getInstance().getSession();

                //save nike name
                if (!etName.getText().toString().isEmpty()) {
                    session.setNick_name(etName.getText().toString());
                    HitFitApplication.getInstance().setSession(session);

                    //如果已经登录过云端，就修改名字
                    if (PreferenceUtils.getBoolean(this, PrefKeys.authorization, false)) {
                        StatsReporter.getInstance().uploadUserInfo();
                        Log.e("rx2", "测试获取id" + HitFitApplication.sharedInstance().getSession().getUid());
                    }
                }
                break;

            default:
                // Any other id returns without finishing; only img_left and tv_Right have this
                // listener.
                return;
        }

        saveAndFinish();
    }


    private void saveAndFinish() {
        Intent intent = new Intent();
        // For example, a field with "Ann" returns "Ann", and an empty field returns whatever the
        // "from" extra held.
        intent.putExtra("name",!etName.getText().toString().equals("")?etName.getText().toString():source);
        // Result code 0 is the value of Activity.RESULT_CANCELED, so the caller has to read the
        // "name" extra whatever the code.
        setResult(0, intent);
        finish();
    }

    /**
     * 设置透明状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatusBar(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void showKeyboardDelayed() {
        // Each call creates a new Timer whose task runs once, 200 ms later, on the timer's own
        // thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(etName, 0);
            }
        }, 200);
    }
}
