package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.juowatch.R;

/**
 * Centered message dialog built from dialog_tip_ui_view: one line of text and OK/cancel. Cancel
 * dismisses it; OK runs only the listener given to setOkClickListener, which must dismiss it.
 */
public class CustomDialog extends HitFitBaseDialog {

    private TextView sure;
    private TextView tail;

    public CustomDialog(Context context) {
        super(context, R.style.CustomDialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tip_ui_view, null);
        // Four fifths of the screen wide, as in TipDialog and GpsDialog.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        layout.findViewById(R.id.dialog_title_text).setLayoutParams(
                new LinearLayout.LayoutParams(4 * width / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
        sure = (TextView) layout.findViewById(R.id.sure);
        tail = (TextView) layout.findViewById(R.id.dialog_title_tail);
        layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
    }

    /**
     * A null or empty text keeps the text already shown.
     */
    public void setText(String text) {
        if (!HitFitUtils.isNullOrEmpty(text)) {
            tail.setText(text);
        }
    }

    /**
     * A null listener is ignored, so the button keeps any listener set before.
     */
    public void setOkClickListener(View.OnClickListener listener) {
        if (listener != null) {
            sure.setOnClickListener(listener);
        }
    }
}
