/*
 * Checks runtime permissions for coarse location, fine location and the camera through a lazily
 * created singleton, and asks the system for each one that is missing. A missing permission clears
 * its flag. The flags start true and are only ever set false here, so other code must call the
 * public setters to record a later grant.
 */
package com.dorlebex.hitfit.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dorlebex.hitfit.base.BaseActivity;

/**
 * 权限动态申请管理类
 */
public class PermissionManager {
    static PermissionManager instance;
    private boolean otherPermissionGranted = true, extraPermissionGranted = true, optionalPermissionGranted = true, pendingPermissionGranted = true, coarseLocationGranted = true;
    private boolean cameraGranted = true;
    private boolean deferredPermissionGranted = true, reservedPermissionGranted = true, sparePermissionGranted = true, fineLocationGranted = true;

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * The request is sent only when shouldShowRequestPermissionRationale is false. When it is
     * true, the flag is still cleared, but this method shows no dialog.
     */
    private void requestCoarseLocation(BaseActivity context) {
        int coarseLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            setCoarseLocationGranted(false);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // The result returns to the activity's onRequestPermissionsResult under request
                // code 10005; fine location uses 10009 and the camera 10006.
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        10005);
            }
        }
    }

    private void requestFineLocation(BaseActivity context) {
        int fineLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if (fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
            setFineLocationGranted(false);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        10009);
            }
        }
    }

    // 请求摄像头权限
    private void requestCameraPermission(BaseActivity context) {
        // Check whether the permission is already granted or not.
        int camera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        // Same rule as the location checks, except that the flag is cleared after the request call
        // instead of before it.
        if (camera != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA},
                        10006);
            }
            setCameraGranted(false);
        }
    }

    public void requestCamera(BaseActivity activity) {
        requestCameraPermission(activity);
    }

    /**
     * Public so that grant results handled outside this class can set the flag back to true.
     */
    public void setFineLocationGranted(boolean fineLocationGranted) {
        this.fineLocationGranted = fineLocationGranted;
    }

    // 请求定位权限
    public void requestLocationPermissions(BaseActivity context) {
        // Coarse comes first, then fine, and each is checked and requested separately rather than
        // in one combined array.
        requestCoarseLocation(context);
        requestFineLocation(context);
    }

    public void setCoarseLocationGranted(boolean coarseLocationGranted) {
        this.coarseLocationGranted = coarseLocationGranted;
    }

    public void setCameraGranted(boolean cameraGranted) {
        this.cameraGranted = cameraGranted;
    }
}
