/*
 * Draws a week of two minute-valued series, total sleep (data1) and deep sleep (data2), as
 * animated filled line graphs over seven day columns. It adds a dashed sleep-target line, weekday
 * labels, a legend and a touch marker. onMeasure derives the plot width, the baseline lineHeight
 * and the pixels-per-minute factor; each onDraw rebuilds the seven point positions from them and
 * the data, then draws the layers. The lines grow one segment at a time: count picks the segment
 * and number its fiftieth, and the handler advances both every 80 ms. Touches snap the marker to
 * the nearest day, and new data1 hides it.
 */
package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeeklySleepChart extends View {
	private Context context;
	/** 画笔颜色 */
	private int paintColor = this.getResources().getColor(R.color.white);
	/**
	 * Colour of the deep-sleep series and its legend dot; init can replace it, so this is only a
	 * default.
	 */
	private int violet = ContextCompat.getColor(getContext(),
			R.color.color_violet);
	/** 数据点半径 */
	private float radius = DensityUtils.dp2px(getContext(), 4);
	/** 图表宽度 */
	private float width;
	/** 图表高度 */
	private float height;
	/** 第一条数据的位置偏移 */
	private float offsetX = DensityUtils.dp2px(getContext(), 30);
	/** 第一条数据的高度偏移 */
	private float offsetY = DensityUtils.dp2px(getContext(), 40);
	/** 数据1 **/
	private List<Integer> data1 = new ArrayList<>();
	/** 数据2 **/
	private List<Integer> data2 = new ArrayList<>();
	/** 数据的X坐标点 **/
	private List<Float> pointX = new ArrayList<>();
	/** 数据1的Y坐标点 **/
	private List<Float> pointY1 = new ArrayList<>();
	/** 数据2的Y坐标点 **/
	private List<Float> pointY2 = new ArrayList<>();
	/** 显示天数 **/
	private String[] weeklyText = getResources().getStringArray(R.array.week);
	/** 数据比例 **/
	private float lineHeight;
	/**
	 * Pixels per minute, set in onMeasure as lineHeight / 960, so 960 minutes reaches the top
	 * edge; with lineHeight 480 px, 240 minutes plots at y = 480 - 240 × 0.5 = 360.
	 */
	private float factor;
	/** 标点图标 **/
	private Bitmap bitmap;
	/** 画笔 **/
	private Paint circlePaint, linePaint, brokenPaint, textPaint, mPaint;

	/**
	 * X of the marked day, copied from pointX so that markView can find it with indexOf.
	 */
	private float markViewX;
	/**
	 * Index of the marked day, 0 to 6, used to read the Y lists and data2.
	 */
	private int markViewY;
	/** 是否处于被触 **/
	private boolean isTouched;

	/**
	 * Animation position: the partial segment runs from point count - 1 to point count, so count
	 * must stay between 1 and 6 while seven points exist.
	 */
	private int count = 1;
	/**
	 * Step within the current segment, 1 to 50; each step draws another fiftieth of it.
	 */
	private int number = 1;

	public WeeklySleepChart(Context context) {
		super(context);
		this.context=context;
		init();
	}

	public WeeklySleepChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		init();
	}

	public WeeklySleepChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		init();
	}

	private void changeFontForSW2Plus() {
		if ("com.dorlebex.juowatch".contains("multilaser")) {
			Typeface typeface = Typeface.createFromAsset(HitFitApplication.getInstance().getAssets(), "fonts/KIONA-REGULAR.TTF");
			textPaint.setTypeface(typeface);
			brokenPaint.setTypeface(typeface);
			circlePaint.setTypeface(typeface);
			linePaint.setTypeface(typeface);
			mPaint.setTypeface(typeface);
		}
	}

	/** 通过处理过的数据进行画点 **/
	private void drawBrokenLine1(Canvas canvas) {
		Path mPath1 = new Path();// 构造轨迹
		// 构造直线轨迹
		for (int i = 0; i < count; i++) {
			if (i == 0) {
				mPath1.moveTo(pointX.get(i), pointY1.get(i));
			} else {
				mPath1.lineTo(pointX.get(i), pointY1.get(i));
			}
		}
		// Extends the line number/50 of the way toward the next point; from x 100 to 150 with
		// number 10 it ends at x 110.
		mPath1.lineTo(
				pointX.get(count - 1) + (pointX.get(count) - pointX.get(count - 1)) / 50 * number,
				pointY1.get(count - 1) + (pointY1.get(count) - pointY1.get(count - 1))/50*number);
		brokenPaint.setColor(paintColor);
		brokenPaint.setStyle(Paint.Style.STROKE);
		brokenPaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1));
		canvas.drawPath(mPath1, brokenPaint);
		// Closing the path down to the baseline and back to the first point turns the stroked line
		// into the area filled below it.
		mPath1.lineTo(pointX.get(count - 1) + (pointX.get(count) - pointX.get(count - 1)) / 50 * number, lineHeight);
		mPath1.lineTo(pointX.get(0), lineHeight);
		mPath1.lineTo(pointX.get(0), pointY1.get(0));
		brokenPaint.setStyle(Paint.Style.FILL);
		// 绘制渐变图形
		LinearGradient mShader1 = new LinearGradient(0, lineHeight
				- Collections.max(data1) * factor, 0, lineHeight, new int[] {
				Color.argb(90, 255, 255, 254),
				Color.argb(90, 131, 168, 195),
				Color.argb(90, 112, 159, 185) }, null, Shader.TileMode.MIRROR);
		// The gradient runs from the height of the largest value down to the baseline, so the fill
		// colours span the drawn range.
		brokenPaint.setShader(mShader1);
		canvas.drawPath(mPath1, brokenPaint);
		// Starts the animation ticks if none is queued; the check avoids stacking ticks, since
		// every draw reaches this line.
		if (!handler.hasMessages(1)) handler.sendEmptyMessage(1);
		// Reset clears the shader and style before the other series reuses this paint;
		// anti-aliasing is then restored.
		brokenPaint.reset();// 重置
		brokenPaint.setAntiAlias(true);
		for (int i = 0; i < count; i++) {
			circlePaint.setColor(paintColor);
			canvas.drawCircle(pointX.get(i), pointY1.get(i), radius, circlePaint);
		}
		// Dots are drawn only for points before count, so the last point gets its dot once count
		// reaches 6.
		if (count == 6) {
			canvas.drawCircle(pointX.get(6), pointY1.get(6), radius, circlePaint);
		}
	}

	/** 通过处理过的数据进行画点 **/
	private void drawBrokenLine2(Canvas canvas) {
		Path mPath2 = new Path();// 构造轨迹
		// 构造直线轨迹
		for (int i = 0; i < count; i++) {
			if (i == 0) {
				mPath2.moveTo(pointX.get(i), pointY2.get(i));
			} else {
				mPath2.lineTo(pointX.get(i), pointY2.get(i));
			}
		}
		mPath2.lineTo(
				pointX.get(count - 1) + (pointX.get(count) - pointX.get(count - 1)) / 50 * number,
				pointY2.get(count - 1) + (pointY2.get(count) - pointY2.get(count - 1))/50*number);
		// Same steps as drawBrokenLine1, using data2 and the violet colour with a more opaque
		// gradient.
		brokenPaint.setColor(violet);
		brokenPaint.setStyle(Paint.Style.STROKE);
		brokenPaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1));
		canvas.drawPath(mPath2, brokenPaint);
		mPath2.lineTo(pointX.get(count - 1) + (pointX.get(count) - pointX.get(count - 1)) / 50 * number, lineHeight);
		mPath2.lineTo(pointX.get(0), lineHeight);
		mPath2.lineTo(pointX.get(0), pointY2.get(0));
		brokenPaint.setStyle(Paint.Style.FILL);
		// 绘制渐变图形
		LinearGradient mShader2 = new LinearGradient(0, lineHeight
				- Collections.max(data2) * factor, 0, lineHeight, new int[] {
				Color.argb(240, 160 ,19, 233),
				Color.argb(200, 122, 115, 200),
				Color.argb(150, 114, 159, 190) }, null, Shader.TileMode.MIRROR);
		brokenPaint.setShader(mShader2);
		canvas.drawPath(mPath2, brokenPaint);
		if (!handler.hasMessages(1)) handler.sendEmptyMessage(1);
		brokenPaint.reset();// 重置
		brokenPaint.setAntiAlias(true);
		for (int i = 0; i < count; i++) {
			circlePaint.setColor(violet);
			canvas.drawCircle(pointX.get(i), pointY2.get(i), radius, circlePaint);
		}
		if (count == 6) {
			canvas.drawCircle(pointX.get(6), pointY2.get(6), radius, circlePaint);
		}
	}

	/** 绘制虚线 **/
	private void drawDashedLine(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		Path path = new Path(); // 绘制路径
		float len = DensityUtils.dp2px(getContext(), 5);
		// The target in minutes is scaled like the data: with lineHeight 480 and factor 0.5, a
		// target of 480 minutes sits at y 240.
		path.moveTo(0, lineHeight - (getSleepTarget() * factor));
		path.lineTo(getMeasuredWidth(), lineHeight - (getSleepTarget() * factor));
		// 虚线效果：数组中实线长度与空白长度交替，最后一个参数是偏移的位置
		PathEffect effects = new DashPathEffect(new float[] { len, len, len, len }, 1);
		paint.setPathEffect(effects);
		canvas.drawPath(path, paint);// 开始画

		textPaint.setTextSize(DensityUtils.dp2px(getContext(), 8));
		canvas.drawText(getText(getSleepTarget()), DensityUtils.dp2px(getContext(), 5), lineHeight - (getSleepTarget() * factor) - 5, textPaint);
	}

	/** 画平行的线 **/
	private void drawLine(Canvas canvas) {
		// 画中间的线(按照比例去画)
		for (int i = 0; i < 6 + 1; i++) {
			// Seven vertical grid lines, one per day at width/6 spacing, run from offsetY down to
			// the baseline in the half-transparent mPaint.
			canvas.drawLine((width / 6 * i) + offsetX, offsetY, (width / 6 * i)
					+ offsetX, lineHeight, mPaint);
		}
		// 画最下面的线
		canvas.drawLine(offsetX, lineHeight, width + offsetX, lineHeight,
				linePaint);
	}

	/** 绘制触摸点的 MarkView **/
	private void drawMarkView(Canvas canvas) {
		textPaint.setTextSize(DensityUtils.dp2px(getContext(), 8));
		// The text-height difference reduces to pointY1 minus pointY2 at the marked day; when it
		// is under 5 dp and the deep value is positive, the deep marker moves 10 dp down.
		float deepMarkerShift = getTextHeight(pointY1, 0) - getTextHeight(pointY2, 0)
				< DensityUtils.dp2px(getContext(), 5)
				&& data2.get(markViewY) > 0 ? DensityUtils.dp2px(getContext(), 10)
				: 0;
		// 画第一个 MarkView 顶部
		markView(canvas, pointY1, data1, 0);
		// 画第二个 MarkView 底部
		markView(canvas, pointY2, data2, deepMarkerShift);
	}

	/** 画底部文字 **/
	private void drawText(Canvas canvas) {
		textPaint.setTextSize(DensityUtils.dp2px(getContext(), 12));
		for (int i = 0; i < 7; i++) {
			// Each label is centred on its day's X and placed 1 dp above the bottom edge; the week
			// array needs at least seven entries.
			float halfTextWidth = textPaint.measureText(weeklyText[i]) / 2;
				canvas.drawText(weeklyText[i], width / 6 * i + offsetX
						- halfTextWidth, height - DensityUtils.dp2px(getContext(), 1),
						textPaint);
		}
	}

	/**
	 * Legend at day 5's X near the top: the total-sleep dot and label first, then the deep-sleep
	 * label and a dot three radii lower.
	 */
	private void drawTip(Canvas canvas){
		if ("com.dorlebex.juowatch".contains("timex")) circlePaint.setColor(getResources()
				.getColor(R.color.timex_main));
		else circlePaint.setColor(paintColor);
		// 画提示小点 总睡眠
		canvas.drawCircle(width / 6 * 5 + offsetX, radius, radius, circlePaint);
		if ("com.dorlebex.juowatch".contains("timex")) circlePaint.setColor(getResources()
				.getColor(R.color.black));
		else circlePaint.setColor(paintColor);
		canvas.drawText(getResources().getString(R.string.total_sleep),
				width / 6 * 5 + offsetX
						+ DensityUtils.dp2px(getContext(),
								13), DensityUtils.dp2px(getContext(), 7),
				circlePaint);
		// 画提示小点 深睡
		if ("com.dorlebex.juowatch".contains("timex")) circlePaint.setColor(getResources()
				.getColor(R.color.black));
		else circlePaint.setColor(paintColor);
		canvas.drawText(getResources().getString(R.string.deep_sleep),
				width / 6 * 5 + offsetX
						+ DensityUtils.dp2px(getContext(),
								13), DensityUtils.dp2px(getContext(),
								18), circlePaint);
		if ("com.dorlebex.juowatch".contains("timex")) circlePaint.setColor(getResources()
				.getColor(R.color.timex_grey_dark));
		else circlePaint.setColor(violet);
		canvas.drawCircle(width / 6 * 5 + offsetX,
				radius * 4, radius, circlePaint);
	}

	/** 得到标点图标显示的高度 **/
	private float getBitmapHeight(List<Float> pointY, float extraOffset) {
		// The icon top lies its own height plus 10 dp above the point, so its bottom is 10 dp
		// above the point.
		return pointY.get(markViewY)
				- bitmap.getHeight()
				- DensityUtils.dp2px(getContext(), 10) + extraOffset;
	}

	private int getSleepTarget() {
		return HitFitApplication.getInstance().getSession().getTargetSleep();
	}

	/**
	 * Splits minutes into hours and remainder, each followed by its unit string; 135 gives 2 and
	 * 15.
	 */
	private String getText(int num){
		return HitFitUtils.buildFourPartSpan(num / 60 + "",
				context.getString(R.string.houre),
				num % 60 + "",
				context.getString(R.string.min),
				context).toString();
	}

	/** 得到标点图标旁文字显示的高度 **/
	private float getTextHeight(List<Float> pointY, float extraOffset) {
		// The text baseline is 15 dp below the icon top from getBitmapHeight, which places the
		// value inside the icon.
		return pointY.get(markViewY) - bitmap.getHeight()
				+ DensityUtils.dp2px(getContext(), 5) + extraOffset;
	}

	private void handlerData() {
		// 处理数据(便于计算)
		if (pointX.size() >= 7) {
			pointX.clear();
			pointY1.clear();
			pointY2.clear();
		}
		for (int i = 0; i < 7; i++) {
			pointX.add(width / 6 * i + offsetX);
			// Deep sleep is plotted without a cap; both data lists must hold at least seven
			// values.
			pointY2.add(lineHeight - data2.get(i) * factor);
			float maxTotalMinutes = 720;
			// Total sleep is capped at 720 minutes, so 800 minutes plots at the same height as
			// 720.
			float height = data1.get(i) < maxTotalMinutes ? lineHeight
					- (data1.get(i) * factor) : (lineHeight - (maxTotalMinutes * factor));
			pointY1.add(height);
		}
	}
	
	private void init(){
		if ("com.dorlebex.juowatch".contains("timex")) {
			paintColor = this.getResources().getColor(R.color.black);
			violet = this.getResources().getColor(
					R.color.timex_main);
		}else{
			paintColor = this.getResources().getColor(R.color.white);
		}
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.mark_view);
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setTextSize(DensityUtils.sp2px(getContext(), 8));
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(paintColor);
		// 设置空心
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1));
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(paintColor);
		// 设置透明
		mPaint.setAlpha(100);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1));
		textPaint = new Paint();
		textPaint.setColor(paintColor);
		brokenPaint = new Paint();
		brokenPaint.setAntiAlias(true);
		changeFontForSW2Plus();
	}

	private void markView(Canvas canvas, List<Float> pointY,
			List<Integer> data, float extraOffset) {
		// 取出坐标在 pointX 里的位置
		int index = pointX.indexOf(markViewX);
		if (index != -1) {
			// 取出当前对应的数值
			String text = getText(data.get(index));
			// 计算文字宽度
			float textWidth = textPaint.measureText(text);
			// 画文字
			canvas.drawText(text, markViewX - textWidth / 2, getTextHeight(pointY,
					extraOffset), textPaint);
			// 画标点图标
			canvas.drawBitmap(bitmap, markViewX - (bitmap.getWidth() / 2),
					getBitmapHeight(pointY, extraOffset), linePaint);
			// 透明度
			circlePaint.setAlpha(60);
			// 画点
			canvas.drawCircle(markViewX, pointY.get(markViewY),
					DensityUtils.dp2px(getContext(), 6), circlePaint);
		}
	}

	/**
	 * Snaps the touch to the day whose zone reaches half a day spacing (width/12) either side;
	 * with a 100 px spacing, a touch 130 px right of day 0 lies between day 0 + 50 and day 1 + 50
	 * and snaps to day 1.
	 */
	private void showMarkView(MotionEvent event) {
		markViewX = event.getX();
		// Points exist only after the first draw with data, so earlier touches are ignored.
		if (pointX.size() != 0) {
			if (markViewX < pointX.get(0) + width / 12) {
				markViewX = pointX.get(0);
				markViewY = 0;
			}
			for (int i = 1; i < 6; i++) {
				if (markViewX < pointX.get(i) + width / 12
						&& markViewX > pointX.get(i - 1) + width / 12) {
					markViewX = pointX.get(i);
					markViewY = i;
				}
			}
			if (markViewX > pointX.get(6) - width / 12) {
				markViewX = pointX.get(6);
				markViewY = 6;
			}
			// 标记图表已经被触摸
			isTouched = true;
			invalidate();
		}
	}
	
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
        	// Each tick advances one step, and after step 50 it moves to the next segment. Once
        	// count is 6 and number is 50 it returns without redrawing or requeueing; from count
        	// 1, number 1 that takes about 300 ticks of 80 ms.
        	if (number<50) {
				number++;
			}else {
				if (count>=6) {
					return;
				}
				number=1;
				count++;
			}
        	invalidate();
        	handler.sendEmptyMessageDelayed(1, 80);
        }
    };

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With no data1 nothing is drawn, and since only the line drawers queue ticks, the
		// animation does not start.
		if (data1.size() == 0) {

		} else {
			// 得到数据
			handlerData();
			// 画提示小点
			drawTip(canvas);
			// 画平行线
			drawLine(canvas);
			// 画文字
			drawText(canvas);
			// 画虚线
			drawDashedLine(canvas);
			// 画折线
			drawBrokenLine2(canvas);
			drawBrokenLine1(canvas);
			// 画 MarkView
			if (isTouched) {
				drawMarkView(canvas);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 得到宽度与数据点的距离
		this.width = getMeasuredWidth() - 2 * offsetX;
		this.height = getMeasuredHeight();
		// The baseline sits 20 dp above the bottom, leaving room for the weekday labels.
		this.lineHeight = height - DensityUtils.dp2px(getContext(), 20);
		this.factor = lineHeight / 960;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				showMarkView(event);
				break;
		}
		return true;
	}
	
	/**
	 * Sets the animation segment; values outside 1 to 6 make the line drawers read past the ends
	 * of the point lists.
	 */
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setData1(List<Integer> data1) {
		this.data1 = data1;
		// New data hides the marker; the view is not invalidated here.
		isTouched = false;
	}
	
	public void setData2(List<Integer> data2) {
		this.data2 = data2;
	}
	
	public void setNumber(int number) {
		this.number = number;
	}
}
