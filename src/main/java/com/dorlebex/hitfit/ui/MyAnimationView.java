package com.dorlebex.hitfit.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * Draws one ball (a ShapeHolder) and, once showBall is called, bounces it up and down without end
 * while a connection is being made. The ball falls two ball sizes below its start and rises back.
 */
public class MyAnimationView extends View {

    private ShapeHolder ball;
    private float ballSize;
    private float startY;
    private ValueAnimator bounceAnimator;

    public MyAnimationView(Context context, ShapeHolder ball, float ballSize) {
        super(context);
        this.ball = ball;
        this.ballSize = ballSize;
        this.startY = ball.getY();
        // The drawable is drawn at its bounds, which match the ball.
        ball.getShape().setBounds(0, 0, (int) ballSize, (int) ballSize);
    }

    /**
     * Starts the bounce; a second call restarts it from the top.
     */
    public void showBall() {
        if (bounceAnimator != null) {
            bounceAnimator.cancel();
        }
        bounceAnimator = ValueAnimator.ofFloat(startY, startY + ballSize * 2);
        bounceAnimator.setDuration(500);
        // Speeds up on the way down like a falling ball; REVERSE plays the rise as the mirror.
        bounceAnimator.setInterpolator(new AccelerateInterpolator());
        bounceAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bounceAnimator.setRepeatMode(ValueAnimator.REVERSE);
        bounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ball.setY((Float) animation.getAnimatedValue());
                invalidate();
            }
        });
        bounceAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the whole bounce: start offset, the fall and the ball itself.
        int height = (int) (startY + ballSize * 3);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(ball.getX(), ball.getY());
        ball.getShape().draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view is removed when the connection attempt ends; the endless animation stops with it.
        if (bounceAnimator != null) {
            bounceAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
