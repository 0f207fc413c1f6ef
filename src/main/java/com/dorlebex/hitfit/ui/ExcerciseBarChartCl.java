package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.hitfit.utils.BodyMetrics;
import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.juowatch.BuildConfig;
import com.dorlebex.juowatch.R;

/**
 * Calorie page of the weekly exercise pager: the same seven-bar chart on a four-line grid as
 * ExcerciseBarChartTm, with whole-number values and orange bars. Bars grow from the bottom line
 * over totalTime frames, one frame per draw.
 */
public class ExcerciseBarChartCl extends View {
    private Paint recPaint;
    private Paint titlePaint;
    private Paint hLinePaint;

    private String[] yTiles = {"0", "0", "0", "0"};
    int currentTime = 0;
    int totalTime = 50;
    int maxDada = 0;
    private int[] minute;
    public int days = 7;

    public ExcerciseBarChartCl(Context context) {
        this(context, null);
    }

    public ExcerciseBarChartCl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExcerciseBarChartCl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recPaint = new Paint();
        titlePaint = new Paint();
        hLinePaint = new Paint();
        recPaint.setColor(Color.argb(0xff, 0xff, 0x7f, 0x00));
        titlePaint.setColor(Color.argb(0xff, 0xff, 0xf1, 0xee));
        hLinePaint.setColor(Color.argb(0x96, 0xff, 0xf1, 0xee));
        // On "timex" builds the text and grid turn black, as in the other exercise charts.
        if (BuildConfig.APPLICATION_ID.contains("timex")) {
            titlePaint.setColor(Color.BLACK);
            hLinePaint.setColor(Color.BLACK);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        currentTime++;
        if (currentTime > totalTime)
            currentTime = totalTime;

        super.onDraw(canvas);

        int myHigh = getMeasuredHeight();
        int myWidth = getMeasuredWidth();
        int top = DensityUtils.dpToPx(getContext(), 16);
        int cellHigh = (myHigh + DensityUtils.dpToPx(getContext(), 20)) / 4;
        // The bottom grid line; bars span from it up to the top line at 16dp.
        int maxLineHigh = cellHigh * 3 + top;

        hLinePaint.setStrokeWidth(3.0f);
        for (int i = 0; i < 4; i++) {
            canvas.drawLine(DensityUtils.dpToPx(getContext(), 45), top + cellHigh * i,
                    myWidth - DensityUtils.dpToPx(getContext(), 30), top + cellHigh * i, hLinePaint);
        }

        int offY = (int) (titlePaint.getFontMetrics().descent);
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        titlePaint.setTextSize(25.0f);
        for (int branch = yTiles.length - 1; branch >= 0; branch--) {
            canvas.drawText(yTiles[branch], DensityUtils.dpToPx(getContext(), 39), top + cellHigh * branch + offY, titlePaint);
        }

        int recWidth = (myWidth - DensityUtils.dpToPx(getContext(), 75)) / 7;
        // Until data with a nonzero maximum arrives only the grid and labels are drawn.
        if (minute != null && minute.length > 0 && maxDada != 0) {
            String[] weekTxt = getResources().getStringArray(R.array.week);
            for (int branch = 0; branch < days; branch++) {
                // A value equal to maxDada reaches the top line at the final frame.
                int high = (int) (maxLineHigh - minute[branch] * ((float) (maxLineHigh - top) / maxDada) / totalTime * currentTime);
                int center = DensityUtils.dpToPx(getContext(), 20) + recWidth * (branch + 1);
                Rect rec = new Rect(center - DensityUtils.dpToPx(getContext(), 8), high,
                        center + DensityUtils.dpToPx(getContext(), 8), maxLineHigh);
                canvas.drawRect(rec, recPaint);
                canvas.drawText(weekTxt[branch], center + DensityUtils.dpToPx(getContext(), 6),
                        myHigh - DensityUtils.dpToPx(getContext(), 4), titlePaint);
            }
        }

        // Keeps redrawing until the bars reach full height.
        if (totalTime > currentTime)
            invalidate();
    }

    /**
     * Rounds the maximum of the first seven values up to a multiple of 3 and labels the grid 3k,
     * 2k, k and 0: a maximum of 10 gives 12/8/4/0. An all-zero week leaves maxDada 0, so no bars
     * are drawn. days is how many bars to draw.
     */
    public void updateThisData(int[] val, int time) {
        int maxValue = new BodyMetrics().getMaxValue(val);
        if (maxValue % 3 == 0) {
            maxValue = maxValue / 3;
        } else {
            maxValue = (maxValue / 3) + 1;
        }
        if (maxValue < 1) {
            maxValue = 0;
        }
        yTiles[0] = "" + (maxValue * 3);
        yTiles[1] = "" + (maxValue * 2);
        yTiles[2] = "" + maxValue;
        yTiles[3] = "0";

        maxDada = maxValue * 3;
        this.minute = val;
        this.days = time;
        invalidate();
    }
}
