/*
 * Dialog shown centred with a fixed size that offers two choices: confirm opens this app's store
 * page and closes the dialog, and cancel ends the whole process with System.exit(0). onCreate
 * inflates the content, sizes the window, and only then calls initView, because findViewById
 * searches the content that setContentView installed.
 */
package com.dorlebex.hitfit.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorlebex.hitfit.utils.DisplayUnits;
import com.dorlebex.hitfit.utils.NetworkHelper;
import com.dorlebex.juowatch.R;

/**
 * Dialog弹出框
 */
public class CheckVersionDialog extends Dialog {

    /**
     * Kept for inflating the layout, reading strings and opening the store.
     */
    private Context context;

    public CheckVersionDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CheckVersionDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected CheckVersionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    private void initView() {
        TextView sure = (TextView) findViewById(R.id.sure);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        TextView title = (TextView) findViewById(R.id.dialog_title_tail);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //放弃使用退出
                System.exit(0);

            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app's package name and the Google Play Store client package are passed to
                // NetworkHelper.openMarket.
                String local_apk_package_name = "com.dorlebex.juowatch";
                String market_package_name = "com.android.vending";
                NetworkHelper.openMarket(context, local_apk_package_name, market_package_name);
                CheckVersionDialog.this.dismiss();

            }
        });
        title.setText(context.getResources().getString(R.string.check_version));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View content = View.inflate(context, R.layout.dialog_tip_ui_view, null);
        setContentView(content);

        Window w = getWindow();
        WindowManager.LayoutParams wl = w.getAttributes();
        // With both outside touches and back-press cancellation turned off, only the two buttons
        // can close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        wl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        // The window size is given in dp and converted to pixels, so the dialog keeps the same
        // physical size on screens of different densities.
        wl.height = DisplayUnits.getInstance().dpToPx(120.0F, context);// 宽高可设置具（对于不同分辨率的设备
        wl.width = DisplayUnits.getInstance().dpToPx(340.0F, context);
        w.setAttributes(wl);//设置参数生效
        initView();
    }

}
