package com.dorlebex.hitfit.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Common base of the app's dialogs. It only passes the three Dialog constructors on; each
 * subclass builds its own content.
 */
public class HitFitBaseDialog extends Dialog {

    public HitFitBaseDialog(Context context) {
        super(context);
    }

    public HitFitBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected HitFitBaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
