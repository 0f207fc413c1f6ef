package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Map renderer stand-in (replaces Google Maps): where the map looks, its centre and zoom level.
 */
public class CameraPosition implements Parcelable {
    public final LatLng target;
    // The zoom level; b_3 is the name the app reads.
    public final float b_3;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.b_3 = zoom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(target.latitude);
        out.writeDouble(target.longitude);
        out.writeFloat(b_3);
    }

    public static final Parcelable.Creator<CameraPosition> CREATOR = new Parcelable.Creator<CameraPosition>() {
        @Override
        public CameraPosition createFromParcel(Parcel in) {
            double latitude = in.readDouble();
            double longitude = in.readDouble();
            return new CameraPosition(new LatLng(latitude, longitude), in.readFloat());
        }

        @Override
        public CameraPosition[] newArray(int size) {
            return new CameraPosition[size];
        }
    };
}
