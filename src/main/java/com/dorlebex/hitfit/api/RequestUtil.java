/*
 * Signs and sends a form POST for an API method, then delivers the response string to an observer
 * on the Android main thread.
 */
package com.dorlebex.hitfit.api;

import com.dorlebex.hitfit.utils.HitFitUtils;

public class RequestUtil {

    /**
     * The signature is MD5 hex applied twice to time|mark|salt; for example, time 1000 and mark
     * hitfit_uid hash a string that starts with 1000|hitfit_uid|. sendRequest puts the same
     * timestamp into the time field.
     */
    private static String createSign(String mark,long time){
        String key = String.valueOf(time)+"|"+mark+"|"+"SIGN_SALT_PLACEHOLDER";
        String hexDigest = HitFitUtils.md5Hex(HitFitUtils.md5Hex(key));
        return hexDigest;
    }

    public static void subscribeAsync(io.reactivex.Observable flowable, io.reactivex.Observer subscriber){
        // The network call runs on the io scheduler and the observer callbacks run on the main
        // thread.
        flowable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public static void sendRequest(io.reactivex.Observer<String> observer, String method, String content){

        long timeStamp = System.currentTimeMillis();
        String sign = createSign(method,timeStamp);

        // Only hitfit_report goes through the API built by createAltApi; every other method uses
        // createApi.
        io.reactivex.Observable<String> flowable = method.equals("hitfit_report")? RetrofitFactory.createAltApi().postRequest(method,String.valueOf(timeStamp),sign, content) : RetrofitFactory
                .createApi().postRequest(method, String.valueOf(timeStamp),sign, content);
        subscribeAsync(flowable,observer);
    }
}
