/*
 * Draws a seven-point line chart of integer values with a day-of-month label under each point, a
 * gradient-filled area beneath the line, and the value of the point the finger is dragged over.
 * onMeasure fixes the width, height and plot height (cHeight), setData stores the values, and each
 * onDraw rebuilds the points from them. Each point's height is scaled between the smallest and
 * largest value. onTouchEvent finds the point nearest a move event by using the point list kept
 * from the last draw, then sets index and redraws.
 */
package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RankChart extends View {

    /**
     * Kept so onDraw can read the two colour resources for the fill gradient.
     */
    Context context;

    /**
     * Drawn in array order; each entry becomes one point, and its position i also picks date[i] as
     * its label.
     */
    int[] data = new int[7];
    /**
     * Sorted in place by getMax and getMin, which is why it is a separate copy: sorting it leaves
     * the drawing order in data unchanged.
     */
    int[] soreData = new int[7];

    String[] date = {"0","0","0","0","0","0","0"};

    Paint paint = new Paint();
    Paint sPaint = new Paint();
    Paint textPaint = new Paint();

    float width;
    float height;
    float cHeight;

    /**
     * Horizontal margin split evenly between the two sides: the first point sits at left/2 and,
     * with seven points, the last sits at width - left/2.
     */
    int left = DensityUtils.dip2px(HitFitApplication.getInstance(), 30);

    /**
     * Points from the most recent onDraw, reused by onTouchEvent for hit testing, so touches
     * before the first draw find nothing.
     */
    List<MyPoint> list = new ArrayList<>();

    public RankChart(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RankChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public RankChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Position of the point whose value is shown, or -1 for none.
     */
    int index = -1;

    /**
     * Fills date with two-digit day-of-month strings, today last and the six days before it toward
     * the front, by stepping back one day at a time through "yyyyMMdd" strings and cutting out
     * characters 6 to 8. It runs only from init, so the labels stay as they were when the view was
     * built.
     */
    private void getDate(){
        String today = DateUtils.formatMillis(System.currentTimeMillis(),"yyyyMMdd");
        date[date.length -1 ] = today.substring(6,8);
        for (int i = 1; i < 7; i++){
            date[date.length -1 - i] = DateUtils.getYesterdayCompact(today).substring(6,8);
            today = DateUtils.getYesterdayCompact(today);
        }
    }

    /**
     * Keeps the caller's array by reference and copies its values into soreData, which is sized
     * to match; at most seven values may be passed. A null array keeps the old values but still
     * redraws.
     */
    public void setData(int[] today){
        if (today != null) {
            data = today;
            soreData = new int[today.length];
            for (int i = 0; i < today.length; i++){
                soreData[i] = today[i];
            }
        }
        invalidate();
    }

    /**
     * Sorts soreData and returns its last entry; an empty array would throw here.
     */
    private int getMax(){
        if (soreData != null){
            Arrays.sort(soreData);
            return soreData[soreData.length - 1 ];
        }
        return  0;
    }

    private int getMin(){
        if (soreData != null){
            Arrays.sort(soreData);
            return soreData[0];
        }
        return  0;
    }



    /**
     * Turns each value into a screen point: y = cHeight minus a rise of (value - min) / (max -
     * min) * 0.7 * cHeight, so the smallest value sits on the baseline and the largest 70% of the
     * way up. For example, values 2, 5 and 8 give a range of 6, and 5 rises 3/6 * 0.7 = 0.35 of
     * cHeight. When all values are equal the range is 0 and every point stays on the baseline.
     */
    private List<MyPoint> getPointList(){
        List<MyPoint> list = new ArrayList<>();
        // Seven points leave six gaps across the width that remains after the margins.
        float itemWidth = (width - left) / 6;
        for (int i = 0; i < data.length; i++){
            int today =  data[i];


            int max = getMax() - getMin();
            int cDevice = today - getMin();

            float pointRise = 0;

            if (max != 0 && cDevice != 0){
                pointRise =  cDevice * 1.0f / max * (cHeight * 0.7f);
            }

            // MyPoint takes y first, then x; left / 2 is integer division.
            MyPoint point = new MyPoint(cHeight-pointRise, (i * itemWidth + left / 2 ));
            list.add(point);
        }

        return list;
    }



    private void init(){
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        // The 10dp date baseline in onDraw sits inside the 30dp strip that onMeasure keeps below
        // cHeight.
        textPaint.setTextSize(DensityUtils.sp2px(HitFitApplication.getInstance(), 13));
        getDate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Vertical fade from the top of the view down to the plot baseline, used only for the area
        // under the line.
        LinearGradient linearGradient=new LinearGradient(
                0,0,
                0,cHeight,
                context.getResources().getColor(R.color.color_light_white),
                context.getResources().getColor(R.color.light_white),
                Shader.TileMode.CLAMP);//线性渐变

        sPaint.setShader(linearGradient);
        String lastDate = date[date.length -1 ] ;
        float lastDateWidth = textPaint.measureText(lastDate) ;
        list = getPointList();;
        MyPoint Pre = null;

        Path path = new Path();
        //绘制线条
        for (int i = 0; i < list.size(); i++){
            MyPoint point = list.get(i);
            if (Pre != null){
                canvas.drawLine(Pre.getX(),Pre.getY(),point.getX(),point.getY(),paint);
                path.lineTo(point.getX(),point.getY());
            }else {
                path.moveTo(point.getX(),point.getY());
            }
            canvas.drawCircle(point.getX() , point.getY() ,5, paint);
            // Each label is moved left by a further seventh of the width of the last date for each
            // index: with a 14px label width, the label at i = 6 moves 12px.
            canvas.drawText(date[i] , point.getX() - lastDateWidth/7*i , height - DensityUtils.dip2px(HitFitApplication.getInstance(), 10) , textPaint);
            if (index == i){
                int margin = 10;
                // The first value is drawn starting at its point and the last is moved left by its
                // own text width, so both stay inside the view; middle values are moved left 10px.
                if (index == 0){
                    margin = 0;
                }else if (index == (data.length - 1)){
                    margin = (int) textPaint.measureText(data[index]+"");
                }
                canvas.drawText(data[index]+"" , point.getX() - margin , point.getY() - 8 , textPaint);
            }
            Pre = point;
        }
        // Closes the fill down to the baseline at the right margin and back along it to the left
        // margin, so the line and the baseline bound the filled shape.
        path.lineTo(width - left/2, cHeight);
        path.lineTo(left/2, cHeight);
        path.close();
        canvas.drawPath(path,sPaint);
    }


    class MyPoint{
         float Y;
        float X;

        public MyPoint(float y, float x) {
            Y = y;
            X = x;
        }

        public float getX() {
            return X;
        }

        public float getY() {
            return Y;
        }

        public void setX(float x) {
            X = x;
        }

        public void setY(float y) {
            Y = y;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // Keeps a 30dp strip below the plot for the date labels.
        cHeight = height - DensityUtils.dip2px(HitFitApplication.getInstance(), 30);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int touchedIndex = -1;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                double leftFromPerson = event.getX();
                for (int i = 0; i < list.size(); i++){
                    // A point counts as touched when the finger is within half an item width of
                    // its x; if two points qualify, the later one wins.
                    if (Math.abs(leftFromPerson - list.get(i).getX()) < ((width - left) / 6 / 2)){
                        touchedIndex = i;
                    }
                }
                break;
            default:
                break;
        }
        // any other action clears the selection
        if (touchedIndex != index){
            index = touchedIndex;
            invalidate();
        }
        // Returning true keeps the move events coming after ACTION_DOWN.
        return true;
    }

}
