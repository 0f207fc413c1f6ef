package com.dorlebex.hitfit.ui.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorlebex.hitfit.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker showing seven rows, the middle one between two lines and in full colour. Dragging
 * turns the wheel; on release it settles on the row nearest the middle and the listener gets that
 * index. By default the wheel wraps around from the last entry to the first; after setNotLoop it
 * stops at both ends.
 */
public class LoopView extends View {

    private static final int VISIBLE_ROWS = 7;

    private List<String> items = new ArrayList<>();
    private int selectedIndex = 0;
    private boolean loop = true;
    /**
     * How far the wheel is turned off its rest position, in pixels; positive is downwards.
     */
    private float offset = 0;
    private float lastY;
    private Paint centerPaint;
    private Paint outerPaint;
    private Paint linePaint;
    private OnItemSelectedListener listener;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float textSize = DensityUtils.sp2px(context, 18);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize);
        outerPaint = new Paint(centerPaint);
        outerPaint.setColor(Color.GRAY);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setItems(List<String> items) {
        this.items = items;
        selectedIndex = Math.max(0, Math.min(selectedIndex, items.size() - 1));
        offset = 0;
        invalidate();
    }

    /**
     * Selects by index without calling the listener. An index outside the list is clamped to its
     * ends.
     */
    public void setInitPosition(int position) {
        selectedIndex = Math.max(0, Math.min(position, items.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a fixed height the wheel is as tall as its seven rows of text.
        int rowHeight = (int) (centerPaint.getTextSize() * 2);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(rowHeight * VISIBLE_ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, linePaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, linePaint);
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = indexAt(selectedIndex + i);
            if (index < 0) {
                continue;
            }
            float y = centerY + i * row + offset;
            Paint paint = Math.abs(y - centerY) < row / 2 ? centerPaint : outerPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(items.get(index), centerX, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    /**
     * Maps a position on the wheel to an entry: wrapped when looping, -1 past the ends otherwise.
     */
    private int indexAt(int position) {
        int size = items.size();
        if (loop) {
            return ((position % size) + size) % size;
        }
        return position >= 0 && position < size ? position : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                turn();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settle on the row now nearest the middle and report it.
                offset = 0;
                invalidate();
                if (listener != null && !items.isEmpty()) {
                    listener.onItemSelected(selectedIndex);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Each half row turned moves the selection by one: dragging down brings earlier entries to the
     * middle. Without looping the wheel stops half a row past either end.
     */
    private void turn() {
        float row = rowHeight();
        if (row <= 0 || items.isEmpty()) {
            return;
        }
        while (offset > row / 2 && (loop || selectedIndex > 0)) {
            selectedIndex = indexAt(selectedIndex - 1);
            offset -= row;
        }
        while (offset < -row / 2 && (loop || selectedIndex < items.size() - 1)) {
            selectedIndex = indexAt(selectedIndex + 1);
            offset += row;
        }
        if (!loop) {
            offset = Math.max(-row / 2, Math.min(row / 2, offset));
        }
    }
}
