/*
 * Draws one heart-rate line chart: three horizontal grid lines labelled 0, 100 and 200, three time
 * labels under the axis, and a gradient-coloured line through the samples. setData takes the
 * sample list and starts a worker thread that copies samples one by one into dataShow. After each
 * sample it posts 0x1234 to handler, so onDraw, which plots only dataShow, reveals the curve step
 * by step. onMeasure calls resize, which derives the origin, axis lengths and per-sample scales
 * from the measured size; until then the dp defaults apply. dataShow is also the lock shared by
 * setData, the worker and onDraw, and dataGeneration lets a newer setData stop an older reveal.
 */
package com.dorlebex.hitfit.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.List;

public class RecordHeartChart extends View {

	/**
	 * These initializers can call getContext() because Java runs field initializers after
	 * super(context, attrs) returns; resize later overwrites every dp-based value once the view is
	 * measured.
	 */
	private int XPoint = DensityUtils.dp2px(getContext(), 33); // y轴中间那条线所在处的x轴坐标值
	private int YPoint = DensityUtils.dp2px(getContext(), 233); // x轴的y坐标值，即x轴的位置
	/**
	 * rX and rY place the marker bitmap and tip box; onDraw draws them only while rX differs from
	 * XPoint.
	 */
	private int rX = DensityUtils.dp2px(getContext(), 33); // 点
	private int rY = DensityUtils.dp2px(getContext(), 233); // 点
	/**
	 * Pixels per sample and per bpm; these defaults hold until setData or resize recomputes them.
	 */
	private float XScale = 0.75f; // x轴刻度长度
	private float YScale = 2.82f; // y轴刻度长度
	private int XLength = DensityUtils.dp2px(getContext(), 293);
	private int YLength = DensityUtils.dp2px(getContext(), 133);
	private int AvYLength = DensityUtils.dp2px(getContext(), 73); // 平均y轴长度，用于画背景直角坐标系
	private String[] YLabel = { "0", "100", "200" };
	private String[] XLabel = { "00:00", "12:00", "23:59" };
	/**
	 * data holds the whole list passed to setData, and dataShow holds the part revealed so far;
	 * dataShow is also the monitor that setData, the worker and onDraw synchronize on, together
	 * with dataGeneration.
	 */
	private List<Integer> data = new ArrayList<Integer>();
	private List<Integer> offsets = new ArrayList<Integer>();
	private List<Integer> dataShow = new ArrayList<Integer>();
	private int dataGeneration;
	private TextView tvPoint;
	Paint paint;
	Paint xLinePaint;
	private Paint point_paint;
	private Paint tip_paint;
	Paint bcPaint;

	// 使用说明：
	// 这里只绘画一条心率曲线图例。

	public RecordHeartChart(Context context) {
		// The two-argument constructor has already applied the font change, so on this path it
		// runs twice with the same values.
		this(context, null);
		changeFontForSW2Plus();
	}

	public RecordHeartChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		xLinePaint = new Paint(); // 画笔
		xLinePaint.setStyle(Paint.Style.STROKE); // 设置画笔style，画的是空心，不是实心
		xLinePaint.setAntiAlias(true); // 抗锯齿
		xLinePaint.setColor(Color.argb(255, 201, 201, 201)); // 设置画笔颜色alpha——red——green——blue
		point_paint = new Paint();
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

		// Marker and tip images are drawn with the time and heart strings; their four paints start
		// at alpha 0, and myHandler sets them back to 0 on 0x123.
		bitmap_point = BitmapFactory.decodeResource(getResources(), R.drawable.diandian);
		bitmap_tip = BitmapFactory.decodeResource(getResources(), R.drawable.text_box_down);
		changeFontForSW2Plus();
	}

	/**
	 * Declared after the constructor but initialized before its body runs, so changeFontForSW2Plus
	 * sees the resolved color.
	 */
	int color4sw2plus = HitFitApplication.getInstance().getResources().getColor(R.color.sw2);
	String time = "00:00", heart = "0";
	Paint TextPaint;
	Paint TextPaintX;
	Paint TextPaintTime;
	Paint TextPaintHeart;
	Paint circlepaint;
	private Bitmap bitmap_point;
	private Bitmap bitmap_tip;

	private void changeFontForSW2Plus() {
		// The typeface and color change applies only when the package string contains
		// "partnerbrand". It touches every Paint field, so it must run after the constructor has
		// created them all.
		if ("com.dorlebex.juowatch".contains("partnerbrand")) {
			final Typeface tf = Typeface.createFromAsset(HitFitApplication.getInstance().getAssets(), "fonts/KIONA-REGULAR.TTF");
			paint.setTypeface(tf);
			point_paint.setTypeface(tf);
			tip_paint.setTypeface(tf);
			bcPaint.setTypeface(tf);
			xLinePaint.setTypeface(tf);
			circlepaint.setTypeface(tf);
			TextPaint.setTypeface(tf);
			TextPaintX.setTypeface(tf);
			TextPaintTime.setTypeface(tf);
			TextPaintHeart.setTypeface(tf);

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
		}
	}

	/**
	 * The no-argument Handler constructor binds to the looper of the constructing thread, normally
	 * the UI thread, so the worker in setData can request invalidate() without touching the view
	 * from a background thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0x1234) {
				invalidate();
			}
		}
	};

	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// On ACTION_USER_PRESENT, posts a 0x123 message to handler.
			if (intent != null && Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
				Message message = new Message();
				message.what = 0x123;
				handler.sendMessage(message);
			}
		}
	}

	Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Setting these four alphas to 0 hides the marker, the tip box and both tip strings.
			case 0x123: {
				point_paint.setAlpha(0);
				tip_paint.setAlpha(0);
				TextPaintHeart.setAlpha(0);
				TextPaintTime.setAlpha(0);
			}
			}
			super.handleMessage(msg);
		};

	};

	/**
	 * Formats seconds as minutes and seconds, each padded to two digits; 125 gives min 2, second 5
	 * and "02:05", while 3725 gives "62:05" because minutes do not wrap.
	 */
	private String showTextCaculate(int sec) {

		int min = sec / 60;// 获得分钟
		int second = sec % 60;
		StringBuilder showText = new StringBuilder();

		if (second < 10 && min >= 10) {
			showText.append(min).append(":0").append(second);// 两位数字
		} else if (second < 10 && min < 10) {
			showText.append("0").append(min).append(":0").append(second);
		} else if (second >= 10 && min < 10) {
			showText.append("0").append(min).append(":").append(second);
		}else{
			showText.append(min).append(":").append(second);
		}

		return showText.toString();
	}

	/**
	 * 画表的框
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 画x,y轴，y轴与x轴交点为原点的位置
		for (int i = 0; i < 3; i++) {
				canvas.drawLine(XPoint, YPoint - AvYLength * i, XPoint
						+ XLength, YPoint - AvYLength * i, xLinePaint); // y轴刻度横线
				canvas.drawText(YLabel[i], XPoint
						- DensityUtils.dp2px(getContext(), 16),
						YPoint - AvYLength * i, TextPaint);
		}

		for (int i = 0; i < 3; i++) {
			// Labels go at the start, middle and end of the axis, so XLabel must hold at least
			// three entries or this throws ArrayIndexOutOfBoundsException.
			canvas.drawText(XLabel[i], XPoint + (XLength / 2) * i, YPoint
					+ DensityUtils.dp2px(getContext(), 12), TextPaintX);
		}

		if (rX != XPoint) {
			canvas.drawBitmap(bitmap_point, rX - bitmap_point.getWidth() / 2,
					rY - bitmap_point.getHeight() / 2, point_paint);
			canvas.drawBitmap(bitmap_tip, rX - bitmap_point.getWidth() / 2
					- DensityUtils.dp2px(getContext(), 10), rY - bitmap_tip.getHeight() / 2 - DensityUtils.dp2px(getContext(), 20),
					tip_paint);
			canvas.drawText(time, rX - bitmap_point.getWidth() / 2
					+ DensityUtils.dp2px(getContext(), 7), rY - bitmap_tip.getHeight() / 2 - DensityUtils.dp2px(getContext(), 12), TextPaintTime);
			canvas.drawText(heart, rX - bitmap_point.getWidth() / 2
					+ DensityUtils.dp2px(getContext(), 7), rY - bitmap_tip.getHeight() / 2 - DensityUtils.dp2px(getContext(), 3), TextPaintHeart);
		}

		canvas.drawLine(XPoint, YPoint, XPoint + XLength, YPoint, xLinePaint); // x轴
		// The gradient runs from the axis up to YPoint - YLength, so a stop position equals bpm /
		// 200: the line is clamped blue below 46 bpm (0.23), yellow around 100 bpm (0.5) and red
		// from 170 bpm (0.85) upward.
		LinearGradient grad = new LinearGradient(0, YPoint, 0, YPoint
				- YLength,
				new int[] { Color.argb(255, 1, 195, 255),
						Color.argb(255, 193, 254, 0),
						Color.argb(255, 255, 224, 1),
						Color.argb(255, 255, 127, 0),
						Color.argb(255, 255, 17, 0), }, new float[] { 0.23f,
						0.49f, 0.5f, 0.7f, 0.85f }, Shader.TileMode.CLAMP);

		// 设置渐变
		paint.setShader(grad);

		// 画直线
		if (data.size() > 1) {
			paint.setStyle(Paint.Style.STROKE); // 设置画笔style，画的是空心，不是实心
			paint.setAntiAlias(true); // 抗锯齿
			paint.setStrokeWidth(2);
			// Holding the lock stops the worker from appending while this loop walks the list.
			synchronized (dataShow) {
				for (int i = 1; i < dataShow.size(); i++) {
					// A zero sample counts as no reading, so any segment touching one is skipped
					// and leaves a gap. Sample i plots at x = XPoint + i*XScale and y = YPoint -
					// value*YScale.
					if (dataShow.get(i - 1) != 0 && dataShow.get(i) != 0) {
						canvas.drawLine(XPoint + (i - 1) * XScale,
								YPoint - dataShow.get(i - 1) * YScale, XPoint + i
										* XScale, YPoint - dataShow.get(i) * YScale,
								paint);
					}
				}
			}
		}

		// DST mode keeps the destination pixels
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST));
		canvas.drawRect(XPoint, YPoint - YLength * 2 / 3, XPoint + XLength * 2
				/ 3, YPoint, paint);
		// Clears the xfermode so later draws with paint use normal compositing.
		paint.setXfermode(null);
	}

	/**
	 * Handles the basic measurement of the view.
	 *
	 * @param widthMeasureSpec
	 *            Horizontal space requirements as imposed by the parent.
	 * @param heightMeasureSpec
	 *            Vertical space requirements as imposed by the parent.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resize reads getMeasuredWidth/Height, which are only set once super.onMeasure has run.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 自适应调整(px)
		resize();
	}

	/**
	 * 自适应调整
	 */
	private void resize() {
		// Uses a tenth of each dimension as the margin. For example, 360×200 dp gives xMargin 36
		// and yMargin 20, so the origin sits at (36, 180) dp, with XLength 288, YLength 160 and
		// AvYLength 80; the top grid line then lies exactly 160 dp above the axis.
		int widthDp = DensityUtils.px2dp(getContext(), getMeasuredWidth());
		int highDp = DensityUtils.px2dp(getContext(), getMeasuredHeight());

		int xMargin = widthDp / 10;
		int yMargin = highDp / 10;

		XPoint = DensityUtils.dp2px(getContext(), xMargin ); // y轴中间那条线所在处的x轴坐标值
		YPoint = DensityUtils.dp2px(getContext(), highDp - yMargin ); // x轴的y坐标值，即x轴的位置
		rX = DensityUtils.dp2px(getContext(), xMargin); // 点
		rY = DensityUtils.dp2px(getContext(), highDp - yMargin); // 点
		XLength = DensityUtils.dp2px(getContext(), widthDp - xMargin * 2);
		YLength = DensityUtils.dp2px(getContext(), highDp - yMargin * 2);
		AvYLength = DensityUtils.dp2px(getContext(), highDp / 2 - yMargin); // 平均y轴长度，用于画背景直角坐标系

		if (data.size() != 0) {
			// Spreads all samples across the axis width; 576 px and 1440 samples give 0.4 px per
			// sample. This is skipped for an empty list to avoid dividing by zero.
			XScale = (float) XLength / data.size(); // x轴刻度长度
		}
		// Maps 200 bpm to the full YLength, matching the top label.
		YScale = YLength / 200.0f; // y轴刻度长度
	}

	public void setData(List<Integer> data, String[] xLabel) {
		final int generation;
		// Clears the old list, replaces it and bumps the generation under the same lock that the
		// worker and onDraw use.
		synchronized (dataShow) {
			if (this.data != null) {
				this.data.clear();
			}
			this.XLabel = xLabel;
			this.data = data;
			generation = ++dataGeneration;
		}

		if (this.data.size() != 0) {
			XScale = (float) XLength / this.data.size(); // x轴刻度长度
		}

		// Samples are revealed on a worker thread; dataShow and dataGeneration are guarded by dataShow.
		new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (dataShow) {
					// A newer setData has run, so this reveal exits without touching dataShow.
					if (generation != dataGeneration) {
						return;
					}
					dataShow.clear();
				}
				if (RecordHeartChart.this.data != null) {
					for (int i = 0; i < RecordHeartChart.this.data.size(); i++) {
						try {
							synchronized (dataShow) {
								// Checking at every step stops a superseded reveal partway and
								// also guards against the list having shrunk.
								if (generation != dataGeneration || i >= RecordHeartChart.this.data.size()) {
									break;
								}
								dataShow.add(RecordHeartChart.this.data.get(i));
							}
							// Sends one redraw request and pauses 5 ms per sample, so 1440 samples
							// take at least about 7 seconds to appear in full.
							handler.sendEmptyMessage(0x1234);
							Thread.sleep(5);
						} catch (InterruptedException e) {
							// An interrupt only prints the stack trace; the loop goes on with the
							// next sample.
							e.printStackTrace();
						}
					}
				}
				// A final redraw shows the last state even when the loop ended early or the list
				// was empty.
				handler.sendEmptyMessage(0x1234);
			}
		}).start();
	}
}
