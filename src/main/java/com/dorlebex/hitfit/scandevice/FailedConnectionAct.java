package com.dorlebex.hitfit.scandevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.juowatch.R;

/**
 * Shown when the connected watch is not one of ours (bus type 100). The link is dropped by bus
 * type 7 at the same time; from here the user can pair another watch or go back.
 */
public class FailedConnectionAct extends BaseActivity {
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.failed_message)
    TextView failedMessage;
    @BindView(R.id.btn_pair_other)
    Button btnPairOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failed_connection);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.connect_error);
        failedMessage.setText(R.string.failed_connection_tip);
    }

    @OnClick({R.id.img_left, R.id.btn_pair_other})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pair_other:
                // Opens the scan page to pair a supported watch.
                startActivity(new Intent(this, NewDeviceAct.class));
                finish();
                break;
            case R.id.img_left:
                finish();
                break;
        }
    }
}
