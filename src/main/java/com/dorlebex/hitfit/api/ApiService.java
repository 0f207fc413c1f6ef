package com.dorlebex.hitfit.api;

import retrofit2.b.o;

public interface ApiService {

    /**
     * Fields are filled in order. Callers put the signature in "auth" and their own auth value in
     * "content".
     */
    @retrofit2.b.e
    @o(a = "hitfit_v2/index.php/Api/api")
    public io.reactivex.f<String> postRequest(
            @retrofit2.b.c(a = "method") String method,
            @retrofit2.b.c(a = "time") String time,
            @retrofit2.b.c(a = "auth") String auth,
            @retrofit2.b.c(a = "content") String content);

}
