package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.hitfit.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Calories of one exercise record as bars, one per sample, on a three-line grid labelled 0, half
 * the peak and the peak. Like the heart-rate and altitude charts of the same page, it takes three
 * x labels (start, middle, end) with the data. Each side keeps a 10% margin.
 */
public class RecordKcalChart extends View {

    private List<Integer> data = new ArrayList<Integer>();
    private String[] xLabel = {"00:00", "", ""};
    private Paint barPaint;
    private Paint linePaint;
    private Paint textPaint;

    public RecordKcalChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(Color.argb(255, 255, 127, 0));
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.argb(255, 201, 201, 201));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.argb(255, 153, 153, 153));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DensityUtils.sp2px(context, 10));
    }

    /**
     * Keeps the list by reference. xLabel must hold three labels.
     */
    public void setData(List<Integer> data, String[] xLabel) {
        this.data = data;
        this.xLabel = xLabel;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float xPoint = width / 10;
        float yPoint = height - height / 10;
        float xLength = width - xPoint * 2;
        float yLength = height - (height / 10) * 2;

        int max = (data == null || data.isEmpty()) ? 0 : Collections.max(data);
        String[] yLabel = {"0", String.valueOf(max / 2), String.valueOf(max)};
        for (int i = 0; i < 3; i++) {
            float y = yPoint - yLength / 2 * i;
            canvas.drawLine(xPoint, y, xPoint + xLength, y, linePaint);
            canvas.drawText(yLabel[i], xPoint - DensityUtils.dp2px(getContext(), 16), y, textPaint);
        }
        for (int i = 0; i < 3; i++) {
            canvas.drawText(xLabel[i], xPoint + xLength / 2 * i, yPoint + DensityUtils.dp2px(getContext(), 12), textPaint);
        }
        if (max <= 0) {
            return;
        }
        // Each sample gets an equal column; the bar fills the middle two thirds of it.
        float column = xLength / data.size();
        for (int i = 0; i < data.size(); i++) {
            float top = yPoint - yLength * data.get(i) / max;
            canvas.drawRect(xPoint + column * i + column / 6, top, xPoint + column * (i + 1) - column / 6, yPoint, barPaint);
        }
    }
}
