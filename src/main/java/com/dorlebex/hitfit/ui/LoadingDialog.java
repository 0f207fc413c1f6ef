package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlebex.hitfit.utils.DensityUtils;

/**
 * Transfer progress dialog: a 0–100 bar with the percentage beside the status line. The caller
 * feeds it values and texts while the transfer runs.
 */
public class LoadingDialog extends HitFitBaseDialog {

    private ProgressBar progressBar;
    private TextView valueText;
    private TextView statusText;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        int padding = DensityUtils.dp2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xcc, 0, 0, 0));
        background.setCornerRadius(DensityUtils.dp2px(context, 8));
        layout.setBackground(background);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        layout.addView(progressBar, new LinearLayout.LayoutParams(
                context.getResources().getDisplayMetrics().widthPixels * 3 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
        valueText = new TextView(context);
        valueText.setTextColor(Color.WHITE);
        layout.addView(valueText);
        statusText = new TextView(context);
        statusText.setTextColor(Color.WHITE);
        statusText.setGravity(Gravity.CENTER);
        layout.addView(statusText);

        setContentView(layout);
        getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    /**
     * value is a whole percentage as text, e.g. "42"; other text throws NumberFormatException.
     */
    public void setProgressValue(String value) {
        progressBar.setProgress(Integer.parseInt(value));
        valueText.setText(value + "%");
    }

    public void setProgressText(String text) {
        statusText.setText(text);
    }
}
