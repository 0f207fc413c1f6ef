/*
 * A centered dialog that shows the text view from dialog_change and scales it up from nothing each
 * time the dialog is shown. Each of the three constructors passes through to the base dialog and
 * then runs the same init, which inflates the layout and keeps the text view for the animation.
 */
package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlebex.juowatch.R;

public class ActivityChangeDialog extends HitFitBaseDialog {
    TextView textView;

    public ActivityChangeDialog(Context context) {
        super(context);
        init(context);
    }

    public ActivityChangeDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected ActivityChangeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }


    private void init(Context context) {
        // The root of dialog_change must be a LinearLayout, or this cast fails.
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.dialog_change, null);
        textView = (TextView) rootView.findViewById(R.id.tv);
        setContentView(rootView);
        // Sets gravity on the window's own attributes object.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
    }

    private void showAnim() {
        // Scales the text from 0 to its normal size over 200 ms, about the default pivot at
        // the top-left. fillAfter is not set, so the view returns to its normal size afterwards.
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1);
        animation.setDuration(200);
        textView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The animation starts after super.show, so the text view is already attached when it
        // runs.
        showAnim();

    }
}
