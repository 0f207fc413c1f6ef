package com.dorlebex.hitfit.api;

import retrofit2.http.POST;

public interface ApiService {

    /**
     * Fields are filled in order. Callers put the signature in "auth" and their payload in
     * "content".
     */
    @retrofit2.http.FormUrlEncoded
    @POST("hitfit_v2/index.php/Api/api")
    public io.reactivex.Observable<String> postRequest(
            @retrofit2.http.Field("method") String method,
            @retrofit2.http.Field("time") String time,
            @retrofit2.http.Field("auth") String auth,
            @retrofit2.http.Field("content") String content);

}
