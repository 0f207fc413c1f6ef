package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.juowatch.R;

/**
 * Small centered busy dialog: a spinning progress wheel above one line of text. The back key and
 * outside taps do not close it; the caller dismisses it when the work is done.
 */
public class CustomProgressDialog extends HitFitBaseDialog {

    private TextView message;

    public CustomProgressDialog(Context context) {
        super(context, R.style.CustomDialog);
        int padding = DensityUtils.dp2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xcc, 0, 0, 0));
        background.setCornerRadius(DensityUtils.dp2px(context, 8));
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, padding / 2, 0, 0);
        layout.addView(message);

        setContentView(layout);
        setCancelable(false);
        getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    public void setMessage(int resId) {
        message.setText(resId);
    }
}
