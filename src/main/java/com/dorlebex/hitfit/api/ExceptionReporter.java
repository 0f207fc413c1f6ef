/*
 * Supplies an RxJava observer that logs each server response for a named API method and uploads a
 * failure report through StatsReporter. A report is sent when the response code is non-zero or the
 * body cannot be read as JSON with an integer code. The report text joins the method name, the app
 * name and version captured when the singleton was built, and either the server's reason or the
 * exception text, all placed under a Report key. A non-zero code on hitfit_report is not reported,
 * so a failed report upload does not start another upload.
 */
package com.dorlebex.hitfit.api;

import android.util.Log;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionReporter {

    private static String logTag = "rx2";
    /**
     * Created on the first getInstance call; the app info fields below are read at that moment and
     * never refreshed.
     */
    private static ExceptionReporter instance;

    public static ExceptionReporter getInstance() {

        if (instance == null) {
            instance = new ExceptionReporter();
        }
        return instance;
    }

    public io.reactivex.Observer<String> createObserver(String methodName){
        return new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(String respStr) {
                Log.e(logTag, "方法名："+methodName+" " + "返回体"+respStr);
                try {
                    JSONObject jsonObject = new JSONObject(respStr);
                    // getInt throws JSONException when code is missing or not numeric, which moves
                    // control to the catch branch. For example, {"code":3,"reason":"x"} for
                    // hitfit_uid uploads a report with reason x, while the same body for
                    // hitfit_report uploads nothing.
                    if (jsonObject.getInt("code")!=0&&!methodName.equals("hitfit_report")){
                        // A missing reason also throws and ends up in the catch branch.
                        String exceptionReason = jsonObject.getString("reason");
                        String reason = "";
                        // App info is added only when both the name and the version are non-empty.
                        if (!HitFitUtils.isNullOrEmpty(appInfoPrimary)&&!HitFitUtils.isNullOrEmpty(appInfoSecondary)){
                             reason ="异常方法名 ："+methodName+"app信息 :"+appInfoPrimary+appInfoSecondary+"异常原因："+exceptionReason;
                        }else {
                             reason ="异常方法名 ："+methodName+"异常原因："+exceptionReason;
                        }
                        //拼接json对象
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("Report",reason);
                        //                    上传日志
                        StatsReporter.getInstance().uploadReport(jsonObj.toString());

                    }
                } catch (JSONException e) {
                    // Parse failures report the exception text instead of a server reason, and
                    // this path applies to hitfit_report as well.
                    String reason="";
                    e.printStackTrace();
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
                // Transport errors are only logged here; nothing is uploaded.
                Log.e(logTag, "方法名："+methodName+" " + "返回异常"+t);
            }

            @Override
            public void onComplete() {
            }
        };
    }


    /**
     * Field initializers run during construction, so HitFitApplication must already hold a context
     * when getInstance is first called.
     */
    String appInfoPrimary = com.dorlebex.hitfit.utils.DeviceInfo.getAppName(HitFitApplication.getInstance().getContext());
    String appInfoSecondary = com.dorlebex.hitfit.utils.DeviceInfo.getAppVersion(HitFitApplication.getInstance().getContext());
}
