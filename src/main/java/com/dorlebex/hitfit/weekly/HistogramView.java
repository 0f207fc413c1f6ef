/*
 * Draws a seven-bar weekly step histogram. When the view is created, the bar colors are set once
 * by comparing each day's stored step total with the session's daily target. computeBars turns
 * each day's total into a bar height relative to the week's maximum. onDraw rebuilds the paint and
 * all seven rectangles from the DAO on every draw, then fills each rounded rectangle with the
 * color of the same day index. Day data comes from HtSportBaseDao for the week returned by
 * DateUtils.getWeekDaysOf(todayDate).
 */
package com.dorlebex.hitfit.weekly;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.hitfit.db.HtSportBaseDao;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.juowatch.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class HistogramView extends View {

    private Paint paint;
    private  RectF barRect0,barRect1,barRect2,barRect3,barRect4,barRect5,barRect6;
    private Map<String,Float> valuesByDay = new HashMap<>();
    /**
     * Read once when the view is created; colorsForWeek divides each day's steps by it.
     */
    private int targetSteps = HitFitApplication.getInstance().getSession().getTargetSteps();
    int tapIndex = 0;
    int hoverIndex = 0;
    private String todayDate = DateUtils.getTodayDate();
    private String maxKey = "MAX";
    private  String totalStepsKey ="total_steps";
    private String maxStepKey ="maxstep";
    /**
     * Runs during field initialization, after the View super constructor, so getResources already
     * works. It relies on targetSteps and totalStepsKey, declared above, already being set. The
     * colors are not recomputed later, even though onDraw recomputes the bar heights.
     */
    int[] barColors = colorsForWeek(todayDate);

    /**
     * All three constructors prepare the paint and compute the bar rectangles the same way, so
     * every inflation path yields drawable bars.
     */
    public HistogramView(Context context) {
        super(context);
        initPaint();
        computeBars(todayDate);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        computeBars(todayDate);
    }

    public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        computeBars(todayDate);
    }

    private void initPaint() {

        paint = new Paint();

        paint.setStyle(Paint.Style.FILL); //填满

        paint.setStrokeWidth(8);

        paint.setAntiAlias(true);//消除锯齿

        // This color is overwritten for each bar in onDraw before any drawing.
        paint.setColor(getResources().getColor(R.color.weeklyActive));
    }


    /**
     * Fills barRect0 to barRect6 from the stored daily totals, and must run before onDraw draws
     * them. Only the bars' tops vary: every bar sits on the baseline at y 600 and takes one
     * seventh of the display's full pixel width, not the view's measured width. On a 1080-pixel
     * display each cell is about 154.3 wide, with about 15.4 of padding on each side.
     */
    private void computeBars(String todayDate) {


            float screenwidth = HitFitApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
            float cellWidth = screenwidth / 7;
            float padding = cellWidth / 10;
            // The week's highest daily total; the day that reached it gets a ratio of 1.0 and the
            // tallest bar.
            Double maxSteps = Double.valueOf(HtSportBaseDao.getInstance().getOperationOfWeekData(maxKey,totalStepsKey,maxStepKey));
            float standardNumber = 600;  //标准高度

            double[] bars = new double[7];
            String[] specifiedDayOfWeek = DateUtils.getWeekDaysOf(todayDate);
            Float[] num = new Float[7];
            for (int i = 0; i < 7; i++) {
                // Ratio to the weekly maximum; for example, 4200 steps against a maximum of 8400
                // gives 0.5.
                double curStep = Double.valueOf(HtSportBaseDao.getInstance().getDailyData(specifiedDayOfWeek[i],totalStepsKey));
                if (0.0!=curStep){
                    bars[i] = curStep / maxSteps;
                }else {
                    bars[i] =0;
                }
                // keep one decimal digit of the ratio
                String text = String.valueOf(bars[i]);
                int index = text.indexOf(".");
                // Truncated toward zero to one decimal, so 0.87 becomes 0.8. A nonzero day below
                // 0.1 of the maximum, such as 0.05, becomes 0 and is drawn as the stub.
                num[i] = new BigDecimal(text).setScale(1, RoundingMode.DOWN).floatValue();
            }

        // A zero ratio draws a 10px stub above the baseline. Otherwise the height is proportional
        // to the ratio, so 1.0 gives a top of 20, 0.5 gives 310 and 0.1 gives 542. Day index 6
        // sits in the leftmost cell and day 0 in the rightmost.
        if (num[6] == 0) {
            barRect6 = new RectF(padding, standardNumber - 10, cellWidth - padding, standardNumber);
        } else {
            barRect6 = new RectF(padding, standardNumber - (standardNumber - 20) * num[6], cellWidth - padding, standardNumber);
        }
        if (num[5] == 0) {
            barRect5 = new RectF(padding+cellWidth, standardNumber - 10, cellWidth*2 - padding, standardNumber);
        } else {
            barRect5 = new RectF(padding+cellWidth, standardNumber - (standardNumber - 20) * num[5], cellWidth*2 - padding, standardNumber);
        }
        if (num[4] == 0) {
            barRect4 = new RectF(padding+2*cellWidth, standardNumber - 10, cellWidth*3 - padding, standardNumber);
        } else {
            barRect4 = new RectF(padding+2*cellWidth, standardNumber - (standardNumber - 20) * num[4], cellWidth*3 - padding, standardNumber);
        }

        if (num[3]==0){
            barRect3 = new RectF(padding+3*cellWidth, standardNumber - 10, cellWidth*4 - padding, standardNumber);
        }else {
            barRect3 = new RectF(padding+3*cellWidth, standardNumber - (standardNumber - 20) * num[3], cellWidth*4 - padding, standardNumber);
        }

        if (num[2]==0){
            barRect2 = new RectF(padding+4*cellWidth, standardNumber - 10, cellWidth*5 - padding, standardNumber);
        }else {
            barRect2 = new RectF(padding+4*cellWidth, standardNumber - (standardNumber - 20) * num[2], cellWidth*5 - padding, standardNumber);
        }

        if (num[1] == 0) {
            barRect1 = new RectF(padding + cellWidth * 5, standardNumber - 10, cellWidth * 6 - padding, standardNumber);
        } else {
            barRect1 = new RectF(padding + cellWidth * 5, standardNumber - (standardNumber - 20) * num[1], cellWidth * 6 - padding, standardNumber);
        }
        if (num[0] == 0) {
            barRect0 = new RectF(padding + cellWidth*6, standardNumber - 10, cellWidth * 7 -padding, standardNumber);
        } else {
            barRect0 = new RectF(padding + cellWidth*6, standardNumber - (standardNumber - 20) * num[0], cellWidth * 7 -padding, standardNumber);
        }
    }


    /**
     * Maps each day's steps divided by targetSteps to a color. At least 1.0 gives weeklyActive,
     * above 0 and below 0.2 gives weeklyPassive, and 0.2 up to below 1.0 gives weeklyzhu. Exactly
     * 0, or anything else such as a negative or NaN ratio, gives weeklyNodata. With a target of
     * 10000, 1500 steps gives 0.15 and weeklyPassive, while 6000 gives 0.6 and weeklyzhu. Index k
     * of the result matches day k of getWeekDaysOf.
     */
    public int[] colorsForWeek(String todayDate) {
        String [] steps= new String[7];
        String[] specifiedDayOfWeek = DateUtils.getWeekDaysOf(todayDate);
        for (int i=0;i<7;i++){
            steps[i]= HtSportBaseDao.getInstance().getDailyData(specifiedDayOfWeek[i],totalStepsKey);
        }
        int [] barColors = new int[7];
        for (int k=0;k<7;k++){
            Double daySteps = Double.valueOf(steps[k]);
            Double target = Double.valueOf(targetSteps);
            double targetRatio = daySteps / target;
            if (targetRatio >= 1.0) {
                barColors[k] = getResources().getColor(R.color.weeklyActive);
            } else if (targetRatio > 0.0 && targetRatio < 0.2) {
                barColors[k] = getResources().getColor(R.color.weeklyPassive);
            } else if (targetRatio < 1.0 && targetRatio >= 0.2) {
                barColors[k] = getResources().getColor(R.color.weeklyzhu);
            }else if (targetRatio==0.0) {
                barColors[k] = getResources().getColor(R.color.weeklyNodata);
            } else {
                barColors[k] = getResources().getColor(R.color.weeklyNodata);
            }
        }

        return barColors;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paint and bar heights are rebuilt on each draw, so new step data in the DAO appears on
        // the next invalidate, while barColors keeps the values from construction.
        initPaint();
        computeBars(todayDate);

        // Each color index matches the rectangle with the same day index, so day 0 is painted in
        // the rightmost cell with its own color.
        paint.setColor(barColors[0]);
        canvas.drawRoundRect(barRect0, 9, 9, paint);

        paint.setColor(barColors[1]);
        canvas.drawRoundRect(barRect1, 9, 9, paint);

        paint.setColor(barColors[2]);
        canvas.drawRoundRect(barRect2, 9, 9, paint);

        paint.setColor(barColors[3]);
        canvas.drawRoundRect(barRect3, 9, 9, paint);

        paint.setColor(barColors[4]);
        canvas.drawRoundRect(barRect4, 9, 9, paint);

        paint.setColor(barColors[5]);
        canvas.drawRoundRect(barRect5, 9, 9, paint);

        paint.setColor(barColors[6]);
        canvas.drawRoundRect(barRect6, 9, 9, paint);
    }

}
