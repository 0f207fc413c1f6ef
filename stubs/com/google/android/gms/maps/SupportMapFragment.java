package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Map renderer stand-in (replaces Google Maps): a support-library fragment, inflated from layouts,
 * whose view draws its GoogleMap. getMapAsync hands the map over on a later pass of the main loop.
 */
public class SupportMapFragment extends Fragment {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    /**
     * Before the fragment has a context the callback waits for its view.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        Context context = getContext();
        if (map == null && context == null) {
            waiting.add(callback);
            return;
        }
        deliver(callback, context);
    }

    private void deliver(final OnMapReadyCallback callback, Context context) {
        final GoogleMap ready = map(context);
        mainHandler.post(() -> callback.onMapReady(ready));
    }

    // The one map of this fragment, made on first need.
    private GoogleMap map(Context context) {
        if (map == null) {
            map = new GoogleMap(context.getResources().getDisplayMetrics());
        }
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        MapView view = new MapView(context, map(context));
        map.view = view;
        for (OnMapReadyCallback callback : waiting) {
            deliver(callback, context);
        }
        waiting.clear();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (map != null) {
            map.view = null;
        }
    }

    /**
     * The view that shows the map.
     */
    static class MapView extends View {
        private final GoogleMap map;

        MapView(Context context, GoogleMap map) {
            super(context);
            this.map = map;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            map.draw(canvas, getWidth(), getHeight());
        }
    }
}
