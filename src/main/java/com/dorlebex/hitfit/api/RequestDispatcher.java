/*
 * Gates outgoing API calls before they reach RequestUtil. A fixed list of method names, plus any
 * name containing hitfit_feedback, is always sent. Every other method is sent only when the
 * authorization preference is true.
 */
package com.dorlebex.hitfit.api;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;

public class RequestDispatcher {

    private static RequestDispatcher instance;

    public static RequestDispatcher getInstance(){


        if (instance==null) {
            instance = new RequestDispatcher();
        }
        return instance;
    }

    public static void dispatch(final String method, String content, final io.reactivex.Observer<String> observer){

        // The condition guards only the sendRequest call; when it is false the request is dropped
        // and the observer receives no event at all. method must be non-null.
        if (method.equals("hitfit_uidcheck")||method.equals("hitfit_uid")||method
                .equals("hitfit_weather_unauth") || method.equals("hitfit_report") || method.equals("hitfit_weather")
                || method.contains("hitfit_feedback")
                || PreferenceUtils.getBoolean(HitFitApplication.getInstance(), PrefKeys.authorization, false))

        RequestUtil.sendRequest(observer,method,content);

    }
}
