/*
 * Draws a step-style area chart of integer samples over a grid of five dashed rows and one dashed
 * column per X label, with Y labels set at quarters of the largest sample. onMeasure calls resize,
 * which works out the origin, axis lengths and grid spacing from the measured size. setData sets
 * the scales and labels, then starts a background thread that copies the samples into dataShow one
 * at a time with short pauses. After each copy the thread posts a message so that handler calls
 * invalidate, and the curve grows point by point. A generation counter, read and changed under the
 * dataShow lock, stops an older feed once a newer setData call has begun. A marker bitmap and
 * tooltip text are drawn at (rX, rY) with paints whose alpha starts at zero; myHandler sets that
 * alpha back to zero.
 */
package com.dorlebex.hitfit.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecordAtitudeChart extends View {
    private int XPoint = DensityUtils.dp2px(getContext(), 33);//原点的X坐标
    private int YPoint = DensityUtils.dp2px(getContext(), 233);//原点的Y坐标
    private int rX = DensityUtils.dp2px(getContext(), 33);
    private int rowLineEnd = DensityUtils.dp2px(getContext(), 33);
    private int rY = DensityUtils.dp2px(getContext(), 233);
    private float XScale = 0.75f;//X的刻度长度
    private float YScale = 2.82f;//Y的刻度长度
    private int XLength = DensityUtils.dp2px(getContext(), 293);//X轴的长度
    private int YLength = DensityUtils.dp2px(getContext(), 133);//Y轴的长度
    private int AvYLength = DensityUtils.dp2px(getContext(), 73);//划线的距离
    private int AvXLength = DensityUtils.dp2px(getContext(), 73);
    private String[] YLabel = {"20", "50", "80", "110", "140"};
    private String[] XLabel = {"00:00", "00:00", "00:00", "00:00", "00:00"};
    private List<Integer> data = new ArrayList<>();
    private List<Integer> offsets = new ArrayList<>();
    /**
     * The part of data fed so far; the feed thread appends to it while onDraw reads from it, so
     * every access holds its monitor.
     */
    private List<Integer> dataShow = new ArrayList<>();
    /**
     * Raised by each setData call; a feed thread whose captured value no longer matches stops
     * without touching dataShow.
     */
    private int feedGeneration;
    Paint paint;
    Paint xLinePaint;
    Paint quyuPaint;
    Path path = new Path();
    Path pathXline = new Path();
    private Paint point_paint;
    private Paint tip_paint;
    private Bitmap bitmap_point;
    private Bitmap bitmap_tip;
    private TextView tvPoint;
    Paint bcPaint;
    Paint TextPaint;
    Paint TextPaintX;
    Paint TextPaintTime;
    Paint TextPaintHeart;
    Paint circlepaint;
    int color4sw2plus = HitFitApplication.getInstance().getResources().getColor(R.color.sw2);

    public RecordAtitudeChart(Context context) {
        this(context, null);
    }

    public RecordAtitudeChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        xLinePaint = new Paint();
        xLinePaint.setStyle(Paint.Style.STROKE);
        xLinePaint.setAntiAlias(true);
        xLinePaint.setColor(Color.argb(255, 201, 201, 201));

        quyuPaint = new Paint();
        quyuPaint.setStyle(Paint.Style.FILL);

        point_paint = new Paint();
        // The marker, tooltip box and tooltip text all start fully transparent.
        point_paint.setAlpha(0);
        tip_paint = new Paint();
        tip_paint.setAlpha(0);

        bcPaint = new Paint();
        bcPaint.setAntiAlias(true);

        TextPaint = new Paint();
        TextPaint.setStyle(Paint.Style.STROKE);
        TextPaint.setAntiAlias(true);
        TextPaint.setColor(Color.BLACK);
        TextPaint.setTextAlign(Paint.Align.CENTER);
        TextPaint.setTextSize(DensityUtils.sp2px(context, 10));
        TextPaintX = new Paint();
        TextPaintX.setStyle(Paint.Style.STROKE);
        TextPaintX.setAntiAlias(true);
        TextPaintX.setColor(getResources().getColor(R.color.skin_text_tip_gray));
        TextPaintX.setTextAlign(Paint.Align.CENTER);
        TextPaintX.setTextSize(DensityUtils.sp2px(context, 10));
        TextPaintTime = new Paint();
        TextPaintTime.setStyle(Paint.Style.STROKE);
        TextPaintTime.setAntiAlias(true);
        TextPaintTime.setColor(Color.WHITE);
        TextPaintTime.setAlpha(0);
        TextPaintTime.setTextAlign(Paint.Align.CENTER);
        TextPaintTime.setTextSize(DensityUtils.sp2px(context, 8));
        TextPaintHeart = new Paint();
        TextPaintHeart.setStyle(Paint.Style.STROKE);
        TextPaintHeart.setAntiAlias(true);
        TextPaintHeart.setColor(Color.WHITE);
        TextPaintHeart.setAlpha(0);
        TextPaintHeart.setTextAlign(Paint.Align.CENTER);
        TextPaintHeart.setTextSize(DensityUtils.sp2px(context, 8));
        circlepaint = new Paint();
        circlepaint.setAntiAlias(true);
        circlepaint.setColor(Color.BLUE);
        bitmap_point = BitmapFactory.decodeResource(getResources(), R.drawable.diandian);
        bitmap_tip = BitmapFactory.decodeResource(getResources(), R.drawable.text_box_down);

        // Runs after every paint exists, because it may change the typeface and colour of each
        // one.
        changeFontForSW2Plus();
    }

    private void changeFontForSW2Plus() {
        boolean isSw2Plus = "com.example.fitwatch".contains("partnerbrand");
        if (isSw2Plus) {

            Typeface typeface = Typeface.createFromAsset(HitFitApplication.getInstance().getAssets(), "fonts/KIONA-REGULAR.TTF");
            paint.setTypeface(typeface);
            point_paint.setTypeface(typeface);
            tip_paint.setTypeface(typeface);
            bcPaint.setTypeface(typeface);
            xLinePaint.setTypeface(typeface);
            circlepaint.setTypeface(typeface);
            TextPaint.setTypeface(typeface);
            TextPaintX.setTypeface(typeface);
            TextPaintTime.setTypeface(typeface);
            TextPaintHeart.setTypeface(typeface);
            quyuPaint.setTypeface(typeface);

            paint.setColor(color4sw2plus);
            point_paint.setColor(color4sw2plus);
            tip_paint.setColor(color4sw2plus);
            bcPaint.setColor(color4sw2plus);
            xLinePaint.setColor(color4sw2plus);
            circlepaint.setColor(color4sw2plus);
            TextPaint.setColor(color4sw2plus);
            TextPaintX.setColor(color4sw2plus);
            TextPaintTime.setColor(color4sw2plus);
            TextPaintHeart.setColor(color4sw2plus);
            quyuPaint.setColor(color4sw2plus);
        }
    }

    /**
     * Works in dp: measured pixels go to dp, the layout is computed, and the result goes back to
     * pixels. For a view 360dp wide and 200dp high, XPoint = 36 + 16 = 52dp, YPoint = 200 - 20 + 5
     * = 185dp, XLength = 360 - 36*2 = 288dp, YLength = 160dp, AvYLength = a quarter of that, and
     * AvXLength = 90 - 36 + 10 = 64dp. width / 10 * 2 is integer division done before the
     * doubling.
     */
    private void resize() {
        int width = DensityUtils.px2dp(getContext(), getMeasuredWidth());
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int displayWidth = wm.getDefaultDisplay().getWidth();
        int height = DensityUtils.px2dp(getContext(), getMeasuredHeight());
        XPoint = DensityUtils.dp2px(getContext(), width / 10) + DensityUtils.dp2px(getContext(), 16);
        YPoint = DensityUtils.dp2px(getContext(), height - height / 10 + 5);
        rX = DensityUtils.dp2px(getContext(), width / 10);
        // The lowest row line runs to the full display width in pixels, not just to the end of the
        // axis.
        rowLineEnd = displayWidth;
        rY = DensityUtils.dp2px(getContext(), height - height / 10);
        XLength = DensityUtils.dp2px(getContext(), width - width / 10 * 2);//刻度的总长
        YLength = DensityUtils.dp2px(getContext(), height - height / 10 * 2);//刻度的总长
        AvYLength = YLength / 4;//划铅笔线的距离
        AvXLength = DensityUtils.dp2px(getContext(), width / 4 - width / 10 + 10);//划铅笔线的距离

        if (data.size() != 0) {
            // Integer division before widening, so each sample gets a whole number of pixels: an
            // 864px axis with 100 samples gives 8.
            XScale = XLength / data.size();
            float maxHeartRate = Collections.max(data);
            if ((maxHeartRate % 4) > 0) {

            } else if ((maxHeartRate % 4) == 0) {

            } else {

            }
            float avHeatRate = maxHeartRate / 4;
            // Scales the largest sample to the full Y length, so it reaches the top grid row; the
            // labels are quarters of that maximum, for example steps of 37.5 for a maximum of 150.
            YScale = (float) YLength / maxHeartRate;
            YLabel = new String[]{"0", dot(avHeatRate) + "", dot(avHeatRate * 2) + "", dot(avHeatRate * 3) + "", dot(avHeatRate * 4) + ""};
        }
    }

    /**
     * Formats a count of seconds as zero-padded minutes and seconds, for example 125 as "02:05"
     * and 754 as "12:34"; minutes of 100 or more keep all their digits.
     */
    private String showTextCaculate(int second) {
        int minute = second / 60;
        int miao = second % 60;
        String minutes = "00:00";
        if (miao < 10 && minute >= 10) {
            minutes = minute + ":0" + miao;
        } else if (miao < 10 && minute < 10) {
            minutes = "0" + minute + ":0" + miao;
        } else if (miao >= 10 && minute < 10) {
            minutes = "0" + minute + ":" + miao;
        } else {
            minutes = minute + ":" + miao;
        }
        return minutes;
    }

    /**
     * Passes the value to HitFitUtils.roundFloatOr with arguments 1 and 0.0 before it becomes a Y
     * label.
     */
    public float dot(float f) {
         return (float) HitFitUtils.roundFloatOr(f, 1, 0.0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                // Row 0 is the baseline, drawn as a single line with no label; rows 1 to 4 are
                // spaced AvYLength apart and labelled 26dp left of the origin.
                canvas.drawLine(0, YPoint - AvYLength * i, rowLineEnd, YPoint - AvYLength * i, xLinePaint);
            } else {
                pathXline.moveTo(XPoint - DensityUtils.dp2px(HitFitApplication.getInstance().getContext(), 10), YPoint - AvYLength * i);
                pathXline.lineTo(XPoint + XLength, YPoint - AvYLength * i);
                DashPathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                xLinePaint.setPathEffect(effects);
                canvas.drawPath(pathXline, xLinePaint);
                canvas.drawText(YLabel[i], (float) (XPoint - DensityUtils.dp2px(getContext(), 26)), (float) (YPoint - AvYLength * i), TextPaint);
            }
        }
        // One dashed column and one time label, 12dp below the axis, for each entry of XLabel, so
        // the number of columns follows the array given to setData.
        for (int i = 0; i < XLabel.length; i++) {
            pathXline.moveTo(XPoint + AvXLength * i, YPoint);
            pathXline.lineTo((float) (XPoint + AvXLength * i), (float) (YPoint - YLength));
            DashPathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
            xLinePaint.setPathEffect(effects);
            canvas.drawPath(pathXline, xLinePaint);
            canvas.drawText(XLabel[i], (float) XPoint + AvXLength * i, (float) (YPoint + DensityUtils.dp2px(getContext(), 12)), TextPaintX);
        }
        // The marker and tooltip are drawn only when rX differs from XPoint; they are placed by
        // the bitmap sizes, and the time and heart strings are drawn inside the tip box.
        if (rX != XPoint) {
            canvas.drawBitmap(bitmap_point, (float) rX - (float) (bitmap_point.getWidth() / 2), (float) rY - (float) (bitmap_point.getHeight() / 2), point_paint);
            canvas.drawBitmap(bitmap_tip, (float) rX - (float) (bitmap_point.getWidth() / 2) - DensityUtils.dp2px(getContext(), 10), (float) rY - (float) (bitmap_tip.getHeight() / 2) - DensityUtils.dp2px(getContext(), 20), tip_paint);
            canvas.drawText(time, (float) rX - (float) (bitmap_point.getWidth() / 2) + DensityUtils.dp2px(getContext(), 7), (float) rY - (float) (bitmap_tip.getHeight() / 2) - DensityUtils.dp2px(getContext(), 12), TextPaintTime);
            canvas.drawText(heart, (float) rX - (float) (bitmap_point.getWidth() / 2) + DensityUtils.dp2px(getContext(), 7), (float) rY - (float) (bitmap_tip.getHeight() / 2) - DensityUtils.dp2px(getContext(), 3), TextPaintHeart);
        }
        canvas.drawLine((float)XPoint, (float)YPoint, (float)(XPoint + XLength), (float)YPoint, xLinePaint);//划X轴线
        List<Integer> dataShow;
        // Copies the fed samples under the lock, so the feed thread can keep appending while this
        // frame draws from a fixed list.
        synchronized (this.dataShow) {
            dataShow = new ArrayList<>(this.dataShow);
        }
        // The check uses data, the full set, but drawing uses dataShow, which may still hold only
        // a prefix while the feed runs.
        if (data.size() > 1) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(3);
            paint.setColor(Color.argb(255, 20, 150, 238));
            float lastX = XPoint;
            for (int i = 1; i < dataShow.size(); i++) {
                Log.d("altitudechart", "onDraw: " + String.valueOf(dataShow.get(1)));
                // A pair with a zero sample draws nothing, which leaves a gap in the curve.
                if (dataShow.get(i - 1) == 0 || dataShow.get(i) == 0) {

                }else {
                    // The fill fades from alpha 80 at the top of the view to transparent at its
                    // bottom; it is set again for each segment because quyuPaint.reset clears the
                    // shader after each fill.
                    LinearGradient lgt = new LinearGradient(
                            0, 0,
                            0, getHeight(),
                            new int[]{Color.argb(80, 8, 145, 236), Color.argb(0, 8, 145, 236)},
                            null, Shader.TileMode.CLAMP);
                    quyuPaint.setShader(lgt);
                    float startX = XPoint + XScale * (float) (i - 1);
                    float startY = YPoint - (float) dataShow.get(i - 1) * YScale;
                    float endX = XPoint + XScale * (float) i;
                    // endY uses the previous sample on purpose: each step runs flat at the old
                    // value, then rises or falls straight up or down to the new one. With XPoint
                    // 100, XScale 8, YPoint 500, YScale 2 and samples 50 then 60, the lines are
                    // (100,400)-(108,400) and (108,400)-(108,380).
                    float endY = YPoint - (float) dataShow.get(i - 1) * YScale;
                    float nextX = XPoint + XScale * (float) i;
                    float nextY = YPoint - (float) dataShow.get(i) * YScale;
                    lastX = nextX;
                    canvas.drawLine(startX, startY, endX, endY, paint);
                    canvas.drawLine(endX, endY, nextX, nextY, paint);
                    // The last sample is carried flat to the right end of the axis.
                    if (i == dataShow.size() - 1) {
                        canvas.drawLine(nextX, nextY, XLength + XPoint, nextY, paint);
                    }
                    // A fill region starts on the baseline under the first drawn step.
                    if (path.isEmpty()) {
                        Log.d("altitudechart", "onDraw: " + String.valueOf(dataShow.get(i)));
                        path.moveTo(startX, YPoint);
                        path.lineTo(startX, startY);
                        path.lineTo(endX, endY);
                    } else {
                        path.lineTo(startX, startY);
                        path.lineTo(endX, endY);
                        path.lineTo(nextX, nextY);
                    }
                    // On the last sample the region is closed along the right edge and the
                    // baseline, filled, then cleared for the next frame.
                    if (i == dataShow.size() - 1) {
                        path.lineTo(nextX, nextY);
                        path.lineTo(XLength + XPoint, nextY);
                        path.lineTo(XLength + XPoint, YPoint);
                        path.lineTo(XPoint, YPoint);
                        path.close();
                        canvas.drawPath(path, quyuPaint);
                        path.reset();
                        quyuPaint.reset();
                    }
                }
            }
            // Closes a region left open because the last pair had a zero or the feed had not
            // reached the end yet; it drops to the baseline at the last drawn x.
            if (!path.isEmpty()) {
                path.lineTo(lastX, YPoint);
                path.lineTo(XPoint, YPoint);
                path.close();
                canvas.drawPath(path, quyuPaint);
                path.reset();
                quyuPaint.reset();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        resize();
    }

    public void setData(List<Integer> list, String[] time) {
        // The list given by the previous call is kept by reference, so this clears the caller's
        // own list before the new one replaces it; XLabel is kept by reference too.
        if (data != null) {
            data.clear();
        }
        data = list;
        XLabel = time;
        if (data.size() != 0) {
            XScale = XLength / data.size();
            float maxHeartRate = Collections.max(data);
            if ((maxHeartRate % 4) > 0) {

            } else if ((maxHeartRate % 4) == 0) {

            } else {

            }
            int b = 4;
            float avHeatRate = maxHeartRate / 4;
            YScale = (float) YLength / maxHeartRate;
            YLabel = new String[]{"0", dot(avHeatRate) + "", dot(avHeatRate * 2) + "", dot(avHeatRate * 3) + "", dot(avHeatRate * b) + ""};
        }
        // The feed thread works from this copy, so later changes to data do not change what it
        // adds.
        final List<Integer> points = new ArrayList<>(data);
        final int generation;
        synchronized (dataShow) {
            // Claimed under the same lock the feed thread checks, so a newer call makes any older
            // thread stop at its next check.
            generation = ++feedGeneration;
        }
        // feed the points in one by one so the curve is drawn progressively
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (dataShow) {
                    if (generation != feedGeneration) {
                        return;
                    }
                    dataShow.clear();
                }
                if (data != null) {
                    for (int i = 0; i < points.size(); i++) {
                        try {
                            synchronized (dataShow) {
                                if (generation != feedGeneration) {
                                    return;
                                }
                                dataShow.add(points.get(i));
                            }
                            // Sent once per sample with a 5ms pause between samples, so 200
                            // samples take at least a second to appear fully.
                            handler.sendEmptyMessage(0x1234);
                            Thread.sleep(5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A final redraw even when the list was empty, so the cleared dataShow is drawn.
                handler.sendEmptyMessage(0x1234);
            }
        }).start();

    }


    /**
     * Created while the view is being built, so invalidate runs on the thread whose looper was
     * current then, not on the feed thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x1234:
                    invalidate();
                    break;
            }
        }
    };
    String time = "00:00";
    String heart = "0";
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Makes the marker, tip box and both tooltip texts transparent again; nothing
                // redraws here, so the change shows at the next draw.
                case 0x123:
                    point_paint.setAlpha(0);
                    tip_paint.setAlpha(0);
                    TextPaintHeart.setAlpha(0);
                    TextPaintTime.setAlpha(0);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // On an unlock broadcast it sends a message with what 0x123 to handler.
            if (Intent.ACTION_USER_PRESENT.equals(action)) {
                //解锁
                Message msg = new Message();
                msg.what = 0x123;
                handler.sendMessage(msg);
            }
        }
    }
}
