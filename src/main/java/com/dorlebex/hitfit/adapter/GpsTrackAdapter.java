/*
 * Shows GPS workout summaries as list rows with date, weekday, start time, distance, duration,
 * pace, calories and a thumbnail read from a per-workout file in the "gps" disk cache. Rows are
 * grouped by the month and year of their start time. The month-year header appears only on the
 * first row of a run, and the divider line only when the next row is in the same month. Grouping
 * compares the formatted labels of neighbouring rows, so it relies on rows of one month being
 * adjacent in the list.
 */
package com.dorlebex.hitfit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlebex.hitfit.model.TbV3GpsTotalModel;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.juowatch.R;

import java.io.File;
import java.util.List;

import org.aiven.framework.controller.net.bitmap.FinalBitmap;
import org.aiven.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.aiven.framework.controller.net.bitmap.tsz.utils.BitmapUtils;
import org.aiven.framework.controller.util.imp.FrameworkApplication;

public class GpsTrackAdapter extends BaseListAdapter {

	Context context;
	List<TbV3GpsTotalModel> models;

	class GpsViewHolder {
		ImageView icon;
		TextView date;
		TextView week, time, distance,
				spanTime, pace, calories;// 配速 卡路里
		TextView line;
		TextView monthYear;
	}

	/**
	 * One loader and one display config, set up once in the constructor at 200 by 200, serve every
	 * row.
	 */
	private final FinalBitmap bitmapLoader;
	private final BitmapDisplayConfig displayConfig;

	public GpsTrackAdapter(Context ctx, List<TbV3GpsTotalModel> list) {

		context = ctx;
		models = list;

		bitmapLoader = FinalBitmap.create(context);
		displayConfig = bitmapLoader.loadDefautConfig();
		displayConfig.setBitmapHeight(200);
		displayConfig.setBitmapWidth(200);
	}

	/**
	 * Formats seconds as HH:mm:ss with each field padded to two digits; for example 3725 gives
	 * 01:02:05. Hours are not wrapped at 24, so 360000 seconds shows as 100:00:00.
	 */
	private String formatDuration(int second) {

		StringBuilder sb = new StringBuilder();

		int sss = second % 60;
		int mmm = (second / 60) % 60;
		int hhh = (second / 3600);

		String h = "" + hhh;
		if (hhh <= 9)
			h = "0" + hhh;

		sb.append(h + ":");

		String m = "" + mmm;
		if (mmm <= 9)
			m = "0" + mmm;
		sb.append(m + ":");

		String s = "" + sss;
		if (sss <= 9)
			s = "0" + sss;

		sb.append(s);

		return sb.toString();
	}

	/**
	 * Month-year label used both as the header text and as the key for comparing neighbouring
	 * rows.
	 */
	private String formatDate(long millis) {

		return DateUtils.formatMillis(millis,
				DateUtils.monthYearPattern);

	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GpsViewHolder holder = null;

		if (convertView == null) {
			holder = new GpsViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_show_gps, null);

			holder.icon = (ImageView) convertView.findViewById(R.id.iv);
			holder.date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.week = (TextView) convertView.findViewById(R.id.tv_week);

			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.distance = (TextView) convertView
					.findViewById(R.id.tv_distance);

			holder.spanTime = (TextView) convertView
					.findViewById(R.id.tv_span_time);
			holder.pace = (TextView) convertView.findViewById(R.id.tv_pace);
			holder.calories = (TextView) convertView.findViewById(R.id.tv_cal);
			holder.line = (TextView) convertView.findViewById(R.id.line);

			holder.monthYear = (TextView) convertView
					.findViewById(R.id.month_year);

			convertView.setTag(holder);
		} else {
			holder = (GpsViewHolder) convertView.getTag();
		}

		TbV3GpsTotalModel model = models.get(position);

		// The date is an eight-digit yyyyMMdd number split into yyyy-MM-dd for the DateUtils
		// helpers; a value with fewer than eight digits throws StringIndexOutOfBoundsException.
		String date = model.getDate() + "";
		date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-"
				+ date.substring(6, 8);
		holder.date.setText(DateUtils.formatDefaultDate(date));
		holder.week.setText(DateUtils.getWeekdayName(date, context));
		holder.time.setText("" + DateUtils.formatMillis(model.getStart_time(),
				"HH:mm"));
		holder.distance.setText(""
				+ HitFitUtils.roundDoubleOr(
				model.getTotalDistance(), 2, 0.0));
		// 持续时间
		holder.spanTime.setText(""
				+ formatDuration((int) model.getTotalTime()));

		// The average pace is multiplied by 60 before formatting, so a pace of 5.5 is passed as
		// 330.0.
		holder.pace.setText(""
				+ DateUtils.formatMinutesSeconds(model
						.getAvg_pace() * 60.0));

		// The rounded calories are cast to int, so any fraction is dropped before the kCal suffix.
		holder.calories.setText((int) HitFitUtils.roundFloatOr(
				(float) model.getTotalCalories(), 1, 0.0)
				+ " kCal");

		// 根据model的start_time生成缩略图对应的文件名
		File cacheDir = BitmapUtils.getDiskCacheDir(
				FrameworkApplication.getFrameworkInstance(), "gps");
		// The thumbnail file is named by the start time in milliseconds plus .jpg, and its path is
		// handed to the loader without checking that the file exists.
		File file = new File(cacheDir.getAbsolutePath(), model.getStart_time()
				+ ".jpg");
		bitmapLoader.display(holder.icon, HitFitUtils.defaultIfEmpty(file.getAbsolutePath(), ""), displayConfig);

		holder.monthYear.setText(formatDate(model.getStart_time()));

		// Hidden when the previous row has the same month-year label, so only the first row of
		// each month shows the header; position 0 always shows it.
		if (position != 0
				&& formatDate(models.get(position - 1).getStart_time()).equals(
						formatDate(model.getStart_time()))) {
			holder.monthYear.setVisibility(View.GONE);
		} else {
			holder.monthYear.setVisibility(View.VISIBLE);
		}

		// The line shows only when the next row falls in the same month, so the last row of each
		// month, and of the list, has none.
		if (position != models.size() - 1
				&& formatDate(models.get(position + 1).getStart_time()).equals(
						formatDate(model.getStart_time()))) {
			holder.line.setVisibility(View.VISIBLE);
		} else {
			holder.line.setVisibility(View.GONE);
		}

		return convertView;

	}

}
