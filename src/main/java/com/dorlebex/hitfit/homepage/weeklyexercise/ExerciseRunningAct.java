/*
 * Shows a running screen. Its pause button shows or hides a translucent bottom overlay that holds
 * continue and done. isPaused records which of the two states the screen is in; it starts true
 * with the overlay invisible. The framework notification hooks are empty, and the activity lists
 * no interests.
 */
package com.dorlebex.hitfit.homepage.weeklyexercise;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.juowatch.R;

import org.aiven.framework.model.controlMode.imp.SoftException;
import org.aiven.framework.model.controlMode.interf.INotification;

public class ExerciseRunningAct extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.exercise_tim)
    TextView exerciseTim;
    @BindView(R.id.exercise_speed)
    TextView exerciseSpeed;
    @BindView(R.id.fram)
    FrameLayout fram;
    @BindView(R.id.bottomLayout_b)
    FrameLayout bottomLayoutB;
    @BindView(R.id.pause)
    ImageView pause;
    @BindView(R.id.run_continue)
    LinearLayout runContinue;
    @BindView(R.id.run_done)
    LinearLayout runDone;

    /**
     * true means the overlay is hidden and the pause icon is shown. false means the overlay is
     * visible and the start icon is shown. Pressing pause while the flag is true is what shows the
     * overlay.
     */
    Boolean isPaused = true;


    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_pause_run);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        // Hidden at start to match isPaused being true.
        bottomLayoutB.setVisibility(View.INVISIBLE);
        pause.setOnClickListener(this);
        runContinue.setOnClickListener(this);
        runDone.setOnClickListener(this);
    }

    @Override
    public void registNotifications() {

    }

    @Override
    public void removeNotifications() {

    }

    @Override
    public void handNotification(INotification notice) {

    }

    @Override
    public void handleException(SoftException ex) {
    }

    @Override
    public String[] listNotificationInterests() {
        // An empty array, so this screen lists no notification interests.
        return new String[0];
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pause:
                if (isPaused) {
                    bottomLayoutB.setVisibility(View.VISIBLE);
                    // 64 out of 255 gives the overlay's background about a quarter opacity.
                    bottomLayoutB.getBackground().setAlpha(64);
                    pause.setBackgroundResource(R.drawable.btn_start);
                    isPaused = false;
                } else {
                    bottomLayoutB.setVisibility(View.INVISIBLE);
                    pause.setBackgroundResource(R.drawable.btn_pause);
                    isPaused = true;
                }
                break;
            case R.id.run_continue:
                // Continue does the same reset as a second press on pause: it hides the overlay,
                // shows the pause icon and sets the flag back to true.
                bottomLayoutB.setVisibility(View.INVISIBLE);
                isPaused = true;
                pause.setBackgroundResource(R.drawable.btn_pause);
                break;
            case R.id.run_done:
                // Done only closes the activity; nothing is saved or sent from this screen.
                finish();
                break;
        }
    }
}
