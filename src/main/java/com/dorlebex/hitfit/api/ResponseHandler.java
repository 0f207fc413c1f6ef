/*
 * Turns API responses into app state and failure reports. The uid observer stores the returned Uid
 * in the Session, marks the user id as present and then triggers weather handling. The weather
 * observer parses the data into a WeatherResponseEntity and broadcasts it through the framework's
 * Facede. Non-zero codes, unparseable bodies and weather transport errors become Report JSON
 * uploaded via StatsReporter, prefixed with the app name and version read when the singleton is
 * first created. The uidRetried flag is shared by every observer from this singleton and limits
 * hitfit_uid failures to one automatic re-request.
 */
package com.dorlebex.hitfit.api;

import android.util.Log;

import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.model.WeatherResponseEntity;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.model.controlMode.imp.Notification;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseHandler {

    private String logTag = "rx2";
    private static ResponseHandler instance;
    /**
     * For example, error, retry, error gives one retry and clears the flag, so a third error
     * retries again; any onNext also clears it.
     */
    private boolean uidRetried;

    public static ResponseHandler getInstance() {

        if (instance == null) {
            instance = new ResponseHandler();
        }
        return instance;
    }

    private void checkUserState(String method){
        // If firstAuthorization is false, weather is refreshed at once. If it is true, only
        // hitfit_uidcheck touches WeatherUpdater, and then it just obtains the instance without
        // calling anything on it.
        boolean isAuthorization = PreferenceUtils.getBoolean(HitFitApplication.getInstance(), PrefKeys.firstAuthorization, false);
        if (!isAuthorization) {
            WeatherUpdater.getInstance().updateWeather();
        }else {
            if (method.equals("hitfit_uidcheck")){
                WeatherUpdater.getInstance();
            }
        }
    }

    public io.reactivex.Observer<String> createUidObserver(String methodName){
        return new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(String respStr) {
                Log.e(logTag, "方法名："+methodName+" " + "返回体"+respStr);
                // Cleared on every response, including one with a failing code, so a later
                // transport error gets its retry again.
                uidRetried = false;
                try {
                    JSONObject jsonObject = new JSONObject(respStr);
                    if (jsonObject.getInt("code")==0){
                        JSONObject data = jsonObject.getJSONObject("data");
                        // The cast expects Uid as a JSON string such as "123", which parseInt
                        // turns into 123; a string that is not digits throws
                        // NumberFormatException, which the JSONException handler below does not
                        // catch.
                        String uid = (String) data.get("Uid");
                        Session mSession = HitFitApplication.getInstance().getSession();
                        mSession.setUid(Integer.parseInt(uid));
                        // The updated session is stored back so that later readers see the new
                        // uid.
                        HitFitApplication.getInstance().setSession(mSession);
                        HitFitApplication.getInstance().isUserIdExit=true;
                        checkUserState(methodName);
                    }else {
                        reportFailure(methodName,jsonObject);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    String reason="";
                    if (!HitFitUtils.isNullOrEmpty(appInfoPrimary)&&!HitFitUtils.isNullOrEmpty(appInfoSecondary)){
                        reason ="异常方法名 ："+methodName+"catch 异常app信息 :"+appInfoPrimary+appInfoSecondary+"异常原因："+e.toString();
                    }else {
                        reason ="异常方法名 ："+methodName+"catch 异常异常原因："+e.toString();
                    }
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("Report",reason);
                        //                    上传日志
                        StatsReporter.getInstance().uploadReport(jsonObj.toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Only hitfit_uid errors trigger one further uid request. Errors from other methods
                // are dropped.
                if (methodName.equals("hitfit_uid")){
                    // The first hitfit_uid error sets the flag and re-requests; the second
                    // consecutive error only resets it.
                    if (!uidRetried){
                        uidRetried = true;
                        StatsReporter.getInstance().requestUid();
                    }else {
                        uidRetried = false;
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * Used by the weather observer's onError; the report includes the Throwable's toString text.
     */
    public void reportError(String methodName,Throwable t){

        Log.e(logTag, "方法名："+methodName+" " + "返回异常"+t);
        String reason="";
        if (!HitFitUtils.isNullOrEmpty(appInfoPrimary)&&!HitFitUtils.isNullOrEmpty(appInfoSecondary)){
            reason ="异常方法名 ："+methodName+"error访问异常app信息 :"+appInfoPrimary+appInfoSecondary+"异常原因："+t.toString();
        }else {
            reason ="异常方法名 ："+methodName+"error访问异常异常原因："+t.toString();
        }
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("Report",reason);
            //                    上传日志
            StatsReporter.getInstance().uploadReport(jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Read once when the singleton is constructed; an empty name or version drops app info from
     * every report.
     */
    String appInfoPrimary = com.dorlebex.hitfit.utils.DeviceInfo.getAppName(HitFitApplication.getInstance().getContext());
    String appInfoSecondary = com.dorlebex.hitfit.utils.DeviceInfo.getAppVersion(HitFitApplication.getInstance().getContext());

    public void reportFailure(String methodName,JSONObject jsonObject){
        String reason;
        try {
            // A missing reason becomes null and prints as null in the report text.
            reason = jsonObject.getString("reason");
        } catch (JSONException e) {
            e.printStackTrace();
            reason = null;
        }
        if (!HitFitUtils.isNullOrEmpty(appInfoPrimary)&&!HitFitUtils.isNullOrEmpty(appInfoSecondary)){
            reason ="异常方法名 ："+methodName+"app信息 :"+appInfoPrimary+appInfoSecondary+"异常原因："+reason;
        }else {
            reason ="异常方法名 ："+methodName+"异常原因："+reason;
        }
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("Report",reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //                    上传日志
        StatsReporter.getInstance().uploadReport(jsonObj.toString());

    }

    public io.reactivex.Observer<String> createWeatherObserver(String methodName){
        return new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(String respStr) {
                Log.e(logTag, "方法名："+methodName+" " + "返回体"+respStr);
                try {
                    JSONObject jsonObject = new JSONObject(respStr);
                    if (jsonObject.getInt("code")==0){
                        // On Android, getString also returns a nested object's JSON text, so data
                        // parses whether it was sent as an object or as a string holding JSON.
                        String datas = jsonObject.getString("data");
                        JSONObject dataObject = new JSONObject(datas);
                        WeatherResponseEntity weatherResponseEntity = new WeatherResponseEntity(dataObject);
                        // The entity goes to whatever observers the framework has registered for
                        // this command name and numeric id.
                        Facede.getInstance().sendNotification(
                                new Notification("CMD_PROJECT_PUBLIC"," ", 1048657, weatherResponseEntity));
                    }else {
                        reportFailure(methodName,jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    String reason="";
                    if (!HitFitUtils.isNullOrEmpty(appInfoPrimary)&&!HitFitUtils.isNullOrEmpty(appInfoSecondary)){
                        reason ="异常方法名 ："+methodName+"catch 异常app信息 :"+appInfoPrimary+appInfoSecondary+"异常原因："+e.toString();
                    }else {
                        reason ="异常方法名 ："+methodName+"catch 异常异常原因："+e.toString();
                    }
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("Report",reason);
                        //                    上传日志
                        StatsReporter.getInstance().uploadReport(jsonObj.toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Weather transport errors are logged and uploaded as reports, whereas the uid
                // observer only retries.
                reportError(methodName,t);
                Log.d("dev 0304", "onError: ");
            }

            @Override
            public void onComplete() {
            }
        };
    }
}
