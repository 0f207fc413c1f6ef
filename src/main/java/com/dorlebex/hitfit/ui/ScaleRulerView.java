package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorlebex.hitfit.utils.DensityUtils;

/**
 * Horizontal ruler with a fixed pointer in the middle. Each whole value is one tick; every fifth
 * tick is longer and labelled. Dragging slides the scale under the pointer and reports the value
 * under it, to a tenth, while the finger moves; on release the ruler settles on the nearest whole
 * value and reports that. Values stay between the minimum and maximum given to initViewParam.
 */
public class ScaleRulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private float value = 50;
    private float maxValue = 100;
    private float minValue = 0;
    /**
     * Distance between two ticks, in pixels.
     */
    private float lineDivider;
    private float lastX;
    private Paint linePaint;
    private Paint textPaint;
    private Paint pointerPaint;
    private OnValueChangeListener listener;

    public ScaleRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        lineDivider = DensityUtils.dp2px(context, 12);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(DensityUtils.dp2px(context, 1));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DensityUtils.sp2px(context, 12));
        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setColor(Color.WHITE);
        pointerPaint.setStrokeWidth(DensityUtils.dp2px(context, 3));
    }

    /**
     * Sets the value under the pointer and the range. The start value is clamped into the range.
     * The listener is not called.
     */
    public void initViewParam(float defaultValue, float maxValue, float minValue) {
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.value = Math.max(minValue, Math.min(maxValue, defaultValue));
        invalidate();
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float centerX = width / 2;
        float shortLine = height / 4;
        float longLine = height / 2;
        // Only the ticks that fit on screen on either side of the pointer are drawn.
        int half = (int) (centerX / lineDivider) + 1;
        int first = (int) Math.max(minValue, Math.floor(value) - half);
        int last = (int) Math.min(maxValue, Math.ceil(value) + half);
        for (int v = first; v <= last; v++) {
            float x = centerX + (v - value) * lineDivider;
            if (v % 5 == 0) {
                canvas.drawLine(x, 0, x, longLine, linePaint);
                canvas.drawText(String.valueOf(v), x, longLine + textPaint.getTextSize() * 1.2f, textPaint);
            } else {
                canvas.drawLine(x, 0, x, shortLine, linePaint);
            }
        }
        canvas.drawLine(centerX, 0, centerX, longLine + shortLine / 2, pointerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging to the left brings higher values under the pointer.
                float moved = value - (event.getX() - lastX) / lineDivider;
                lastX = event.getX();
                moved = Math.max(minValue, Math.min(maxValue, moved));
                if (moved != value) {
                    value = moved;
                    invalidate();
                    notifyValue(Math.round(value * 10) / 10f);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                value = Math.round(value);
                invalidate();
                notifyValue(value);
                break;
            default:
                break;
        }
        return true;
    }

    private void notifyValue(float reported) {
        if (listener != null) {
            listener.onValueChange(reported);
        }
    }
}
