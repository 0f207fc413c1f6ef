package com.dorlebex.hitfit.mepage.devicesettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.mepage.devicesettings.dial.SyncStatusEvent;
import com.dorlebex.hitfit.mepage.devicesettings.dial.SyncStatusType;
import com.dorlebex.hitfit.utils.DensityUtils;
import com.dorlebex.hitfit.utils.DialAssetCopier;
import com.dorlebex.juowatch.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Watch-face picker. The faces are the previews p1, p2, ... among the drawables; a tap opens
 * DetailDialActivity with the preview ("value") and the face index ("data"), which sends the face's
 * images from cacheDir/dial/ to the watch. While the watch takes them a turning sign is shown;
 * DialManager, which takes the watch's answers, ends it with the SyncStatusEvent of the result
 * (where DialSender takes them, through cancelAnimation()).
 */
public class PersonalizedDialAct extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final int REQUEST_DETAIL = 1;

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.dial_grid)
    GridView dialGrid;
    @BindView(R.id.dial_sending)
    LinearLayout dialSending;
    @BindView(R.id.dial_sending_img)
    ImageView dialSendingImg;

    /**
     * The page on screen. DialSender calls cancelAnimation() on an instance it makes with new, so
     * the running page is reached through this.
     */
    private static WeakReference<PersonalizedDialAct> shownPage;

    private final List<Integer> dialImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalized_dial);
        ButterKnife.bind(this);
        shownPage = new WeakReference<>(this);
        EventBus.getDefault().register(this);
        tvTitle.setText(R.string.dial_title);

        // Preview drawables are numbered from 1 without gaps.
        for (int n = 1; ; n++) {
            int id = getResources().getIdentifier("p" + n, "drawable", getPackageName());
            if (id == 0) {
                break;
            }
            dialImages.add(id);
        }
        dialGrid.setAdapter(new DialAdapter());
        dialGrid.setOnItemClickListener(this);
        copyDialImages();
    }

    /**
     * DetailDialActivity sends the files DialAssetCopier puts into cacheDir/dial/; they are copied
     * once, off the main thread.
     */
    private void copyDialImages() {
        if (new File(getCacheDir(), "dial").exists()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                DialAssetCopier.copyDialAssets(getApplicationContext());
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, DetailDialActivity.class);
        intent.putExtra("value", dialImages.get(position));
        // DetailDialActivity adds one to get the file number.
        intent.putExtra("data", position);
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK means the send has started.
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
            startAnimation();
        }
    }

    private void startAnimation() {
        dialSending.setVisibility(View.VISIBLE);
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        dialSendingImg.startAnimation(rotate);
    }

    private void stopAnimation(int message) {
        if (dialSending.getVisibility() != View.VISIBLE) {
            return;
        }
        dialSendingImg.clearAnimation();
        dialSending.setVisibility(View.GONE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * DialManager posts the watch's answers to the face's chunks; finished or failed ends the wait.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(SyncStatusEvent message) {
        if (message.getStatus() == SyncStatusType.FINISH) {
            stopAnimation(R.string.dial_progressComplete);
        } else if (message.getStatus() == SyncStatusType.FAIL) {
            stopAnimation(R.string.dial_syncFail);
        }
    }

    /**
     * Called by DialSender when the watch confirmed the face; works on whatever instance it is
     * called, and on any thread.
     */
    public void cancelAnimation() {
        final PersonalizedDialAct page = shownPage != null ? shownPage.get() : null;
        if (page == null || page.isFinishing()) {
            return;
        }
        page.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (page.dialSending != null) {
                    page.stopAnimation(R.string.dial_progressComplete);
                }
            }
        });
    }

    @OnClick(R.id.img_left)
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (shownPage != null && shownPage.get() == this) {
            shownPage = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * One square preview per face.
     */
    private class DialAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dialImages.size();
        }

        @Override
        public Object getItem(int position) {
            return dialImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(PersonalizedDialAct.this);
                int size = DensityUtils.dp2px(PersonalizedDialAct.this, 100);
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            imageView.setImageResource(dialImages.get(position));
            return imageView;
        }
    }
}
