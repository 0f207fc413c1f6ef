/*
 * Network helpers: an API endpoint built once at class load, opening an app-store page, sending a
 * signed form POST through OkHttp, and comparing dotted version strings.
 */
package com.dorlebex.hitfit.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class NetworkHelper
{

    public static final String apiUrl;
    
    static
    {
        // Evaluated once per process when the class loads; later results of getPostUrlV2 are not
        // picked up by apiUrl.
        apiUrl = HitFitApplication.getPostUrlV2(PrefKeys.postUrlNormal) + "hitfit_v2/index.php/Api/api";
    }
    
    public static void openMarket(Context ctx, String marketLink, String packageName)
    {
        try 
        {
            if (!HitFitUtils.isNullOrEmpty(marketLink))
            {
                Uri marketUri = Uri.parse("market://details?id=" + marketLink);
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                
                if (!HitFitUtils.isNullOrEmpty(packageName))
                {
                    //设置要打开的Google Paly商店,如果不安装Google Paly商店,那就是默认没有包名
                    //如果你在这里设置了packageName,而你手机又没有安装Google Paly,那结果就是找不到应用市场
                    marketIntent.setPackage(packageName);
                }
                // NEW_TASK is needed when ctx is not an Activity. Any failure to start, such as no
                // app able to handle the URI, is printed and ignored.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(marketIntent);
            }
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
    
    
    
    public static void postSignedRequest(String url, String actionName, String content,
            Callback callback)
    {
        Long postTime = System.currentTimeMillis();
        // auth is MD5 applied twice to "time|action|" plus a fixed suffix, so it changes with each
        // call's millisecond time.
        String securityStr = postTime + "|" + actionName + "|API_SALT_PLACEHOLDER";
        String authStr = HitFitUtils.md5Hex(HitFitUtils.md5Hex(securityStr));

        RequestBody body = new FormBody.Builder()
                .add("method", actionName).add("time", String.valueOf(postTime))
                .add("auth", authStr).add("content", content).build();

        Request request = new Request.Builder().url(url).post(body).build();
        // A new client is built for each request. enqueue returns at once, and OkHttp calls the
        // callback on its own thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(callback);
    }


    /**
     * 版本检测 ：version 不高于 limit 时返回true
     */
    public static boolean isVersionAtMost (String version,String limit) {

        // Loops over the longer of the two. The first segment that differs decides, so "1.5" against
        // "2.0" is true and "1.5.1" against "1.5" is false. A missing segment counts as 0, and a
        // non-numeric segment throws NumberFormatException.
        String sources[] = limit.split("\\.");
        String now[] = version.split("\\.");

        for (int i = 0; i < Math.max(sources.length, now.length); i++) {
            int versionPart = i < now.length ? Integer.parseInt(now[i]) : 0;
            int limitPart = i < sources.length ? Integer.parseInt(sources[i]) : 0;
            if (versionPart != limitPart) {
                return versionPart < limitPart;
            }
        }
        // All segments equal, as with "1.5" against "1.5.0", counts as at most the limit.
        return true;

    }



}
