/*
 * Shows a watch-face preview from intent extras: "value" is a drawable id (default p1) and "data"
 * is an index (default 1). Tapping send starts a background thread that builds a DialImage from
 * five PNG paths in the cache dir and hands it to DataCmdFactory.getCommand().setWatchFaceAndApk.
 * Meanwhile the activity sets RESULT_OK and finishes without waiting for the transfer.
 */
package com.dorlebex.hitfit.mepage.devicesettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.sync.DataCmdFactory;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.watches.dial.DialImage;
import com.dorlebex.juowatch.R;

public class DetailDialActivity extends BaseActivity {
    @BindView(R.id.iv_detail_dial)
    ImageView ivDetailDial;
    @BindView(R.id.sending)
    Button sending;
    /**
     * Index from the "data" extra; sendDial receives it plus one, so 0 selects p1.png, b1.png and
     * so on.
     */
    private int dialIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_dial);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        int resourId = intent.getIntExtra("value", R.drawable.p1);
        dialIndex = intent.getIntExtra("data", 1);
        ivDetailDial.setImageResource(resourId);
    }

    @OnClick({R.id.iv_detail_dial, R.id.sending})
    public void onClick(View view) {
        switch (view.getId()) {
            // Taps on the preview are bound but do nothing.
            case R.id.iv_detail_dial:
                break;
            case R.id.sending:
                sendDial(dialIndex + 1);
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Each path is cacheDir/dial/ plus a prefix p, b, h, m or s, the index and .png; for example,
     * index 3 gives .../dial/h3.png for the hour image. Exceptions are printed and the thread
     * ends; the caller has already finished by then.
     */
    private void sendDial(final int index) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DialImage dialImage = new DialImage(1);
                    dialImage.setPreviewPath(HitFitApplication.getInstance().getCacheDir().getAbsolutePath() + "/dial/p" + index + ".png");
                    dialImage.setBackgroundPath(HitFitApplication.getInstance().getCacheDir().getAbsolutePath() + "/dial/b" + index + ".png");
                    dialImage.setHourPath(HitFitApplication.getInstance().getCacheDir().getAbsolutePath() + "/dial/h" + index + ".png");
                    dialImage.setMinPath(HitFitApplication.getInstance().getCacheDir().getAbsolutePath() + "/dial/m" + index + ".png");
                    dialImage.setSecPath(HitFitApplication.getInstance().getCacheDir().getAbsolutePath() + "/dial/s" + index + ".png");
                    DataCmdFactory.getCommand().setWatchFaceAndApk(dialImage, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }
}
