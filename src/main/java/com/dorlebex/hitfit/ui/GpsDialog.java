/*
 * Builds a centred two-button prompt dialog from the dialog_tip_ui_view layout. The constructor
 * inflates the layout, keeps references to the title, tail, confirm and cancel text views, and
 * installs it as the content. The public setters then change those views' texts or click handlers.
 */
package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.juowatch.R;

public class GpsDialog extends HitFitBaseDialog{
    private TextView sure;
    private TextView cancel;
    private TextView dialog_title_tail;
    private TextView dialog_title_text;
    private android.view.View.OnClickListener clickListener;
    private android.view.View.OnClickListener clickNOListener;

    public GpsDialog(Context context) {
        super(context, R.style.CustomDialog);
        final LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_tip_ui_view, null);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The title text view is set to four fifths of the screen width with wrap-content height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(4 * width / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
        View viewById = layout.findViewById(R.id.dialog_title_text);
        viewById.setLayoutParams(lp);
        sure = (TextView) layout.findViewById(R.id.sure);
        cancel = (TextView) layout.findViewById(R.id.cancel);
        dialog_title_tail = (TextView) layout.findViewById(R.id.dialog_title_tail);
        dialog_title_text = (TextView) layout.findViewById(R.id.dialog_title_text);
        setContentView(layout);
        // Centres the dialog by changing the gravity in the window's attribute object.
        Window win = this.getWindow();
        WindowManager.LayoutParams attr = win.getAttributes();
        attr.gravity = Gravity.CENTER;
    }

    public void hideDialog_title_tail() {
        dialog_title_tail.setVisibility(View.GONE);
    }
    public void setDialog_title_tail(String title) {
        // Empty or null text is skipped, so the layout's text stays in place.
        if (!HitFitUtils.isNullOrEmpty(title)) {
            dialog_title_tail.setText(title);
        }
    }

    public void setDialog_title_text(String title) {
        if (!HitFitUtils.isNullOrEmpty(title)) {
            dialog_title_text.setText(title);
        }
    }

    public void setNOText(String title) {
        if (!HitFitUtils.isNullOrEmpty(title)) {
            cancel.setText(title);
        }
    }

    /**
     * The field always takes the new value, but a null listener leaves any handler already on the
     * cancel view attached.
     */
    public void setNoClickListener(android.view.View.OnClickListener listener) {
        this.clickNOListener = listener;
        if (clickNOListener != null) {
            cancel.setOnClickListener(clickNOListener);
        }
    }

    public void setOKText(String title) {
        if (!HitFitUtils.isNullOrEmpty(title)) {
            sure.setText(title);
        }
    }
    /**
     * The same rule applies to the confirm view: a null listener is stored without removing an
     * existing handler.
     */
    public void setOkClickListener(android.view.View.OnClickListener listener) {
        this.clickListener = listener;
        if (this.clickListener != null) {
            sure.setOnClickListener(this.clickListener);
        }
    }

   
}
