/*
 * Draws a pause/continue/stop control that starts with only a centred pause button. Pausing, by a
 * click or by setViewPause, reports PAUSE to the listener and slides the continue and stop buttons
 * out right and left by a fifth of the view's width. Clicking continue slides them back to the
 * centre, shows pause again, and reports CONTINUE when the stop button's slide ends; clicking stop
 * reports STOP. The pause flag records which arrangement is current, and onLayout reads it so that
 * any relayout puts the buttons back where the last slide left them. onMeasure must run before any
 * slide, because it sets every size and offset the positions use, and the offset is 0 until then.
 */
package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.juowatch.R;

public class ButtonSelectView extends RelativeLayout {
    /**
     * Codes passed to onSelectListener.onSelect.
     */
    public static final int PAUSE = 0;
    public static final int CONTINUE = 1;
    public static final int STOP = -1;

    /**
     * True from a pause until continue or stop is clicked; initLayout reads it to choose between
     * centred and spread-out positions, and setViewPause reads it to ignore repeat calls.
     */
    boolean pause;
    LinearLayout pView;
    LinearLayout cView;
    LinearLayout sView;
    /**
     * Measured size of this view; all positions are centred on half of these.
     */
    float width;
    float height;
    /**
     * Size of the pause button, used for all three buttons since each comes from the same layout.
     */
    float viewWidth;
    float viewHeight;
    /**
     * Horizontal slide distance in pixels, set to width / 5 in onMeasure.
     */
    int translate;
    /**
     * Length of each slide in milliseconds.
     */
    int duration = 350;

    onSelectListener listener;

    boolean first = true;

    public ButtonSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ButtonSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ButtonSelectView(Context context) {
        super(context);
        init();
    }

    void init() {
        // Inflating with a null parent leaves the root's layout_ attributes unapplied, so addView
        // gives each button default wrap-content parameters. The text view is taken as child 0 of
        // the inflated root.
        pView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.botton_select, null);
        TextView pauseTv = (TextView) pView.getChildAt(0);
        cView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.botton_select, null);
        TextView continueTv = (TextView) cView.getChildAt(0);
        sView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.botton_select, null);
        TextView stopTv = (TextView) sView.getChildAt(0);

        if ("com.dorlebex.juowatch".contains("multilaser")) {
            Typeface f = Typeface.createFromAsset(HitFitApplication.getInstance().getAssets(),
                    "fonts/QUANTIFY BOLD V2.6.TTF");
            pauseTv.setTypeface(f);
            continueTv.setTypeface(f);
            stopTv.setTypeface(f);

        }
        pauseTv.setText(getResources().getString(R.string.pause));
        pauseTv.setBackgroundResource(R.drawable.sport_gps_pause);

        continueTv.setText(getResources().getString(R.string.Continue));
        continueTv.setBackgroundResource(R.drawable.sport_gps_stop);
        stopTv.setText(getResources().getString(R.string.stop));
        stopTv.setBackgroundResource(R.drawable.sport_gps_pause);
        if ("com.dorlebex.juowatch".contains("timex")) {
            continueTv.setTextColor(getResources().getColor(R.color.white));
        }
        // Later children draw on top, so when the buttons overlap at the centre, cView is drawn
        // above sView and pView.
        addView(pView);
        addView(sView);
        addView(cView);
        // Initial state: only pause is shown; the other two sit hidden at the same centred spot.
        pView.setVisibility(View.VISIBLE);
        cView.setVisibility(View.INVISIBLE);
        sView.setVisibility(View.INVISIBLE);
        pView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener hears PAUSE before the slide starts, and pause is set only after
                // startPause has been called.
                if (listener != null) {
                    listener.onSelect(PAUSE);
                }
                startPause();
                pause = true;
            }
        });

        // Continue reports nothing here; CONTINUE is sent from the end of the stop button's slide
        // in startContinue.
        cView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startContinue();
                pause = false;
            }
        });

        // Stop reports STOP and clears pause but starts no slide and changes no visibility, so a
        // later layout pass centres all three buttons.
        sView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelect(STOP);
                }
                pause = false;
            }
        });

    }

    /**
     * Each button rectangle is centred; for example, with width 400 and viewWidth 120, left is 140
     * and right is 260. When paused, with translate 80, cView moves to 220–340 and sView to
     * 60–180.
     */
    void initLayout() {

        if (!pause) {
            pView.layout((int) (width / 2 - viewWidth / 2), (int) (height / 2 - viewHeight / 2),
                    (int) (width / 2 + viewWidth / 2), (int) (height / 2 + viewHeight / 2));
            cView.layout((int) (width / 2 - viewWidth / 2), (int) (height / 2 - viewHeight / 2),
                    (int) (width / 2 + viewWidth / 2), (int) (height / 2 + viewHeight / 2));
            sView.layout((int) (width / 2 - viewWidth / 2), (int) (height / 2 - viewHeight / 2),
                    (int) (width / 2 + viewWidth / 2), (int) (height / 2 + viewHeight / 2));
        } else {
            pView.layout((int) (width / 2 - viewWidth / 2), (int) (height / 2 - viewHeight / 2),
                    (int) (width / 2 + viewWidth / 2), (int) (height / 2 + viewHeight / 2));
            cView.layout((int) (width / 2 - viewWidth / 2) + translate, (int) (height / 2 - viewHeight / 2),
                    (int) (width / 2 + viewWidth / 2) + translate, (int) (height / 2 + viewHeight / 2));
            sView.layout((int) (width / 2 - viewWidth / 2) - translate, (int) (height / 2 - viewHeight / 2),
                    (int) (width / 2 + viewWidth / 2) - translate, (int) (height / 2 + viewHeight / 2));
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // RelativeLayout places the children first, and initLayout then replaces those positions
        // with its own.
        super.onLayout(changed, l, t, r, b);
        initLayout();
        Log.d("dorlebex1", "onLayout:******************* ");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After super.onMeasure the children are measured, so their sizes can be read.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        if (pView != null) {
            // The button size is read only while pause is visible; while paused, the earlier
            // values are kept.
            if (pView.getVisibility() == View.VISIBLE) {
                viewWidth = pView.getMeasuredWidth();
                viewHeight = pView.getMeasuredHeight();
            }
        }
        // Width is truncated to an int before dividing, so 403 px gives an offset of 80.
        translate = (int) width / 5;
    }

    public void setListener(onSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Does the same as a pause click, but only when not already paused, so repeat calls neither
     * notify the listener again nor restart the slide.
     */
    public void setViewPause() {
        if (!pause) {
            if (listener != null) {
                listener.onSelect(PAUSE);
            }
            startPause();
            pause = true;
        }
    }

    void startContinue() {
        // The continue button slides left and the stop button slides right, each from its
        // spread-out spot back to the centre. setFillAfter holds the end offset until
        // clearAnimation is called.
        TranslateAnimation anim1 = new TranslateAnimation(0, -translate, 0, 0);
        anim1.setDuration(duration);
        anim1.setFillAfter(true);
        TranslateAnimation anim2 = new TranslateAnimation(0, translate, 0, 0);
        anim2.setDuration(duration);
        anim2.setFillAfter(true);
        cView.startAnimation(anim1);
        sView.startAnimation(anim2);
        anim1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Places the button at its paused spot so the slide starts from there and ends at
                // the centre.
                cView.layout((int) (width / 2 - viewWidth / 2) + translate, (int) (height / 2 - viewHeight / 2),
                        (int) (width / 2 + viewWidth / 2) + translate, (int) (height / 2 + viewHeight / 2));
                cView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {


                pView.setVisibility(View.VISIBLE);
                // Commits the centred position with layout, then clears the held animation;
                // otherwise the kept -translate offset would be added on top and draw the button
                // off-centre.
                cView.layout((int) (width / 2 - viewWidth / 2), (int) (height / 2 - viewHeight / 2),
                        (int) (width / 2 + viewWidth / 2), (int) (height / 2 + viewHeight / 2));
                cView.clearAnimation();
            }
        });
        anim2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                sView.layout((int) (width / 2 - viewWidth / 2) - translate, (int) (height / 2 - viewHeight / 2),
                        (int) (width / 2 + viewWidth / 2) - translate, (int) (height / 2 + viewHeight / 2));
                sView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                pView.setVisibility(View.VISIBLE);
                // As for cView, the centred layout replaces the held +translate offset.
                sView.layout((int) (width / 2 - viewWidth / 2), (int) (height / 2 - viewHeight / 2),
                        (int) (width / 2 + viewWidth / 2), (int) (height / 2 + viewHeight / 2));
                sView.clearAnimation();
                // CONTINUE arrives only after the stop slide finishes, about one duration after
                // the click.
                if (listener != null) {
                    listener.onSelect(CONTINUE);
                }
            }
        });
    }

    void startPause() {
        // The mirror of startContinue: continue slides right and stop slides left, both from the
        // centre.
        TranslateAnimation anim1 = new TranslateAnimation(0, translate, 0, 0);
        anim1.setDuration(duration);
        anim1.setFillAfter(true);
        TranslateAnimation anim2 = new TranslateAnimation(0, -translate, 0, 0);
        anim2.setDuration(duration);
        anim2.setFillAfter(true);
        cView.startAnimation(anim1);
        sView.startAnimation(anim2);
        anim1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Both spread-out buttons appear and pause hides as soon as the slide begins.
                cView.setVisibility(View.VISIBLE);
                pView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Fixes the button at its end offset with layout and drops the held offset, so the
                // translation is not applied twice; initLayout gives the same spot while pause is
                // true.
                cView.layout((int) (width / 2 - viewWidth / 2) + translate, (int) (height / 2 - viewHeight / 2),
                        (int) (width / 2 + viewWidth / 2) + translate, (int) (height / 2 + viewHeight / 2));
                cView.clearAnimation();
            }
        });
        anim2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                sView.setVisibility(View.VISIBLE);
                pView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                sView.layout((int) (width / 2 - viewWidth / 2) - translate, (int) (height / 2 - viewHeight / 2),
                        (int) (width / 2 + viewWidth / 2) - translate, (int) (height / 2 + viewHeight / 2));
                sView.clearAnimation();
            }
        });
    }

    /**
     * Receives PAUSE, CONTINUE or STOP from this view.
     */
    public interface onSelectListener {
        void onSelect(int select);
    }
}
