/*
 * Creates Retrofit ApiService clients for two base URLs that are read once, when the class loads,
 * from the application's post-URL settings: the normal one and the report one. Both clients use
 * the scalars converter for plain string bodies and the RxJava2 call adapter.
 */
package com.dorlebex.hitfit.api;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitFactory {
    private static final String postUrl = HitFitApplication.getPostUrlV2(PrefKeys.postUrlNormal);
    private static final String postUrlAlt = HitFitApplication.getPostUrlV2(PrefKeys.postUrlReport);

    public RetrofitFactory() {
    }

    public static ApiService createApi() {
        return (new Retrofit.Builder())
                .baseUrl(postUrl)
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    /**
     * Identical to createApi except that it targets the report base URL.
     */
    public static ApiService createAltApi() {
        return (new Retrofit.Builder())
                .baseUrl(postUrlAlt)
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
    }
}
