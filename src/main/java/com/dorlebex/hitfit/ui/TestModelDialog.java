/*
 * A dialog that asks for a password. initView inflates the dialog layout and wires its two buttons
 * to onClick. The confirm button runs checkPwd, which compares the trimmed input with a fixed
 * string. On a match it calls the registered listener and dismisses; otherwise it clears the field
 * and shows an error. setClickListener must be called before a correct entry, because checkPwd
 * calls the listener directly.
 */
package com.dorlebex.hitfit.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlebex.juowatch.R;

public class TestModelDialog extends HitFitBaseDialog implements View.OnClickListener {

	public TestModelDialog(Context context) {
		super(context, R.style.CustomDialog);
		initView(context);
	}

	private void initView(Context context) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_test_ui, null);
		sure = (Button) layout.findViewById(R.id.sure);
		cancel = (Button) layout.findViewById(R.id.cancel);
		dialog_title_tail = (EditText) layout.findViewById(R.id.dialog_title_tail);
		tip = (TextView) layout.findViewById(R.id.tv_tips);
		cancel.setOnClickListener(this);
		sure.setOnClickListener(this);
		setContentView(layout);
		Window dialogWindow = getWindow();
		LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			checkPwd();
			break;
		case R.id.cancel:
			this.dismiss();
			break;
		default:
			break;
		}
	};

	private void checkPwd() {
		// trim ignores leading and trailing spaces, and equals compares case-sensitively.
		if (dialog_title_tail.getText().toString().trim().equals("<TEST_MODE_PASSWORD>")) {
			clickListener.onClickSure();
			tip.setText("");
			this.dismiss();
		} else {
			dialog_title_tail.setText("");
			tip.setText("pwd error");
		}
	}

	private Button sure;
	private Button cancel;
	private EditText dialog_title_tail;
	private TextView tip;

	public interface OnClickListener {
		void onClickSure();
	}

	public void setClickListener(OnClickListener listener) {
		clickListener = listener;
	}

	private OnClickListener clickListener;
}
