package interfaces.heweather.com.interfacesmodule.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import interfaces.heweather.com.interfacesmodule.bean.Lang;
import interfaces.heweather.com.interfacesmodule.bean.basic.Basic;
import interfaces.heweather.com.interfacesmodule.bean.search.Search;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the HeWeather SDK's entry point (a vendor jar no registry serves). getSearch looks
 * a city up over HTTP on the weather city look-up server:
 * GET {baseUrl}v2/city/lookup?location=..&range=..&number=..&lang=.. answered with
 * {"code":"200","location":[{"name":..,"id":..,"lat":..,"lon":..}]}.
 * The listener is answered on the main looper.
 */
public class HeWeather {
    /** Address of the city look-up server; runs and tests point it at the replacement server. */
    public static String baseUrl;

    private static final OkHttpClient client = new OkHttpClient();

    public interface OnResultSearchBeansListener {
        void onError(Throwable throwable);

        void onSuccess(Search search);
    }

    /**
     * Looks up the cities matching location (a name, an id or "lon,lat") within group (e.g.
     * "world" or a country code), at most number of them, named in lang. The context is not
     * needed by this stand-in.
     */
    public static void getSearch(Context context, String location, String group, int number, Lang lang,
                                 final OnResultSearchBeansListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        HttpUrl base = baseUrl == null ? null : HttpUrl.parse(baseUrl);
        if (base == null) {
            deliverError(mainHandler, listener, new IllegalArgumentException("bad base URL " + baseUrl));
            return;
        }
        HttpUrl url = base.newBuilder()
                .addPathSegments("v2/city/lookup")
                .addQueryParameter("location", location)
                .addQueryParameter("range", group)
                .addQueryParameter("number", String.valueOf(number))
                .addQueryParameter("lang", lang.getCode())
                .build();
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(mainHandler, listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("city look-up HTTP " + response.code());
                    }
                    JSONObject json = new JSONObject(body);
                    String code = json.optString("code");
                    if (!"200".equals(code)) {
                        throw new IOException("city look-up code " + code);
                    }
                    // Each found place becomes one Basic, in the server's order.
                    List<Basic> places = new ArrayList<>();
                    JSONArray array = json.optJSONArray("location");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        places.add(new Basic(array.getJSONObject(i).getString("id")));
                    }
                    final Search search = new Search(places);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(search);
                        }
                    });
                } catch (Exception e) {
                    deliverError(mainHandler, listener, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(Handler mainHandler, final OnResultSearchBeansListener listener,
                                     final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
