/*
 * Draws a seven-column weekly bar chart for one metric, whose type is a PrefKeys value such as
 * steps, distance, active time or calories. Callers pass the values, the metric type and whether
 * the week is the current one; onMeasure stores the view size and onDraw draws the weekday header,
 * an optional dashed target line and then the bars. One scale from getBaseSteps sets bar heights,
 * the target line and the top-right label. Bars grow over successive frames because drawBar
 * advances currentTime and invalidates until it reaches totalTime, and all parts share one Paint
 * whose color each step resets.
 */
package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.juowatch.R;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class WeeklySportChart extends View {

    /**
     * 绘制动画的时间
     */
    private int currentTime = 0;
    /**
     * 动画范围
     */
    private int totalTime = 50;

    /**
     * Shared by the header, target label and bars, so each draw step sets its own color and alpha
     * before using it.
     */
    private Paint mPaint = new Paint();

    private String[] week;

    private Paint mLinePaint;
    private float mWidth;
    private float mHeight;
    private List<Integer> dataList;
    private boolean currentWeek;
    private int dayOfWeek;
    private String dataType;

    public WeeklySportChart(Context context) {
        this(context, null);
    }

    public WeeklySportChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeeklySportChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint.setAntiAlias(true);

        mPaint.setTextSize(dp2px(12));

        mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.STROKE);

        int color;
        if ("com.dorlebex.juowatch".contains("timex")) {
            color = Color.BLACK;
        } else {
            color = Color.WHITE;
        }

        mPaint.setColor(color);
        mLinePaint.setColor(color);

        week = getResources().getStringArray(R.array.week);

        // Calendar counts Sunday as 1, so this gives 0 for Sunday through 6 for Saturday, which
        // isCurrentDay compares with the column index.
        dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int dp2px(float dp) {
        return DensityUtils.dp2px(getContext(), dp);
    }

    private void drawBar(Canvas canvas) {
        if ("com.dorlebex.juowatch".contains("timex")) {
            mPaint.setColor(getResources().getColor(R.color.timex_main));
        } else {
            mPaint.setColor(Color.WHITE);
        }

        // Pixels per data unit: the height below the header divider (36dp plus one text line)
        // divided by the scale, so a value equal to the scale reaches the divider.
        float unit = (mHeight - dp2px(36) - getTextHeight()) / getBaseSteps();
        for (int i = 0; i < 7; i++) {
            if (isCurrentDay(i)) {
                mPaint.setAlpha(255);
            } else {
                mPaint.setAlpha(200);
            }

            // The width is split into 15 slots and bar i fills slot 2i+1, e.g. column 0 spans w/15
            // to 2w/15. Height is scaled by currentTime/50, so at frame 25 a bar shows half its
            // value.
            canvas.drawRect((mWidth / 15f) * (2 * i + 1), mHeight - dataList.get(i) * unit / 50 * currentTime, (mWidth / 15f) * (2 * i + 2), mHeight, mPaint);

            if (isDrawPraiseIcon(i)) {
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.img_commend);
                // Centered in the column (slot start plus half a slot, w/30, minus half the icon
                // width) and placed 6dp below the bar's full-height top, not its animated top.
                canvas.drawBitmap(icon, (mWidth / 15f) * (2 * i + 1) + mWidth / 30f - icon.getWidth() / 2, mHeight - dataList.get(i) * unit + dp2px(6), mPaint);
            }
        }

        // currentTime is never reset, so later redraws, including after new data, draw bars at
        // full height at once.
        if (currentTime < totalTime) {
            currentTime++;
            this.invalidate();
        }
    }

    private boolean isDrawPraiseIcon(int i) {
        // Only for steps, after frame 40, on days that meet the session's target; dataType must be
        // non-null here.
        return dataType.equals(PrefKeys.steps) && currentTime > 40 && dataList.get(i) >= getTargetSteps();
    }

    private int getBaseSteps() {
        int base;
        if (PrefKeys.distance.equals(dataType)) {
            // Rounds the week's maximum up to a multiple of 10000, e.g. 23456 gives 30000; a
            // maximum of 0 or less is forced to 1 so unit never divides by zero.
            base = (int) Math.ceil(Collections.max(dataList) / 10000f) * 10000;
            base = base <= 0 ? 1 : base;
        } else if (PrefKeys.activeTime.equals(dataType)) {
            // Rounds up to a multiple of 10 with a floor of 10, e.g. 37 gives 40 and 8 gives 10.
            base = Collections.max(dataList) > 10 ? (int) Math.ceil(Collections.max(dataList) / 10f) * 10 : 10;
        } else {
            if (Collections.max(dataList) > getTargetSteps()) {
                // When the maximum beats the step target, it is rounded up to a thousand, e.g.
                // 12345 gives 13000.
                base = getFormatData(Collections.max(dataList));
            } else {
                base = isCalories() ? getCaloriesTarget() : getTargetSteps();
            }
        }

        return base;
    }

    private int getCaloriesTarget() {
        // Rounds the maximum up to a hundred with a floor of 100, e.g. 250 gives 300 and 40 gives
        // 100.
        int baseCalories = (int) Math.ceil(Collections.max(dataList) / 100f) * 100;
        return baseCalories < 100 ? 100 : baseCalories;
    }

    private int getFormatData(int data) {
        return (int) Math.ceil(data / 1000f) * 1000;
    }

    private int getTargetSteps() {
        return HitFitApplication.getInstance().getSession().getTargetSteps();
    }

    private void drawLine(Canvas canvas) {
        float unit = (mHeight - dp2px(36) - getTextHeight()) / getBaseSteps();
        Path mPath = new Path();
        float d = dp2px(5);
        // Horizontal line at the target's height on the same scale as the bars, drawn with 5dp
        // dashes and gaps.
        mPath.moveTo(0, mHeight - getTargetSteps() * unit);
        mPath.lineTo(mWidth, mHeight - getTargetSteps() * unit);
        PathEffect effects = new DashPathEffect(new float[]{d, d, d, d}, 1);
        mLinePaint.setPathEffect(effects);
        canvas.drawPath(mPath, mLinePaint);
        // The target value is written 5dp from the left and 2dp above the line, in whatever color
        // drawTexts left on mPaint.
        canvas.drawText(getTargetSteps() + "", dp2px(5), mHeight - unit * getTargetSteps() - dp2px(2), mPaint);
    }

    private void drawTexts(Canvas canvas) {
        for (int i = 0; i < 7; i++) {
            float desWidth = mPaint.measureText(week[i]);
            if (isCurrentDay(i)) {
                mPaint.setAlpha(255);
                if ("com.dorlebex.juowatch".contains("timex")) {
                    mPaint.setColor(getResources().getColor(R.color.timex_main));
                }
                // A 16dp-radius circle centered 16dp from the top marks today's column; the label
                // is then drawn in a contrasting color on top.
                canvas.drawCircle((mWidth / 15f) * (2 * i + 1) + mWidth / 15f / 2f, dp2px(16), dp2px(16), mPaint);
                mPaint.setColor("com.dorlebex.juowatch".contains("timex") ? Color.WHITE : Color.BLACK);
            } else {
                if ("com.dorlebex.juowatch".contains("timex")) {
                    mPaint.setColor(Color.GRAY);
                } else {
                    mPaint.setColor(Color.WHITE);
                }
            }
            if ("com.dorlebex.juowatch".contains("multilaser")) {
                Typeface typeFace =
                        Typeface.createFromAsset(HitFitApplication.getInstance().getAssets(), "fonts/KIONA-REGULAR.TTF");

                mPaint.setTypeface(typeFace);
            }
            // Centered in its column; the baseline is shifted by half of ascent minus descent so
            // the text sits vertically centered on y = 16dp.
            canvas.drawText(week[i], (mWidth / 15f) * (2 * i + 1) + mWidth / 15f / 2f - desWidth / 2, dp2px(16) + Math.abs(mPaint.ascent()) / 2 - Math.abs(mPaint.descent()) / 2, mPaint);
        }
        if ("com.dorlebex.juowatch".contains("timex")) {
            mPaint.setColor(getResources().getColor(R.color.timex_main));
        } else {
            mPaint.setColor(Color.WHITE);
        }
        // Divider under the header; its y is the top of the bar area used by the unit calculation.
        canvas.drawLine(0, dp2px(36) + getTextHeight(), mWidth, dp2px(36) + getTextHeight(), mPaint);
        if ("com.dorlebex.juowatch".contains("timex")) {
            mPaint.setColor(getResources().getColor(R.color.black));
        } else {
            mPaint.setColor(Color.WHITE);
        }

        canvas.drawText(getText(), mWidth - mPaint.measureText(getText()) - dp2px(10), dp2px(32) + getTextHeight(), mPaint);
    }

    private String getText() {
        String text;
        if (PrefKeys.distance.equals(dataType)) {
            // Math.ceil returns a double, so a 30000 scale is shown as "3.0".
            text = String.valueOf(Math.ceil(getBaseSteps() / 10000f));
        } else if (PrefKeys.calories.equals(dataType)) {
            text = String.valueOf(getCaloriesTarget());
        } else if (PrefKeys.activeTime.equals(dataType)) {
            text = String.valueOf(getBaseSteps());
        } else {
            text = String.valueOf(getBaseSteps());
        }

        return text + "";
    }

    private float getTextHeight() {
        return mPaint.descent() - mPaint.ascent();
    }

    public void setDataList(List<Integer> datas) {
        dataList = datas;
    }

    public void setCurrentWeek(boolean currentWeek) {
        this.currentWeek = currentWeek;
    }

    private boolean isCurrentDay(int i) {
        return currentWeek && dayOfWeek == i;
    }

    public void setDataType(String type) {
        dataType = type;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without at least one value nothing is drawn; the loops also read indices 0 to 6, so
        // seven values are needed.
        if (dataList != null && dataList.size() != 0) {
            drawTexts(canvas);

            // The target line only appears for steps when some day exceeds the target.
            boolean showDashedLine = showDashedLine();
            if (showDashedLine) {
                drawLine(canvas);
            }

            drawBar(canvas);
        }
    }

    private boolean showDashedLine() {
        return Collections.max(dataList) > getTargetSteps() && PrefKeys.steps.equals(dataType);
    }

    private boolean isCalories() {
        return dataType.equals(PrefKeys.calories);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width and height are read by every draw step, so drawing relies on a measure pass having
        // run first.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }
}
