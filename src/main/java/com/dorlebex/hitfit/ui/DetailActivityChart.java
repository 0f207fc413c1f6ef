/*
 * Draws a week grid of hour cells: seven columns, one per day index 0 to 6, each stacked with abs
 * + 1 cells from hour min at the bottom up to hour max at the top. setData supplies entries per
 * day index and setSize sets the hour range; both trigger a redraw. onDraw creates the paints and
 * stores the measured size in Width and Height before drawLine and drawPoint read them, so those
 * helpers only work when called from onDraw in that order. Cells are coloured by isActiveHour, and
 * cells later than now get a third colour.
 */
package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.hitcommon.entity.ActivityEntity;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DetailActivityChart extends View {

	float Width;
	float Height;
	Paint mPaint;
	Paint mPaintText;
	/**
	 * Hour range shown; abs is recomputed only in setSize, so change min and max through it to
	 * keep abs equal to max - min.
	 */
	int min = 10;
	int max = 21;
	int abs = max - min;

	/**
	 * Cell width in dp, converted to pixels where each cell is drawn.
	 */
	int rectWidth = 22;
	HashMap<Integer, List<ActivityEntity.DayDetailEntity>> showMap;

	public DetailActivityChart(Context context) {
		super(context);
	}

	public DetailActivityChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetailActivityChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void drawLine(Canvas canvas) {
		// Pixels per hour step, leaving a 22 dp margin above and below the cell stack.
		float scaleY = (Height - DensityUtils.dpToPx(HitFitApplication.getInstance(), 22) * 2) / abs;
		// Column spacing: the width left after a 22 dp offset, split into seven.
		float scaleX = (Width - DensityUtils.dpToPx(HitFitApplication.getInstance(), 22)) / 7;

		mPaint.setColor(Color.WHITE);
		canvas.drawLine(10, 0, 10, Height - 10, mPaint);
		canvas.drawLine(10, Height - 10, Width - DensityUtils.dpToPx(HitFitApplication.getInstance(), 20), Height - 10, mPaint);

		// One tick per hour step on the left axis, measured down from the top margin.
		for (int i = 0; i <= abs; i++) {
			canvas.drawLine(10, i * scaleY + DensityUtils.dpToPx(HitFitApplication.getInstance(), 22), 15,
					i * scaleY + DensityUtils.dpToPx(HitFitApplication.getInstance(), 22), mPaint);
		}

		// One short tick under each of the seven column centres.
		for (int i = 0; i < 7; i++) {
			canvas.drawLine(i * scaleX + DensityUtils.dpToPx(HitFitApplication.getInstance(), 22), Height - DensityUtils.dpToPx(HitFitApplication.getInstance(), 3),
					i * scaleX + DensityUtils.dpToPx(HitFitApplication.getInstance(), 22), Height - DensityUtils.dpToPx(HitFitApplication.getInstance(), 5), mPaint);
		}
	}

	private void drawPoint(Canvas canvas) {
		mPaint.setTextSize(25);
		mPaint.setColor(Color.BLACK);

		float scaleX = (Width - DensityUtils.dpToPx(HitFitApplication.getInstance(), 22)) / 7;
		float scaleY = (Height - DensityUtils.dpToPx(HitFitApplication.getInstance(), 22) * 2) / abs;

		int today = DateUtils.getTodayWeekdayIndex();
		int startHour = PreferenceUtils.getInt(HitFitApplication.getInstance(), PrefKeys.startSelKey, 9);

		// j counts rows from the top and k from the bottom: j = 0 is hour max and k = 0 is the
		// bottom cell.
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j <= abs; j++) {
				int k = abs - j;
				// The literal does not contain "timex", so this test is false and the else palette
				// below is the one applied.
				if ("com.dorlebex.juowatch".contains("timex")) {
					if (isActiveHour(i, j)) {
						mPaint.setColor(getResources().getColor(R.color.timex_main));
					} else {
						mPaint.setColor(getResources().getColor(R.color.timex_grey_dark));
					}
					if (i > today || (i == today && k > getCurrentHour() - startHour)) {
						mPaint.setColor(getResources().getColor(R.color.timex_grey_light));
					}
				} else {
					if (isActiveHour(i, j)) {
						mPaint.setColor(getResources().getColor(R.color.shin_home_activity_green));
					} else {
						mPaint.setColor(getResources().getColor(R.color.shin_home_activity_deep));
					}
					// Lightens a cell when its day index is after today, or when it is in today's
					// column and k exceeds the hours since startHour; at 14:00 with startHour 9,
					// today's cells with k of 6 or more get the light colour.
					if (i > today || (i == today && k > getCurrentHour() - startHour)) {
						mPaint.setColor(getResources().getColor(R.color.shin_home_activity_light));
					}
				}
				Rect rect = new Rect();
				// 如果是开始的位置 绘制底部和顶部
				if (k == 0) {
					// The bottom cell reaches down to the x axis at Height - 10 instead of ending
					// one step below its top.
					rect.left = (int) (i * scaleX + DensityUtils.dpToPx(HitFitApplication.getInstance(), 22) - DensityUtils.dpToPx(HitFitApplication.getInstance(), rectWidth) * 0.5f);
					rect.top = (int) (Height - (k * scaleY + DensityUtils.dpToPx(HitFitApplication.getInstance(), 22)));
					rect.right = (int) (i * scaleX + DensityUtils.dpToPx(HitFitApplication.getInstance(), 22) + DensityUtils.dpToPx(HitFitApplication.getInstance(), rectWidth) * 0.5f);
					rect.bottom = (int) (Height - 10);
				} else {
					// Other cells span exactly one step, from k to k - 1 steps above the bottom
					// margin, so neighbouring cells touch; each is centred on its column and
					// rectWidth dp wide.
					rect.left = (int) (i * scaleX + DensityUtils.dpToPx(HitFitApplication.getInstance(), 22) - DensityUtils.dpToPx(HitFitApplication.getInstance(), rectWidth) * 0.5f);
					rect.top = (int) (Height - (k * scaleY + DensityUtils.dpToPx(HitFitApplication.getInstance(), 22)));
					rect.right = (int) (i * scaleX + DensityUtils.dpToPx(HitFitApplication.getInstance(), 22) + DensityUtils.dpToPx(HitFitApplication.getInstance(), rectWidth) * 0.5f);
					rect.bottom = (int) (Height - ((k - 1) * scaleY + DensityUtils.dpToPx(HitFitApplication.getInstance(), 22)));
				}
				canvas.drawRect(rect, mPaint);
			}
		}

	}

	private void drawText(Canvas canvas) {
	}

	private void drawTitle(Canvas canvas) {
	}

	/**
	 * Returns the hour of day, 0 to 23, in the device's default time zone.
	 */
	private int getCurrentHour() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * The hour tested is max - j. Returns true when any entry for the day index has startHour or
	 * getDurationMinutes equal to that hour, or the hour lies strictly between them.
	 * getDurationMinutes is thus compared as an inclusive end hour: startHour 8 and a value of 11
	 * mark hours 8 to 11. A null or empty map gives false.
	 */
	private boolean isActiveHour(int index, int j) {
		if (showMap != null && showMap.size() > 0) {
			Iterator dayIterator = showMap.keySet().iterator();
			while (dayIterator.hasNext()) {
				int dayOfWeek = (int) dayIterator.next();
				if (dayOfWeek == index) {
					for (int k = 0; k < showMap.get(dayOfWeek).size(); k++) {
						if (showMap.get(dayOfWeek).get(k).getStartHour() == (max - j) || showMap.get(dayOfWeek).get(k).getDurationMinutes() == (max - j)) {
							return true;
						}
						if (showMap.get(dayOfWeek).get(k).getStartHour() < (max - j) && (max - j) < showMap.get(dayOfWeek).get(k).getDurationMinutes()) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Paints are recreated on each draw, so the colour and text size set by the helpers do not
		// carry over between frames.
		mPaint = new Paint();
		mPaintText = new Paint();

		Width = getMeasuredWidth();
		Height = getMeasuredHeight();

		drawTitle(canvas);
		drawLine(canvas);
		drawPoint(canvas);
		drawText(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setData(HashMap<Integer, List<ActivityEntity.DayDetailEntity>> showMMap) {
		// Null is ignored and the previous map stays; the map is kept by reference, so later
		// changes by the caller show on the next draw.
		if (showMMap != null) {
			this.showMap = showMMap;
			requestLayout();
			invalidate();
		}
	}

	public void setSize(int min, int max) {
		this.min = min;
		this.max = max;
		// max must exceed min, because an abs of zero makes scaleY divide by zero.
		abs = this.max - this.min;
		requestLayout();
		invalidate();
	}

}
