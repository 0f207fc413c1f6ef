package com.mediatek.ctrl.yahooweather;

import android.content.Context;

import com.mediatek.wearable.Controller;

/**
 * Stand-in for the vendor's watch SDK: the weather channel. The app only adds and removes it, so it
 * adds nothing to Controller.
 */
public class YahooWeatherController extends Controller {
    private static YahooWeatherController instance;

    /**
     * Returns the one instance. The context is not needed by the stand-in.
     */
    public static synchronized YahooWeatherController getInstance(Context context) {
        if (instance == null) {
            instance = new YahooWeatherController();
        }
        return instance;
    }

    private YahooWeatherController() {
        super("YahooWeatherController", 9);
    }
}
