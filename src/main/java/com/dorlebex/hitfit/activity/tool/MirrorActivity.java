/*
 * Shows a full-screen camera preview with a centred "+" hint, focuses when the screen is touched,
 * switches cameras, and takes a photo when the capture button is tapped or a notification asks for
 * one. The picture bytes are written as a .jpg into a subfolder of the cache directory, and a
 * media-scan broadcast is sent for the file. The captureEnabled flag lets only one capture request
 * be in flight. takePicture clears it, and restartPreview sets it again; restartPreview runs on
 * every onResume and at the end of most onPictureTaken calls. Notifications named
 * "RES_PROJECT_PUBLIC" either capture (type 16) or close the screen (type 18).
 */
package com.dorlebex.hitfit.activity.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.ui.PreviewView;
import com.dorlebex.juowatch.R;
import com.lidroid.xutils.ViewUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.aiven.framework.model.controlMode.imp.SoftException;
import org.aiven.framework.model.controlMode.interf.INotification;

public class MirrorActivity extends BaseActivity implements Camera.PictureCallback, View.OnClickListener {

    /**
     * Created in onCreate and released and set to null in onDestroy, so every later use checks it
     * for null first.
     */
    PreviewView previewView;
    Context context;
    Activity activity;

    /**
     * Assigned by ButterKnife.bind through MirrorActivity_ViewBinding, which writes these fields
     * directly, so they cannot be private.
     */
    @BindView(R.id.btn_capture)
    ImageView btnCapture;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.switch_camera)
    ImageView switchCamera;

    /**
     * Visible while a focus is pending and hidden once a focus succeeds.
     */
    private TextView crosshair;  //十字架
    /**
     * False from a takePicture request until restartPreview runs, so repeated taps or
     * notifications in between request nothing.
     */
    private boolean captureEnabled = true;

    /**
     * Shows the hint, then asks for focus. Only a successful focus hides it again, so after a
     * failed focus the "+" stays visible until a later touch focuses successfully.
     */
    private void autoFocusWithHint() {
        if (crosshair != null) {
            crosshair.setVisibility(View.VISIBLE);
        }

        if (previewView != null) {
            previewView.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (success) {
                        if (crosshair != null) {
                            crosshair.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the media scanner a request for this single file so that media apps can list it.
     */
    private void scanMediaFile(File file) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
    }

    /**
     * Resets the camera through the preview view, then re-enables capture for the next button tap
     * or notification.
     */
    private void restartPreview() {
        if (previewView != null) {
            previewView.resetCamera();
        }
        captureEnabled = true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.activity = this;
        setContentView(R.layout.activity_mirror_setting);
        ButterKnife.bind(this);
        ViewUtils.inject(this);
        // The preview is added to the layout before the crosshair, so the crosshair, added later,
        // is drawn above it.
        this.previewView = new PreviewView(this);
        this.previewView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((RelativeLayout) findViewById(R.id.layout)).addView(this.previewView);
        this.previewView.setKeepScreenOn(true);

        crosshair = new TextView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps the "+" crosshair centred over the preview.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        crosshair.setLayoutParams(layoutParams);
        crosshair.setTextSize(20.0F);
        crosshair.setText("+");
        crosshair.setGravity(Gravity.CENTER);
        layout.addView(crosshair);
        // Both buttons go through onClick, which tells them apart by view id.
        btnCapture.setOnClickListener(this);
        switchCamera.setOnClickListener(this);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Focus runs once per touch and not on every move.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                autoFocusWithHint();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_capture:
                // The flag is cleared even when there is no preview view, so capture then stays
                // off until restartPreview runs.
                if (captureEnabled) {
                    if (previewView != null)
                        previewView.takePicture(MirrorActivity.this);
                    captureEnabled = false;
                }
                break;

            case R.id.switch_camera:
                if (previewView != null) {
                    previewView.switchCamera();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the camera here so the device camera is freed when the screen is destroyed.
        crosshair = null;

        if (previewView != null) {
            //关闭相机
            previewView.releaseCamera();
            previewView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        restartPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {

        String appName = getResources().getString(com.edmodo.cropper.R.string.app_name);
        File cacheFile = new File(getCacheDir(), appName);

        // If the folder is missing and cannot be created, this returns before restartPreview, so
        // capture stays disabled until the next onResume.
        if ((!cacheFile.exists()) && (!cacheFile.mkdirs()))
            return;
        String photoName = String.format("%d.jpg", System.currentTimeMillis());
        String cachePath = cacheFile.getPath() + File.separator + photoName;
        File photo = new File(cachePath);
        FileOutputStream outputStream = null;
        // Set only after write, flush and close have all succeeded, and it alone decides whether
        // the file is scanned.
        boolean saved = false;
        try {
            outputStream = new FileOutputStream(photo);

            try {
                outputStream.write(data);
                outputStream.flush();
                outputStream.close();
                saved = true;
            } catch (IOException writeException) {
                writeException.printStackTrace();
                try {
                    outputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Runs whether or not the save worked, so a failed save still restores the preview and
        // capture.
        restartPreview();
        if (saved)
            scanMediaFile(photo);
    }


    @Override
    public void handNotification(INotification notification) {
        if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {
            switch (notification.getType()) {
                // Follows the same capture gating as the capture button in onClick.
                case 16:
                    if (captureEnabled) {
                        if (previewView != null)
                            previewView.takePicture(MirrorActivity.this);
                        captureEnabled = false;
                    }
                    break;
                case 18:
                    finish();
                    break;
            }
        }

    }


    @Override
    public void handleException(SoftException e) {

    }

    @Override
    public String[] listNotificationInterests() {
        // Must name the same string that handNotification checks, or those notifications are never
        // delivered.
        return new String[]{"RES_PROJECT_PUBLIC"};
    }

    @Override
    public void registNotifications() {

    }

    @Override
    public void removeNotifications() {

    }
}
