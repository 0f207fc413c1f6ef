package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dorlebex.juowatch.R;

/**
 * Action-sheet dialog: shows the given layout full width at the bottom of the screen. The content
 * is set in the constructor, so callers can look up its views through getWindow() before show().
 * A view with the id cancel in the layout closes the dialog; every other button is wired by the
 * caller.
 */
public class IOSDialog extends HitFitBaseDialog {

    public IOSDialog(Context context, int layoutResId) {
        super(context, R.style.CustomDialog);
        setContentView(layoutResId);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        View cancel = window.findViewById(R.id.cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
