/*
 * Draws a seven-day bar chart: weekday labels at the top, one bar per day rising from the bottom
 * edge, and four translucent guide lines over the bars. getValues turns raw JSON integers into bar
 * heights as fractions of twice the given total, capped at 1. onDraw recreates the paints and
 * reads the measured size, then draws texts, bars and lines in that order. Bars reuse mPaint
 * exactly as drawTexts leaves it. With currentWeek set, today's label is circled and drawn in red.
 */
package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.juowatch.R;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

public class DetailExcerciseChart extends View {

    int totalTime = 50;
    int currentTime = 0;

    /**
     * One height fraction per day index, at most 1 after getValues.
     */
    float[] values = new float[7];

    Paint mPaint;
    int Width;
    int Height;

    //今天在一周中的位置（周日为0）
    private final int dayOfWeek;

    //是否显示目标
    boolean isShowGoal;

    //目标数据
    int goal;

    //当前周
    boolean currentWeek;

    //横线画笔
    private Paint hLinePaint;

    //星期文字
    private final String[] weekText = getResources().getStringArray(R.array.week);


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public DetailExcerciseChart(Context context) {
        this(context, null);
    }

    public DetailExcerciseChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailExcerciseChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Calendar cal = Calendar.getInstance();
        // Calendar gives 1 for Sunday through 7 for Saturday, so this yields 0 to 6 starting from
        // Sunday; it is fixed when the view is built.
        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private void drawLine(Canvas canvas) {
        int measuredHeight = getMeasuredHeight();
        int W = getMeasuredWidth();
        // Integer step between guide lines. At 400 px tall with 20 dp = 40 px, span is 110, and
        // lines sit at 16 dp plus 0, 110, 220 and 330 px, running from 60 dp in to 33 dp short of
        // the right edge.
        int span = (measuredHeight + DensityUtils.dpToPx(getContext(), 20)) / 4;
        int paddingTop = DensityUtils.dpToPx(getContext(), 16);
        for (int i = 0; i < 4; i++) {
            canvas.drawLine(DensityUtils.dpToPx(getContext(), 60), i * span
                    + DensityUtils.dpToPx(getContext(), 16*1),
                    W - DensityUtils.dpToPx(getContext(), 33),
                    i * span + DensityUtils.dpToPx(getContext(), 16*1), hLinePaint);
        }
    }

    private void drawRects(Canvas canvas) {
        int measuredHeight = getMeasuredHeight();
        int W = getMeasuredWidth();

        int span = (measuredHeight + DensityUtils.dpToPx(getContext(), 20)) / 4;

        if (currentTime < totalTime) {
            currentTime++;
        }

        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());

        // The plot area between 60 dp and 33 dp from the sides is cut into 15 slots; bar i fills
        // slot 2i - 1, so the seven bars take slots 1, 3, ..., 13 with a gap slot between each.
        float scale = (W - DensityUtils.dpToPx(getContext(), 33) - DensityUtils.dpToPx(getContext(), 60)) / 15f;
        for (int i = 1; i <= 7; i++) {

            int bottom = Height;
            // A value of 1 reaches up to 16 dp, the first guide line; with Height 400 and 16 dp =
            // 32 px, a value of 0.5 gives top 400 - 0.5 * 368 = 216.
            int top = (int) (bottom - values[i - 1] * (bottom - DensityUtils.dpToPx(getContext(), 16*1)));
            float left = (i * 2 - 1) * scale + DensityUtils.dpToPx(getContext(), 60);

            // mPaint still has the colour drawTexts set last: white, or red when currentWeek is
            // set and today is index 6.
            canvas.drawRect(left, top,
                    i * 2 * scale + DensityUtils.dpToPx(getContext(), 60), bottom, mPaint);
        }
    }

    private void drawTexts(Canvas canvas) {
        mPaint.setTextSize(DensityUtils.spToPx(getContext(), 12));
        mPaint.setColor(Color.WHITE);

        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float fontHeight = fm.descent - fm.ascent;

        for (int i = 0; i < 7; i++) {
            float fontWidth = mPaint.measureText(weekText[i]);

            if (currentWeek) {
                if (dayOfWeek == i) {
                    // Labels use the full Width in 15 integer slots, each centred in slot 2i + 1;
                    // the circle is drawn in the colour still set, white, before the paint turns
                    // red for today's text.
                    canvas.drawCircle(Width / 15 * (i * 2 + 1) + Width / 15 / 2,
                            fontHeight * 2 - DensityUtils.spToPx(getContext(), 3),
                            fontWidth / 2 + DensityUtils.spToPx(getContext(), 4), mPaint);
                    mPaint.setColor(Color.RED);
                } else {
                    mPaint.setColor(Color.WHITE);
                }
            }

            canvas.drawText(weekText[i], Width / 15 * (i * 2 + 1) + Width / 15 / 2 - fontWidth / 2, fontHeight * 2, mPaint);
        }
    }

    private void drawanim(Canvas canvas) {
    }


    public void getValues(String register, int total) {
        try {
            JSONArray re_Jsonarray = new JSONArray(register);
            for (int i = 0; i < re_Jsonarray.length(); i++) {
                // Each entry must be an Integer, otherwise the cast throws a ClassCastException
                // that is not caught here. With total 5000, an entry of 6000 gives 0.6 and 12000
                // or more gives 1. Entries past the seventh overflow values, and missing ones keep
                // earlier values.
                values[i] = (Integer) re_Jsonarray.get(i) / (total * 2f) > 1 ? 1
                        : (Integer) re_Jsonarray.get(i) / (total * 2f);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        Width = getMeasuredWidth();
        Height = getMeasuredHeight();
        hLinePaint = new Paint();
        // Alpha 150 of 255 lets the bars show through the guide lines drawn over them.
        hLinePaint.setColor(Color.argb(150, 0xFF, 0xF1, 0xEE));
        drawTexts(canvas);
        drawRects(canvas);
        drawLine(canvas);
    }

    /**
     * None of these setters redraw; a new value applies on the next onDraw.
     */
    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public void setShowGoal(boolean isShowGoal) {
        this.isShowGoal = isShowGoal;
    }

    public void setCurrentWeek(boolean currentWeek) {
        this.currentWeek = currentWeek;
    }

}
