/*
 * Draws a strip of evenly spaced vertical bars with twelve hour labels along the bottom edge. The
 * bar tops climb a fixed step on each redraw. Each onDraw advances currentTime and requests
 * another draw until currentTime reaches totalTime, so the growth plays once per view instance.
 * getValues fills values from a JSON array of numbers.
 */
package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.juowatch.R;

import org.json.JSONArray;
import org.json.JSONException;

public class DaySleepChart extends View {

	/**
	 * Number of frames the bar growth takes; because H / totalTime is integer division, a 500 px
	 * tall view rises 10 px per frame.
	 */
	int totalTime = 50;
	int currentTime = 0;

	float[] values = new float[11];

	public DaySleepChart(Context context) {
		super(context);
	}

	public DaySleepChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DaySleepChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void getValues(String register, boolean figures) {
		try {
			JSONArray re_Jsonarray = new JSONArray(register);
			for (int i = 0; i < re_Jsonarray.length(); i++) {
				// More than 11 entries overflow values with an ArrayIndexOutOfBoundsException,
				// which the catch below does not handle; malformed JSON prints a stack trace and
				// leaves the rest of values as it was.
				values[i] = (float) re_Jsonarray.getDouble(i);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		currentTime++;
		Paint barPaint = new Paint();
		barPaint.setColor(getResources().getColor(R.color.color_spleep_deep_purple));
		barPaint.setColor(getResources().getColor(R.color.color_spleep_light_blue));

		int H = this.getMeasuredHeight();
		int W = this.getMeasuredWidth();
		int divide = 66;
		// The width is split into 131 equal slots: bars take the even slots and the odd ones are
		// gaps.
		int max = divide * 2 - 1;
		float scaleX = W / (float) max;
		// Integer division: a 1080 px wide view gives 94 px per label, so label 11 starts at x =
		// 1034.
		float scaleS = (W - 40) / 11;
		for (int i = 0; i <= divide; i++) {
			canvas.drawRect(i * 2 * scaleX, H - H / totalTime * currentTime, (i * 2 + 1) * scaleX, H - 50, barPaint);
		}

		Paint textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(40);
		String[] hourLabels = { "22", "23", "24", "01", "02", "03", "04", "05", "06", "07", "08", "09" };
		for (int i = 0; i < hourLabels.length; i++) {
			canvas.drawText(hourLabels[i], i * scaleS, H, textPaint);
		}
		if (totalTime > currentTime) {
			invalidate();
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
