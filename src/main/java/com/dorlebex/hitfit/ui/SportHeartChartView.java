package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.hitfit.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Area chart of one or more series. The y ticks given to setDateY become the grid lines and their
 * labels; the largest tick is the top of the chart. Each x label sits under its sample (empty
 * labels are skipped). Every series is drawn as a line with the area below it filled by the
 * vertical gradient of setColors (first colour at the top).
 */
public class SportHeartChartView extends View {

    private List<Integer> colors = new ArrayList<>();
    private List<String> dateX = new ArrayList<>();
    private List<Float> dateY = new ArrayList<>();
    private List<List<Integer>> data = new ArrayList<>();
    private Paint linePaint;
    private Paint gridPaint;
    private Paint textPaint;
    private Paint fillPaint;

    public SportHeartChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtils.dp2px(context, 2));
        linePaint.setColor(Color.argb(255, 255, 76, 57));
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.argb(0x66, 0xc9, 0xc9, 0xc9));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.argb(255, 153, 153, 153));
        textPaint.setTextSize(DensityUtils.sp2px(context, 10));
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
        // The line takes the opaque form of the top colour.
        if (!colors.isEmpty()) {
            linePaint.setColor(colors.get(0) | 0xff000000);
        }
        invalidate();
    }

    public void setDateX(List<String> dateX) {
        this.dateX = dateX;
        invalidate();
    }

    public void setDateY(List<Float> dateY) {
        this.dateY = dateY;
        invalidate();
    }

    public void setData(List<List<Integer>> data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = textPaint.descent() - textPaint.ascent();
        float left = textPaint.measureText("0000");
        float right = getWidth() - DensityUtils.dp2px(getContext(), 10);
        float top = textHeight;
        float bottom = getHeight() - textHeight * 1.5f;

        float maxY = 0;
        for (Float tick : dateY) {
            maxY = Math.max(maxY, tick);
        }
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (Float tick : dateY) {
            float y = maxY > 0 ? bottom - (bottom - top) * tick / maxY : bottom;
            canvas.drawLine(left, y, right, y, gridPaint);
            canvas.drawText(formatTick(tick), left - DensityUtils.dp2px(getContext(), 4), y + textHeight / 3, textPaint);
        }

        int count = dateX.size();
        for (List<Integer> series : data) {
            count = Math.max(count, series.size());
        }
        if (count < 2 || maxY <= 0) {
            return;
        }
        float step = (right - left) / (count - 1);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < dateX.size(); i++) {
            if (!dateX.get(i).isEmpty()) {
                canvas.drawText(dateX.get(i), left + step * i, getHeight() - textPaint.descent(), textPaint);
            }
        }

        if (colors.size() >= 2) {
            int[] gradient = new int[colors.size()];
            for (int i = 0; i < gradient.length; i++) {
                gradient[i] = colors.get(i);
            }
            fillPaint.setShader(new LinearGradient(0, top, 0, bottom, gradient, null, Shader.TileMode.CLAMP));
        }
        for (List<Integer> series : data) {
            if (series.isEmpty()) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < series.size(); i++) {
                float x = left + step * i;
                float y = bottom - (bottom - top) * series.get(i) / maxY;
                if (i == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            if (fillPaint.getShader() != null) {
                // Close the line down to the axis to get the area under it.
                Path area = new Path(line);
                area.lineTo(left + step * (series.size() - 1), bottom);
                area.lineTo(left, bottom);
                area.close();
                canvas.drawPath(area, fillPaint);
            }
            canvas.drawPath(line, linePaint);
        }
    }

    /**
     * Whole ticks without decimals (131.0 as "131"), others with one (65.5).
     */
    private String formatTick(float tick) {
        if (tick == (int) tick) {
            return String.valueOf((int) tick);
        }
        return String.valueOf(Math.round(tick * 10) / 10f);
    }
}
