package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart of one day, one bar per hourly slot in the given list (index = hour of day). The
 * tallest bar reaches the top line, which is labelled with the largest value; the hours 0, 6, 12,
 * 18 and 24 are marked under the axis. Distances are shown in miles when the imperial unit is set.
 */
public class DailySportChart extends View {

    private List<Float> dataY = new ArrayList<>();
    private String dataType = PrefKeys.steps;
    private Paint barPaint;
    private Paint linePaint;
    private Paint textPaint;

    public DailySportChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(Color.WHITE);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.argb(0x96, 0xff, 0xff, 0xff));
        linePaint.setStrokeWidth(DensityUtils.dp2px(context, 1));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtils.sp2px(context, 11));
    }

    /**
     * Keeps the caller's list; the chart redraws on the next invalidate.
     */
    public void setDataY(List<Float> data) {
        dataY = data;
    }

    /**
     * One of PrefKeys.steps, calories, distance or activeTime.
     */
    public void setDataType(String type) {
        dataType = type;
        invalidate();
    }

    private float valueAt(int i) {
        float value = dataY.get(i);
        if (PrefKeys.distance.equals(dataType) && !HitFitUtils.isMetricUnit(getContext())) {
            // Kilometre-to-mile factor.
            value = value * 0.6214f;
        }
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataY == null || dataY.isEmpty()) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        float textHeight = textPaint.descent() - textPaint.ascent();
        float left = DensityUtils.dp2px(getContext(), 10);
        float right = width - left;
        float top = textHeight + DensityUtils.dp2px(getContext(), 4);
        float bottom = height - textHeight - DensityUtils.dp2px(getContext(), 4);

        float max = 0;
        for (int i = 0; i < dataY.size(); i++) {
            max = Math.max(max, valueAt(i));
        }
        canvas.drawLine(left, top, right, top, linePaint);
        canvas.drawLine(left, bottom, right, bottom, linePaint);
        String maxText = PrefKeys.distance.equals(dataType) ? HitFitUtils.formatTwoDecimals(max) : String.valueOf(Math.round(max));
        canvas.drawText(maxText, left, top - textPaint.descent() - DensityUtils.dp2px(getContext(), 2), textPaint);

        // Each slot is split into a bar and an equal gap.
        int slots = dataY.size();
        float slotWidth = (right - left) / slots;
        if (max > 0) {
            for (int i = 0; i < slots; i++) {
                float barTop = bottom - (bottom - top) * valueAt(i) / max;
                canvas.drawRect(left + slotWidth * i + slotWidth / 4, barTop, left + slotWidth * i + slotWidth * 3 / 4, bottom, barPaint);
            }
        }

        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int hour = 0; hour <= 24; hour += 6) {
            canvas.drawText(String.valueOf(hour), left + slotWidth * hour + slotWidth / 2, height - textPaint.descent(), textPaint);
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }
}
