/*
 * Collects a problem description and a contact email, then sends them as feedback. The header
 * hides the previous/next arrows and turns the save view into a send button. On send,
 * hasEmptyInput must pass and EmailValidator must accept the contact. Only then does StatsReporter
 * upload the feedback, the contact is stored under PrefKeys.userEmail, and the activity finishes.
 */
package com.dorlebex.hitfit.mepage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfit.api.StatsReporter;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.EmailValidator;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_pre)
    ImageView imgPre;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_next)
    ImageView imgNext;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.et_problem)
    EditText etProblem;
    @BindView(R.id.et_contact)
    EditText etContact;

    /**
     * The activity itself as the Context for toasts, the upload and the preference save.
     */
    private Context context = FeedbackActivity.this;
    /**
     * Fetched from the application instance in onCreate.
     */
    private Session session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        session = HitFitApplication.getInstance().getSession();
        setupHeader();
    }

    /**
     * Adapts the shared header: img_pre and img_next are made INVISIBLE, so they still take up
     * layout space, and save shows the send text.
     */
    private void setupHeader() {
        tvTitle.setText(getString(R.string.info_feedback));
        // 全部不显示
        imgPre.setVisibility(View.INVISIBLE);
        imgNext.setVisibility(View.INVISIBLE);
        // 只显示发送按钮
        save.setVisibility(View.VISIBLE);
        save.setText(getString(R.string.send));
    }

    @OnClick({R.id.img_left, R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.save:
                // Both texts are read before validation; a field with only whitespace is passed on
                // as typed.
                String contact = etContact.getText().toString();
                String problem = etProblem.getText().toString();
                // The empty check comes before the format check, so an empty contact shows the
                // empty-input message rather than the invalid-email one.
                if(hasEmptyInput()) return;
                if (!EmailValidator.isValid(contact)) {
                    Toast.makeText(context, HitFitApplication.getInstance().getResources().getString(R.string.when_email_format_is_invalid), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Runs only after both checks pass, so the saved email preference is always a
                // value EmailValidator accepted.
                StatsReporter.getInstance().uploadFeedback(context, contact, problem);
                PreferenceUtils.save(context, PrefKeys.userEmail, contact);
                finish();
                break;
            default:
                break;
        }
    }

    private boolean hasEmptyInput() {
        if (etContact.getText() != null
                && etProblem.getText() != null
                && !HitFitUtils.isNullOrEmpty(etContact.getText().toString())
                && !HitFitUtils.isNullOrEmpty(etProblem.getText().toString())) {

        } else {
            Toast.makeText(this, HitFitApplication.getInstance().getResources().getString(R.string.when_input_is_empty), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}
