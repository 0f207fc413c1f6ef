/*
 * Centred confirmation dialog built from the dialog_tip_ui_view layout with the CustomDialog
 * style. The constructor inflates the layout and sizes the title text view. It keeps references to
 * the title, tail, confirm and cancel views and wires cancel to dismiss the dialog. Callers then
 * fill in the texts through the setters and attach their own confirm action with
 * setOkClickListener, since onClick here handles only cancel.
 */
package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.juowatch.R;

public class TipDialog extends HitFitBaseDialog implements View.OnClickListener {

    private View.OnClickListener clickListener;

    private TextView dialog_title_text;
    private TextView dialog_title_tail;
    private TextView sure;
    private TextView cancel;

    public TipDialog(Context context) {
        super(context, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout view_dialog = (LinearLayout) inflater.inflate(R.layout.dialog_tip_ui_view, null);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // The view found by dialog_title_text gets 4/5 of the screen width and a fixed 270 dp
        // height; on a 1080 px wide screen that width is 864 px.
        int sureButtonWidth = screenWidth * 4 / 5;
        int height = DensityUtils.dp2pxInt(context, 270f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sureButtonWidth, height);
        View sureView = view_dialog.findViewById(R.id.dialog_title_text);
        sureView.setLayoutParams(params);

        sure = (TextView) view_dialog.findViewById(R.id.sure);
        cancel = (TextView) view_dialog.findViewById(R.id.cancel);
        dialog_title_tail = (TextView) view_dialog.findViewById(R.id.dialog_title_tail);
        dialog_title_text = (TextView) view_dialog.findViewById(R.id.dialog_title_text);
        // Only cancel is routed to onClick here; the confirm view gets a listener only through
        // setOkClickListener.
        cancel.setOnClickListener(this);
        setContentView(view_dialog);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
    }

    public void hideTitleText() {
        dialog_title_text.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * A null listener is ignored, leaving any earlier confirm listener attached.
     */
    public void setOkClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        if (clickListener != null) {
            sure.setOnClickListener(clickListener);
        }
    }

    /**
     * Writes the tail view, as setTitleTail does; null or empty text keeps the current text.
     */
    public void setText(String content) {
        if (!HitFitUtils.isNullOrEmpty(content)) {
            dialog_title_tail.setText(content);
        }
    }

    public void setTitleTail(String tail) {
        if (!HitFitUtils.isNullOrEmpty(tail)) {
            dialog_title_tail.setText(tail);
        }
    }

    public void setTitleText(String text) {
        if (!HitFitUtils.isNullOrEmpty(text)) {
            dialog_title_text.setText(text);
        }
    }
}
