/*
 * Registers one LocationListener for GPS-provider fixes and removes it on stop. start() returns
 * silently without registering if neither fine nor coarse location permission is granted.
 */
package com.dorlebex.hitfit.anemograph.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;

public class LocationHelper {
    private LocationManager locationManager;
    LocationListener listener;

    public void stop(){
        // Calling stop() before start() does nothing, since no manager has been fetched yet.
        if(locationManager != null){
            locationManager.removeUpdates(listener);
        }
    }
    public void start(Context context, LocationListener listener){
        this.listener = listener;
        // Lấy LocationManager từ hệ thống
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Kiểm tra quyền truy cập vị trí
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // No updates are requested and the caller is not told, so no speeds arrive.
            return;
        }
        // Đăng ký lắng nghe cập nhật vị trí
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this.listener);
    }
}
