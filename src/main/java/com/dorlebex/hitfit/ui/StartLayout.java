/*
 * A 3-2-1 countdown overlay. init inflates one RelativeLayout whose first child is the number
 * TextView, and start() animates that layout for one round. When a round ends, the animation
 * listener decrements count and calls start() again until count drops below 1. It then hides this
 * view, resets count to 3 and calls OnEnd on endListener, so setEndListener must have been called
 * by then.
 */
package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlebex.juowatch.R;

public class StartLayout extends RelativeLayout {
	public StartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public StartLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StartLayout(Context context) {
		super(context);
		init();
	}

	float width = 0, height = 0;
	RelativeLayout layout;
	TextView tv;

	private void init() {
		if (layout == null || tv == null) {
			layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.reciprocal_layout, null);
			tv = (TextView) layout.getChildAt(0);
			addView(layout);
			// width and height are still 0 during construction, so this sets zero bounds;
			// RelativeLayout's own onLayout positions the child afterwards.
			layout.layout((int)width/3, (int) (height/2f - width/6f), (int) width/3*2, (int)(height/2f - width/6f + width/3f));
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = getMeasuredWidth();
		height = getMeasuredHeight();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * Counts down 3, 2, 1 and is reset to 3 when the countdown ends.
	 */
	int count = 3;

	public void start() {
		tv.setText(count + "");
		// Each round lasts 900 ms. The number fades in while moving from 200 px above to 15 px
		// below its place over 0 to 400 ms, is shifted back by 15 px over 400 to 600 ms, and fades
		// out over 600 to 900 ms.
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(400);
		TranslateAnimation translate = new TranslateAnimation(0, 0, -200, 15);
		translate.setDuration(400);
		TranslateAnimation settle = new TranslateAnimation(0, 0, 15, 0);
		settle.setDuration(200);
		settle.setStartOffset(400);
		AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(300);
		fadeOut.setStartOffset(600);
		set.addAnimation(fadeIn);
		set.addAnimation(translate);
		set.addAnimation(fadeOut);
		set.addAnimation(settle);
		layout.startAnimation(set);
		// The listener chains the next round from onAnimationEnd.
		set.setAnimationListener(listener);
	}

	Animation.AnimationListener listener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Example: the ends of the rounds showing 3 and 2 start the rounds showing 2 and 1,
			// and the end of the round showing 1 brings count to 0, which hides the overlay.
			count--;
			if (count < 1) {
				count = 3;
				StartLayout.this.setVisibility(View.GONE);
				getEndListener().OnEnd();
			} else {
				start();
			}
		}
	};
	EndListener endListener;

	public void setEndListener(EndListener listen) {
		this.endListener = listen;
	}

	public EndListener getEndListener() {
		return this.endListener;
	}

	public interface EndListener {
		void OnEnd();
	}

}
