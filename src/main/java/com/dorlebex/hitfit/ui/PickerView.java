package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical text picker. The selected entry is drawn large in the middle, up to three neighbours on
 * each side smaller and fainter. Dragging moves the list one entry per row height; on release the
 * list settles on the entry nearest the middle and the listener gets its text. The list does not
 * wrap: it stops at its first and last entries.
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    /**
     * Row spacing as a multiple of the smallest text size.
     */
    private static final float MARGIN_ALPHA = 2.8f;

    private List<String> dataList = new ArrayList<>();
    private int currentSelected = 0;
    private Paint paint;
    private float maxTextSize = 80;
    private float minTextSize = 40;
    /**
     * Shrinks every text so that the widest entry, drawn at the middle size, fits the width.
     */
    private float textScale = 1;
    private int viewHeight;
    private int viewWidth;
    private float lastDownY;
    /**
     * How far the list is drawn off its rest position, in pixels; positive is downwards.
     */
    private float moveLen = 0;
    private onSelectListener selectListener;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
    }

    public void setOnSelectListener(onSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Keeps the caller's list. The middle entry is selected until setSelected picks another.
     */
    public void setData(List<String> data) {
        dataList = data;
        currentSelected = data.size() / 2;
        moveLen = 0;
        fitWidth();
        invalidate();
    }

    /**
     * Selects by index without calling the listener. An index outside the list is clamped to its
     * ends.
     */
    public void setSelected(int selected) {
        currentSelected = Math.max(0, Math.min(selected, dataList.size() - 1));
        moveLen = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // The middle text takes a quarter of the height, the outer ones shrink to half of that.
        maxTextSize = viewHeight / 4.0f;
        minTextSize = maxTextSize / 2f;
        fitWidth();
    }

    /**
     * The widest entry at the middle size takes at most four fifths of the width, so that the
     * values of pickers side by side stay apart.
     */
    private void fitWidth() {
        paint.setTextSize(maxTextSize);
        float widest = 0;
        for (String text : dataList) {
            widest = Math.max(widest, paint.measureText(text));
        }
        textScale = widest > 0 ? Math.min(1, viewWidth * 0.8f / widest) : 1;
    }

    private float rowHeight() {
        return MARGIN_ALPHA * minTextSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList.isEmpty()) {
            return;
        }
        drawText(canvas, currentSelected, moveLen);
        for (int i = 1; i <= 3; i++) {
            if (currentSelected - i >= 0) {
                drawText(canvas, currentSelected - i, moveLen - i * rowHeight());
            }
            if (currentSelected + i < dataList.size()) {
                drawText(canvas, currentSelected + i, moveLen + i * rowHeight());
            }
        }
    }

    /**
     * Size and alpha fall off along a parabola with the distance from the middle: full at the
     * middle, minimum at a quarter of the height away.
     */
    private void drawText(Canvas canvas, int index, float offset) {
        float scale = parabola(viewHeight / 4.0f, offset);
        paint.setTextSize(((maxTextSize - minTextSize) * scale + minTextSize) * textScale);
        paint.setAlpha((int) (175 * scale + 80));
        float x = viewWidth / 2.0f;
        float y = viewHeight / 2.0f + offset;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Shift by half the font height so the text is centred on y.
        float baseline = y - (fm.bottom / 2.0f + fm.top / 2.0f);
        canvas.drawText(dataList.get(index), x, baseline, paint);
    }

    private float parabola(float zero, float x) {
        float f = (float) (1 - Math.pow(x / zero, 2));
        return f < 0 ? 0 : f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastDownY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                moveLen += event.getY() - lastDownY;
                lastDownY = event.getY();
                shiftSelection();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settle on the entry now nearest the middle and report it.
                moveLen = 0;
                invalidate();
                performSelect();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Each half row dragged moves the selection by one: dragging down brings earlier entries to
     * the middle, dragging up later ones. At either end the drag stops at half a row.
     */
    private void shiftSelection() {
        if (rowHeight() <= 0) {
            // Not measured yet: there are no rows to move by.
            return;
        }
        float half = rowHeight() / 2;
        while (moveLen > half && currentSelected > 0) {
            currentSelected--;
            moveLen -= rowHeight();
        }
        while (moveLen < -half && currentSelected < dataList.size() - 1) {
            currentSelected++;
            moveLen += rowHeight();
        }
        moveLen = Math.max(-half, Math.min(half, moveLen));
    }

    private void performSelect() {
        if (selectListener != null && !dataList.isEmpty()) {
            selectListener.onSelect(dataList.get(currentSelected));
        }
    }
}
