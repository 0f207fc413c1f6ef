package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Map renderer stand-in (replaces Google Maps): keeps the lines, markers, camera and map type it
 * is given and draws them plainly, lines and dots on a blank background in Web Mercator
 * projection. There are no map tiles and no location source. animateCamera moves
 * at once.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    private static final int MARKER_COLOR = 0xffd32f2f;

    private final DisplayMetrics metrics;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private int mapType = MAP_TYPE_NORMAL;
    // The view that shows this map, while there is one.
    View view;

    /**
     * Called when the map has been drawn (setOnMapLoadedCallback).
     */
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    GoogleMap(DisplayMetrics metrics) {
        this.metrics = metrics;
    }

    /**
     * Turns the my-location layer on or off. The stand-in has no location source, so there is no
     * layer to show.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /**
     * The plain map has nothing to load, so the callback runs on the next pass of the main loop.
     */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            mainHandler.post(callback::onMapLoaded);
        }
    }

    /** The stand-in has no location source, so the listener is never called. */
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        redraw();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void clear() {
        polylines.clear();
        markers.clear();
        redraw();
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        redraw();
        return polyline;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] holder = new Marker[1];
        holder[0] = new Marker(options, () -> {
            markers.remove(holder[0]);
            redraw();
        });
        markers.add(holder[0]);
        redraw();
        return holder[0];
    }

    public void setMapType(int type) {
        mapType = type;
        redraw();
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    /**
     * Draws the map at the size of its view, or of the screen while no view is laid out, and hands
     * the picture over on the main loop.
     */
    public void snapshot(final SnapshotReadyCallback callback) {
        int width = view != null ? view.getWidth() : 0;
        int height = view != null ? view.getHeight() : 0;
        if (width <= 0 || height <= 0) {
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap), width, height);
        mainHandler.post(() -> callback.onSnapshotReady(bitmap));
    }

    private void redraw() {
        View current = view;
        if (current != null) {
            current.postInvalidate();
        }
    }

    /**
     * Draws the lines and markers around the camera target, on a white background for map type
     * none and a light grey one otherwise.
     */
    void draw(Canvas canvas, int width, int height) {
        canvas.drawColor(mapType == MAP_TYPE_NONE ? Color.WHITE : 0xffeeeeee);
        // World width in pixels at this zoom: 256 dp tiles, doubling per level.
        double scale = 256.0 * metrics.density * Math.pow(2, camera.zoom);
        double centerX = x(camera.target) * scale - width / 2.0;
        double centerY = y(camera.target) * scale - height / 2.0;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline line : polylines) {
            List<LatLng> points = line.getPoints();
            if (points.isEmpty()) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                float px = (float) (x(points.get(i)) * scale - centerX);
                float py = (float) (y(points.get(i)) * scale - centerY);
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MARKER_COLOR);
        for (Marker marker : markers) {
            LatLng position = marker.getPosition();
            if (position == null) {
                continue;
            }
            canvas.drawCircle((float) (x(position) * scale - centerX),
                    (float) (y(position) * scale - centerY), 6 * metrics.density, paint);
        }
    }

    // Web Mercator, both from 0 to 1 across the world.
    private static double x(LatLng point) {
        return (point.longitude + 180.0) / 360.0;
    }

    private static double y(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
