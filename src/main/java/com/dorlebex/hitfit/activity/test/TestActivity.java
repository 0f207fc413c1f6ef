/*
 * Test screen with two buttons: one only logs, and the other either sends a dial image through
 * DialSender or starts a data sync, depending on whether the text field is empty. A broadcast
 * receiver is declared and unregistered on destroy, but nothing here registers it, and
 * registerService() only writes a log line.
 */
package com.dorlebex.hitfit.activity.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfit.sync.DataCmdFactory;
import com.dorlebex.hitfit.watches.dial.DialImage;
import com.dorlebex.hitfit.watches.dial.DialSender;
import com.dorlebex.hitfit.watches.constanst.ImageTypeEnum;
import com.dorlebex.juowatch.R;

public class TestActivity extends AppCompatActivity{

    private String tag="TestActivity";

    /**
     * onReceive is empty, so an intent delivered to this receiver has no effect.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    private void registerService(){
        Log.i(tag, "registerService");
    }

    @BindView(R.id.activity_test)
    RelativeLayout activityTest;
    @BindView(R.id.buttonNoti)
    Button btnNoti;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.button2)
    Button button2;

    @OnClick({R.id.buttonNoti, R.id.button2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonNoti:
                Log.i(tag, "onClick: click notification");

                break;
            case R.id.button2:
                // Empty text selects the image branch; any other text, even spaces, starts the
                // sync instead.
                if(editText.getText().toString().equals("")) {
                    DialImage dialImage = new DialImage(1);
                    // The image is sent only when background packets could be produced.
                    if (dialImage.getPackets(ImageTypeEnum.BACKGROUND) != null)
                        DialSender.getInstance().sendImage(dialImage);
                } else {
                    DataCmdFactory.getCommand().startSync();
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
        registerService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it lets onDestroy finish normally.
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // the receiver is never registered
        }
    }

}
