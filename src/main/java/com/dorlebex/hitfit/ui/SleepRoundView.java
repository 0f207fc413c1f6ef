package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.hitfit.utils.DensityUtils;

/**
 * Progress ring of a home page tile: a faint full circle with a bright arc over it from the top,
 * clockwise, covering the given percentage. Values above 100 draw a full ring.
 */
public class SleepRoundView extends View {

    private int progress = 0;
    /**
     * Diameter of the ring in pixels; 0 means the smaller side of the view.
     */
    private int ringWidth = 0;
    private Paint trackPaint;
    private Paint progressPaint;
    private RectF oval = new RectF();

    public SleepRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = DensityUtils.dp2px(context, 4);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.argb(0x4d, 0xff, 0xff, 0xff));
        progressPaint = new Paint(trackPaint);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Percentage of the goal reached; below 0 counts as 0.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Sets the ring's diameter, used when the tile is resized between its big and small forms.
     */
    public void setWidth(int width) {
        ringWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = ringWidth > 0 ? ringWidth : Math.min(getWidth(), getHeight());
        // The stroke is centred on the circle, so half of it is kept inside the diameter.
        float inset = trackPaint.getStrokeWidth() / 2;
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        oval.set(left, top, left + size - inset * 2, top + size - inset * 2);
        canvas.drawOval(oval, trackPaint);
        int percent = Math.max(0, Math.min(100, progress));
        canvas.drawArc(oval, -90, 360f * percent / 100, false, progressPaint);
    }
}
