/*
 * Draws a row of dots along an arc over an image view and colors each dot from an int array.
 * setData replaces the array and asks for a redraw. onDraw then centers the entries within 14 arc
 * slots, works out each slot's position from the measured size, and draws the dots before the
 * image itself.
 */
package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.dorlebex.hitfit.ResourceIds;
import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.juowatch.R;

public class ActivityView extends AppCompatImageView {

    Paint mPaint;
    /**
     * By default there are 14 zeros, so all 14 slots are drawn.
     */
    private int[] data = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int width;
    private int height;
    private int radius;

    public ActivityView(Context context) {
        this(context, null);
    }

    public ActivityView(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    public ActivityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, ResourceIds.styleable.ActivityView, defStyleAttr, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A new Paint is made on every draw.
        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.color_gray_line_me));
        mPaint.setAntiAlias(true);
        // The dot radius is 3 dp, turned into pixels.
        float r = DensityUtils.dip2px(getContext(), 3);
        // The entries are centered among the 14 slots. For 10 entries, size is 4, offset 2 and
        // remainder 0, so i runs from 2 to 11. For 9 entries, size is 5, offset 2 and remainder 1,
        // so i runs from 2 to 10.
        int size = 14 - data.length;
        int remainder = size % 2;
        int offset = size / 2;
        // dots are laid out on an arc, the last data entry first
        for (int i = offset; i < 14 - offset - remainder; i++) {
            float x;
            float y;
            // The constant string contains neither "multilaser" nor "timex", so the last branch is
            // the one that runs.
            if("com.dorlebex.juowatch".contains("multilaser")){
                x = (float) ((getMeasuredWidth() * 0.5 - r) * (1 + Math.cos(0.241660973353061 * i)));
                y = (float) ((1 - Math.sin(0.241660973353061 * i)) * (getMeasuredHeight() * 0.5));
            }else if("com.dorlebex.juowatch".contains("timex")){
                x = (float) ((getMeasuredWidth() * 0.5 - r) * (1 + Math.cos(0.241660973353061 * i)));
                y = (float) ((1 - Math.sin(0.241660973353061 * i)) * (getMeasuredHeight() * 0.7) + getMeasuredHeight() * 0.05);
            }else{
                // x = (w/2 - r)(1 + cos θ) and y = (1 - sin θ)·0.7h + 0.05h, where θ is i times
                // the fixed step. At i = 0 this gives x = w - 2r and y = 0.75h, the lower right
                // end of the arc.
                x = (float) ((getMeasuredWidth() * 0.5 - r) * (1 + Math.cos(0.241660973353061 * i)));
                y = (float) ((1 - Math.sin(0.241660973353061 * i)) * (getMeasuredHeight() * 0.7) + getMeasuredHeight() * 0.05);
            }
            // An entry of 1 is green, 0 is yellow, and any other value is white.
            if (data[data.length - 1 - (i - offset)] == 1) {
                mPaint.setColor(getResources().getColor(R.color.shin_home_activity_green));
            } else if (data[data.length - 1 - (i - offset)] == 0) {
                if("com.dorlebex.juowatch".contains("timex"))
                    mPaint.setColor(getResources().getColor(R.color.timex_selected));
                else
                    mPaint.setColor(getResources().getColor(R.color.color_yellow));
            } else {

                if("com.dorlebex.juowatch".contains("timex"))
                    mPaint.setColor(getResources().getColor(R.color.timex_home_bottom_divider_line));
                else
                    mPaint.setColor(getResources().getColor(R.color.white));
            }
            // (x, y) is the top-left of the dot's box, so r is added to reach its center.
            canvas.drawCircle(x + r, y + r, r, mPaint);
        }
        // The image is drawn after the dots, so opaque parts of the drawable cover them.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setData(int[] data) {
        // The caller's array is kept as it is. It must not be null, because onDraw reads its
        // length.
        this.data = data;
        invalidate();
    }

    public void setR(int r) {
        this.radius = r;
    }
}
