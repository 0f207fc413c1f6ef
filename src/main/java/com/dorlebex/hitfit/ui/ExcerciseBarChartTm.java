/*
 * Draws an animated bar chart of up to seven integer values over four labelled grid lines, with
 * the same layout and frame-by-frame growth as the decimal variant. An updateThisData overload
 * supplies the data, bar count and scale and resets currentTime. onDraw advances currentTime once
 * per frame and re-invalidates until it reaches totalTime. The data array starts as null, so
 * nothing but the grid and labels is drawn until data arrives and maxDada is non-zero.
 */
package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dorlebex.hitfit.utils.BodyMetrics;
import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.juowatch.BuildConfig;
import com.dorlebex.juowatch.R;

public class ExcerciseBarChartTm extends  View{
    private Paint recPaint;
    private Paint titlePaint;
    private Paint hLinePaint;
    private Paint circlePaint;
    /**
     * Axis labels from top grid line to baseline, overwritten in place by setTitles.
     */
    private String[] yTiles = {"32", "16", "8", "0"};
    float[] values = new float[11];
    int currentTime = 0;
    /**
     * Frames in the grow-in animation. Each bar's height is scaled by currentTime / totalTime.
     */
    int totalTime = 50;
    /**
     * Scale value reaching the top grid line. 0 disables bar drawing, avoiding a division by zero.
     */
    int maxDada = 0;

    public ExcerciseBarChartTm(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Constructor used when the view is inflated from a layout. Paints are created in
     * initPaints(), which every constructor calls.
     */
    public ExcerciseBarChartTm(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        recPaint = new Paint();
        titlePaint = new Paint();
        hLinePaint = new Paint();
        circlePaint = new Paint();
        // Bars take the yellow color resource. Text and grid lines share a pale tint, the lines at
        // alpha 0x96.
        recPaint.setColor(getResources().getColor(R.color.skin_ui_time_yellow));
        circlePaint.setColor(Color.argb(0xff, 255, 229, 44));
        titlePaint.setColor(Color.argb(0xff, 0xff, 0xf1,0xee));
        hLinePaint.setColor(Color.argb(0x96, 0xff, 0xf1,0xee));

        String APPLICATION_ID = BuildConfig.APPLICATION_ID;
        // Switches labels and grid lines to black for builds whose application ID contains this
        // marker.
        if(APPLICATION_ID.contains("timex")){
            circlePaint.setColor(Color.BLACK);
            titlePaint.setColor(Color.BLACK);
            hLinePaint.setColor(Color.BLACK);
        }

    }

    public ExcerciseBarChartTm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One animation step per draw, capped so the final frame shows the bars at full height.
        currentTime++;

        if (currentTime > totalTime)
            currentTime = totalTime;

        super.onDraw(canvas);

        int myHigh = getMeasuredHeight();
        int myWidth = getMeasuredWidth();

        // The grid lines are spaced cellHigh apart from 16dp down, and the fourth one is the
        // baseline maxLineHigh that bars stand on.
        int lineHigh = myHigh + DensityUtils.dpToPx(getContext(), 20);
        int cellHigh = lineHigh / 4;
        int maxLineHigh = cellHigh * 3 + DensityUtils.dpToPx(getContext(), 16);

        hLinePaint.setTextAlign(Paint.Align.CENTER);
        hLinePaint.setStrokeWidth(3.0f);

        for(int i=0; i<4; i++) {
            canvas.drawLine(DensityUtils.dpToPx(getContext(),45), DensityUtils.dpToPx(getContext(),16) + cellHigh * i,
                    myWidth - DensityUtils.dpToPx(getContext(),30), DensityUtils.dpToPx(getContext(),16) + cellHigh * i, hLinePaint);
        }

        // The descent comes from the paint before its size is set to 25 below, and offsets each
        // label from its grid line.
        int offY = (int) (titlePaint.getFontMetrics().descent);
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        titlePaint.setTextSize(25.0f);

        for (int branch = yTiles.length - 1; branch >= 0; branch--){
            String value = yTiles[branch];
            canvas.drawText(value, DensityUtils.dpToPx(getContext(),39), DensityUtils.dpToPx(getContext(),16) + cellHigh * branch + offY
                    , titlePaint);
        }

        // Seven equal columns over the width minus 75dp. Bar i is centred at 20dp + recWidth * (i
        // + 1) and spans 8dp on each side.
        int recWidth = (myWidth - DensityUtils.dpToPx(getContext(), 75)) / 7 ;

        if(null!=minute && minute.length>0) {
            if(minute.length > 0 && maxDada != 0) {
                // Reads minute[branch] and the week-name array at branch, so days must stay within
                // both array lengths.
                for(int branch = 0; branch < days; branch++){
                    // Pixels per unit is the span above the baseline divided by maxDada. Example:
                    // a 240px span, maxDada 30, value 15 at frame 50 of 50 give a top at 256 - 15
                    // * 8 = 136.
                    int high = (int) (maxLineHigh - minute[branch] * ((float)(maxLineHigh - DensityUtils.dpToPx(getContext(),16)) / maxDada) / totalTime * currentTime );
                    Rect rec = new Rect();
                    rec.left = DensityUtils.dpToPx(getContext(),20) + recWidth * (branch+1) - DensityUtils.dpToPx(getContext(), 8);
                    rec.right = DensityUtils.dpToPx(getContext(),20) + recWidth * (branch+1) + DensityUtils.dpToPx(getContext(), 8);
                    rec.top = high;
                    rec.bottom = maxLineHigh;
                    canvas.drawRect(rec, recPaint);

                    String[] weekTxt = getResources().getStringArray(R.array.week);
                    canvas.drawText(weekTxt[branch], DensityUtils.dpToPx(getContext(),20) + recWidth * (branch+1) + DensityUtils.dpToPx(getContext(), 6)
                            , myHigh - DensityUtils.dpToPx(getContext(), 4)
                            , titlePaint);
                }
            }
        }

        // Schedules the next frame until currentTime reaches totalTime.
        if(totalTime > currentTime)
            invalidate();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Copies up to four labels by index; an array with more entries is ignored.
     */
    public void setTitles(String[] plotTitles){
        if(plotTitles.length <= 4) {
            for (int i = 0; i < plotTitles.length; i++) {
                yTiles[i] = plotTitles[i];
            }
        }
    }

    /**
     * Null until an update call, which onDraw checks before drawing bars.
     */
    private int[] minute;
    public int days = 7;
    /**
     * Replaces the values and restarts the animation without touching days, maxDada or the labels.
     */
    public void updateThisData(int[] thisData){
        Log.d("thisData", "updateThisData: " + thisData);
        this.minute = thisData;
        currentTime = 0;
        postInvalidate();//子线程
        invalidate();//主线程
    }

    /**
     * Rounds the integer maximum up to a multiple of 3 and labels the axis with thirds of it.
     * Example: max 7 gives step 3, labels 9, 6, 3, 0 and maxDada 9; max 12 gives step 4.
     */
    public void updateThisData(int[] val,int time) {
        int maxValue = new BodyMetrics().getMaxValue(val);
        if (maxValue % 3 == 0) {
            maxValue = maxValue / 3;
        } else {
            maxValue = (maxValue / 3) + 1;
        }
        // A step below 1, as for a maximum of 0, is set to 0, leaving maxDada 0 so onDraw skips
        // the bars.
        if (maxValue < 1) {
            maxValue=0;
        }
        String[] titles = new String[yTiles.length];
        titles[0] = "" + (maxValue * 3);
        titles[1] = "" + (maxValue * 2);
        titles[2] = "" + maxValue;
        titles[3] = "0";

        maxDada = maxValue * 3;
        setTitles(titles);
        this.minute = val;
        this.days = time;
        currentTime = 0;

        invalidate();
        postInvalidate();
    }


    /**
     * Uses the caller's maxDada as the scale without recomputing the axis labels.
     */
    public void updateThisData(int[] thisData, int days, int maxDada){
        this.minute = thisData;
        this.days = days;
        this.maxDada = maxDada;
        currentTime = 0;

        postInvalidate();
    }

}
