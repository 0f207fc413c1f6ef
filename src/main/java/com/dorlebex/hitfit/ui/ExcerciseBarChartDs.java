/*
 * Draws an animated bar chart of up to seven decimal values against four horizontal grid lines,
 * labelled from the top down by yTiles. One of the updateThisData overloads stores the values, the
 * bar count and the scale (maxDada), resets currentTime and requests a redraw. onDraw then
 * advances currentTime on each frame and keeps invalidating itself until it reaches totalTime, so
 * the bars grow up from the baseline over 50 frames. Bars appear only when the data array is
 * non-empty and maxDada is non-zero, and a value equal to maxDada reaches the top grid line.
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

public class ExcerciseBarChartDs extends  View{
    private Paint recPaint;
    private Paint titlePaint;
    private Paint hLinePaint;
    private Paint circlePaint;

    /**
     * Axis labels: index 0 sits on the top grid line and index 3 on the baseline. setTitles and
     * the two-argument updateThisData overwrite them in place.
     */
    private String[] yTiles = {"32", "16", "8", "0"};
    float[] values = new float[11];
    /**
     * Animation frame counter and frame count. Bar heights are multiplied by currentTime /
     * totalTime, so resetting currentTime to 0 restarts the growth from the baseline.
     */
    int currentTime = 0;
    int totalTime = 50;
    /**
     * Data value that maps to the top grid line. While it is 0, onDraw draws no bars, which also
     * keeps the height formula from dividing by zero.
     */
    int maxDada = 0;

    public ExcerciseBarChartDs(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Paints are created in initPaints, which every constructor calls.
     */
    public ExcerciseBarChartDs(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        recPaint = new Paint();
        titlePaint = new Paint();
        hLinePaint = new Paint();
        circlePaint = new Paint();
        // Bars are filled with the color resource. Labels and grid lines share one pale tint, and
        // the lines use partial alpha 0x96.
        recPaint.setColor(getResources().getColor(R.color.skin_ui_dis_red));
        circlePaint.setColor(Color.argb(0xff,50,148,0xff));
        titlePaint.setColor(Color.argb(0xff, 0xff, 0xf1,0xee));
        hLinePaint.setColor(Color.argb(0x96, 0xff, 0xf1,0xee));

        String APPLICATION_ID = BuildConfig.APPLICATION_ID;
        // Builds whose application ID contains this marker draw the labels and grid lines in black
        // instead.
        if(APPLICATION_ID.contains("timex")){
            circlePaint.setColor(Color.BLACK);
            titlePaint.setColor(Color.BLACK);
            hLinePaint.setColor(Color.BLACK);
        }

    }

    public ExcerciseBarChartDs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each draw advances the animation by one frame, capped at totalTime so the last frame
        // shows the bars at full height.
        currentTime++;
        if (currentTime > totalTime)
            currentTime = totalTime;

        super.onDraw(canvas);

        int myHigh = getMeasuredHeight();
        int myWidth = getMeasuredWidth();

        // The four grid lines sit cellHigh apart starting 16dp from the top, and maxLineHigh, the
        // baseline, is the fourth line. Example at density 1 with a 300px view: lineHigh 320,
        // cellHigh 80, lines at 16, 96, 176 and 256.
        int lineHigh = myHigh + DensityUtils.dpToPx(getContext(), 20);

        int cellHigh = lineHigh / 4;
        int maxLineHigh = cellHigh * 3 + DensityUtils.dpToPx(getContext(), 16);

        hLinePaint.setTextAlign(Paint.Align.CENTER);
        hLinePaint.setStrokeWidth(3.0f);

        for(int i=0; i<4; i++) {
            canvas.drawLine(DensityUtils.dpToPx(getContext(),45), DensityUtils.dpToPx(getContext(),16) + cellHigh * i,
                    myWidth - DensityUtils.dpToPx(getContext(),30), DensityUtils.dpToPx(getContext(),16) + cellHigh * i, hLinePaint);
        }

        // The descent is read before the text size is set below, so it reflects whatever size the
        // paint had at that moment. It shifts each label down relative to its grid line.
        int offY = (int) (titlePaint.getFontMetrics().descent);
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        titlePaint.setTextSize(25.0f);

        for (int branch = yTiles.length - 1; branch >= 0; branch--){
            String value = yTiles[branch];
            canvas.drawText(value, DensityUtils.dpToPx(getContext(),39), DensityUtils.dpToPx(getContext(),16) + cellHigh * branch + offY
                    , titlePaint);
        }
        // The width minus 75dp is split into seven equal columns. Bar i is 16dp wide and centred
        // at 20dp + recWidth * (i + 1).
        int recWidth = (myWidth - DensityUtils.dpToPx(getContext(), 75)) / 7 ;

        if(null!=minute && minute.length>0) {
            if(minute.length > 0 && maxDada != 0) {
                // Draws days bars, reading minute and the week-name array at the same index, so
                // days must not exceed either array's length.
                for(int branch = 0; branch < days; branch++){
                    // Bar top is the baseline minus value times pixels per unit, scaled by
                    // animation progress. Example: a 240px span, maxDada 12, value 6 and frame 25
                    // of 50 give 256 - 6 * 20 / 50 * 25 = 196.
                    int high = (int) (maxLineHigh - minute[branch] * ((float)(maxLineHigh - DensityUtils.dpToPx(getContext(),16)) / maxDada) / totalTime * currentTime );
                    Rect rec = new Rect();
                    rec.left = DensityUtils.dpToPx(getContext(),20) + recWidth * (branch+1) - DensityUtils.dpToPx(getContext(), 8);
                    rec.right = DensityUtils.dpToPx(getContext(),20) + recWidth * (branch+1) + DensityUtils.dpToPx(getContext(), 8);
                    rec.top = high;
                    rec.bottom = maxLineHigh;
                    canvas.drawRect(rec, recPaint);

                    String[] weekTxt = getResources().getStringArray(R.array.week);
                    // The right-aligned day label ends 6dp right of the bar centre, with its
                    // baseline 4dp above the view's bottom.
                    canvas.drawText(weekTxt[branch], DensityUtils.dpToPx(getContext(),20) + recWidth * (branch+1) + DensityUtils.dpToPx(getContext(), 6)
                            , myHigh - DensityUtils.dpToPx(getContext(), 4)
                            , titlePaint);
                }

            }
        }


        // Keeps requesting frames until the animation completes. Any update that resets
        // currentTime starts the loop again.
        if(totalTime > currentTime)
            invalidate();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Copies labels by index. An array shorter than four leaves the later labels unchanged, and a
     * longer one is ignored entirely.
     */
    public void setTitles(String[] plotTitles){
        if(plotTitles.length <= 4){
            for (int i = 0; i < plotTitles.length; i++) {
                yTiles[i] = plotTitles[i];
            }
        }

    }

    /**
     * Initial values; while maxDada is still 0 they produce no bars.
     */
    private double[] minute = {5,6,10,12,32,20,10};
    /**
     * Number of bars drawn, while the layout always spaces seven columns.
     */
    public int days = 7;
    /**
     * Swaps in new values and restarts the animation, leaving days, maxDada and the labels as they
     * were.
     */
    public void updateThisData(double[] thisData){
        Log.d("thisData", "updateThisData: " + thisData);
        this.minute = thisData;
        currentTime = 0;
        postInvalidate();//子线程
        invalidate();//主线程
    }

    /**
     * Derives the scale from the data. The maximum from BodyMetrics.getMaxValue is rounded up to a
     * step s = ceil(max / 3), so the labels 3s, 2s, s and 0 are whole numbers. Example: max 10
     * gives s = 4, labels 12, 8, 4, 0 and maxDada 12; max 9 gives s = 3.
     */
    public void updateThisData(double[] val,int time) {
        BodyMetrics bodyMetrics = new BodyMetrics();
        double maxValue = bodyMetrics.getMaxValue(val, 6);
        double rawMax = bodyMetrics.getMaxValue(val, 6);
        if (maxValue % 3 == 0) {
            maxValue = (int) (maxValue / 3);
        } else {
            maxValue = (int) (maxValue / 3) + 1;
        }
        // A step below 1 becomes 1 unless the raw maximum is exactly 0. In that case maxDada stays
        // 0 and no bars are drawn.
        if (maxValue < 1) {
            if (rawMax != 0) {
                maxValue = 1;
            } else {
                maxValue = 0;
            }
        }
        String[] titles = new String[yTiles.length];
        titles[0] = "" + (int) (maxValue * 3);
        titles[1] = "" + (int) (maxValue * 2);
        titles[2] = "" + (int) (maxValue);
        titles[3] = "0";

        maxDada = (int)(maxValue * 3);
        setTitles(titles);
        this.minute = val;
        this.days = time;
        currentTime = 0;

        invalidate();
        postInvalidate();
    }


    /**
     * The caller supplies the scale directly, and the axis labels are left as they are; setTitles
     * is how they follow a new maxDada.
     */
    public void updateThisData(double[] thisData, int days, int maxDada){
        this.minute = thisData;
        this.days = days;
        this.maxDada = maxDada;
        currentTime = 0;

        postInvalidate();
    }

}
