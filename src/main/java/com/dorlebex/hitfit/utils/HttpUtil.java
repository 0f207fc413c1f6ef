/*
 * Static helpers move data between the app and remote servers, mostly on worker threads that
 * report back through an Android Handler. Signed API calls go through buildRequestBody, then
 * openPostConnection, then a reader that turns the response into a Message, a logged code or a
 * string. That string is parsed as JSON and may be retried up to three times. Message layouts
 * differ by entry point: postSignedRequest puts the caller's id in arg1, while the retrying
 * senders put it in what and the server code in arg1. HTTPS settings changed here are process-wide
 * and affect later connections.
 */
package com.dorlebex.hitfit.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import com.dorlebex.hitcommon.entity.DetailEntity;
import com.dorlebex.hitcommon.model.RequestParams;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.aiven.framework.controller.net.bitmap.tsz.utils.BitmapUtils;
import org.aiven.framework.controller.util.imp.FrameworkApplication;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

    /**
     * Created lazily by getInstance on first call; every later call returns the same object.
     */
    private static HttpUtil instance;

    /**
     * Both endpoints are built once, at class initialisation, from the application's stored base
     * URLs, so later changes to those preferences are not picked up.
     */
    private static final String apiUrl = HitFitApplication.getPostUrlV2(PrefKeys.postUrlNormal) + "hitfit_v2/index.php/Api/api";
    private static final String backupApiUrl = HitFitApplication.getPostUrlV2(PrefKeys.postUrlReport) + "hitfit_v2/index.php/Api/api";

    public static HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /**
     * Returns at once without any Message when there is no connection. Otherwise a worker thread
     * ensures gps.dat exists in the "dfu" disk cache directory.
     */
    public static void downloadGpsData(final Handler handler) {

        if (!HttpUtil.isNetworkAvailable(HitFitApplication.getInstance())) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays -1 unless the file already exists, so the fallback message reports either
                // "already present" (1) or "download threw" (-1).
                int resultCode = -1;
                boolean needDownload = true;
                File outFile = new File(BitmapUtils.getDiskCacheDir(FrameworkApplication.getFrameworkInstance(), "dfu").getAbsolutePath(), "gps.dat");
                Message message = Message.obtain();
                if (!outFile.exists()) {
                    try {
                        HttpUtil.downloadFile("http://epodownload.mediatek.com/EPO_07.DAT", outFile.getAbsolutePath(), handler);
                        // On a normal return saveStreamToFile has already sent its own 1 or -1
                        // message, so this path sends nothing more.
                        needDownload = false;
                    } catch (Exception e) {
                        // An exception from opening the connection can leave a partial file;
                        // deleting it lets the next call try the download again instead of
                        // treating it as present.
                        if (outFile.exists()) {
                            outFile.delete();
                        }
                    }
                } else {
                    resultCode = 1;
                }

                if (needDownload) {
                    message.arg1 = resultCode;
                    handler.sendMessage(message);
                }

            }
        }).start();
    }

    /**
     * Copies the stream to destPath in 1 KB chunks and creates missing parent directories first.
     * It sends exactly one Message: arg1 1 on success or -1 on any exception, with what left at 0.
     * Both streams are closed in finally, including the caller's input stream.
     */
    public static void saveStreamToFile(InputStream wholeStream, String destPath, Handler handler) {
        FileOutputStream outputStream = null;
        Message message = Message.obtain();
        try {
            File outFile = new File(destPath);
            outFile.getParentFile().mkdirs();
            outFile.createNewFile();
            outputStream = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = wholeStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            message.arg1 = 1;
            handler.sendMessage(message);
        } catch (Exception ex) {
            ex.printStackTrace();
            message.arg1 = -1;
            handler.sendMessage(message);
        } finally {
            try {
                if (wholeStream != null)
                    wholeStream.close();
                if (outputStream != null)
                    outputStream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }

    /**
     * The server result code goes into arg1 and the caller's request id into what. Unboxing means
     * a null code would throw here.
     */
    private void sendResult(Integer code, int what, Object data, Handler handler) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = data;
        message.arg1 = code;
        handler.sendMessage(message);
    }

    /**
     * Runs on its own thread and ignores the returned status. A null or empty token sends nothing,
     * and the token text is written as the POST body through postForStatus.
     */
    public static void deauthorizeStrava(final String token) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!HitFitUtils.isNullOrEmpty(token)) {
                        HttpUtil.postForStatus("https://www.strava.com/oauth/deauthorize", "Authorization: " + token);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();

    }


    /**
     * Sets no timeouts on the connection. Exceptions from connecting propagate to the caller, but
     * write errors are turned into a -1 Message by saveStreamToFile.
     */
    public static void downloadFile(String urldisplay, String filePath, Handler handler) throws IOException {
        URL url = new URL(urldisplay);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        InputStream wholeStream = connection.getInputStream();
        saveStreamToFile(wholeStream, filePath, handler);
        wholeStream.close();
    }


    /**
     * Sends one signed POST to apiUrl on a new thread. The handler gets what 1 with the body in
     * obj on HTTP 200, or what -1 with the caller id in arg1 and arg2 set to 258 for a non-200
     * status or 257 for an exception.
     */
    public static void postSignedRequest(final String method, final String data, final Handler handler, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String request = buildRequestBody(method, data);
                try {
                    postFormAndNotify(apiUrl, request, handler, what);
                } catch (Exception ex) {
                    Message message = Message.obtain();
                    message.what = -1;
                    message.arg1 = what;
                    message.arg2 = 257;
                    handler.sendMessage(message);
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * A new OkHttp client is built for each call. enqueue runs the callback on an OkHttp
     * background thread, so UI work inside it must be posted back to the main thread.
     */
    public static void getAsync(String url, Callback myCallback) {
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).build();
        client.newCall(request).enqueue(myCallback);
    }

    /**
     * Returns true only when a connectivity service exists and the active network reports both
     * isConnected and the CONNECTED state; any missing piece yields false.
     */
    public static boolean isNetworkAvailable(Context context) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (con != null) {
            // 获取当前活动网络的信息
            NetworkInfo info = con.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // 判断当前网络是否已经连接
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String fetchPublicIp() {
        try {
            URL ipUrl = new URL("http://1212.ip138.com/ic.asp");
            HttpURLConnection connection = (HttpURLConnection) ipUrl.openConnection();
            int httpCode = connection.getResponseCode();
            if (httpCode == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "gb2312"));
                StringBuilder ipBuilder = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    ipBuilder.append(line);
                }
                in.close();
                int indexBegin = ipBuilder.indexOf("[") + 1;
                int  indexEnd = ipBuilder.indexOf("]");
                return ipBuilder.substring(indexBegin, indexEnd);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /*
     * 网络通信首先用HttpURLConnection，如果失败，则使用老的HttpClient访问网络
     */
    public static String fetchUrlWithFallback(String urlStr) {
        // Starts as "", so if both attempts throw something other than IOException the caller gets
        // "". httpGetLegacy returns null when it catches its own IOException, so callers must
        // accept "", null or a body.
        String result = "";
        try {
            result = httpGet(urlStr);
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                result = httpGetLegacy(urlStr);
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Lines are joined without separators, so a body "a\nb" comes back as "ab". Connect and read
     * timeouts are 5 seconds each.
     */
    public static String httpGet(String urlStr) throws IOException {
        // 创建URL对象
        StringBuilder result = new StringBuilder();
        URL url = new URL(urlStr);
        // Runs before every request and replaces the default HTTPS socket factory for the whole
        // process, not only for this connection.
        trustAllCertificates();

        // 得到链接
        URLConnection con = url.openConnection();

        HttpURLConnection urlConnection = (HttpURLConnection) con;
        urlConnection.setRequestMethod("GET");
        urlConnection.setDoOutput(false);
        urlConnection.setDoInput(true);
        int timeout = 5000;
        urlConnection.setConnectTimeout(timeout);
        urlConnection.setReadTimeout(timeout);
        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        urlConnection.connect();
        InputStream is = urlConnection.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        String s = null;
        while (true) {
            s = reader.readLine();
            if (s == null) {
                break;
            }
            result.append(s);
        }
        reader.close();
        return result.toString();
    }

    /**
     * Null key and trust managers make SSLContext.init fall back to the platform defaults.
     * Failures are only printed, leaving the previous default factory in place.
     */
    public static void trustAllCertificates() {
        // 使用系统默认的证书校验，并设为HttpsURLConnection的默认SSLSocketFactory
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each line is followed by "\n", so the body handed to the handler keeps its line breaks plus
     * a trailing newline.
     */
    private static void postFormAndNotify(String urlStr, String form, Handler handler, int what) throws IOException {
        HttpURLConnection urlConnection = openPostConnection(urlStr, form);
        Message message;
        if (HttpURLConnection.HTTP_OK == urlConnection.getResponseCode()) {
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    urlConnection.getInputStream(), "UTF-8"));
            String temp = null;
            while (null != (temp = reader.readLine())) {
                sb.append(temp);
                sb.append("\n");
            }
            reader.close();
            message = Message.obtain();
            message.what = 1;
            message.obj = sb.toString();
            message.arg1 = what;
        } else {
            message = Message.obtain();
            message.what = -1;
            message.arg1 = what;
            message.arg2 = 258;
        }
        handler.sendMessage(message);
    }

    /**
     * Uses the Apache client with 6-second connect and socket timeouts, and appends the platform
     * line separator after each line.
     */
    public static String httpGetLegacy(String url) {
        // get请求返回结果
        String result = null;
        DefaultHttpClient client = new DefaultHttpClient();
        // 发送get请求
        BufferedReader br = null;
        try {
            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 6000);
            HttpGet request = new HttpGet(url);
            // Changes the hostname verifier on the shared default SSL socket factory, so every
            // later Apache client that uses that factory is affected too.
            SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            HttpResponse response = client.execute(request);
            br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuffer sb = new StringBuffer();
            sb.append("");
            String line = "";
            String NL = System.getProperty("line.separator");
            while ((line = br.readLine()) != null) {
                sb.append(line + NL);
            }
            br.close();
            result = sb.toString();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null)
                    br.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }


    /**
     * The sign is md5Hex applied twice to "time|method|" followed by a fixed suffix. With time
     * 1000 and method "hitfit_sport_detail", the inner input is "1000|hitfit_sport_detail|" plus
     * that suffix. The time and sign are fixed when the body is built, so retries that reuse the
     * body resend the same values.
     */
    private static String buildRequestBody(String method, String data) {
        RequestParams connectionParams = new RequestParams();
        Long time = System.currentTimeMillis();
        String token = HitFitUtils.md5Hex(HitFitUtils.md5Hex(time + "|" + method + "|SIGN_SALT_PLACEHOLDER"));
        connectionParams.setSign(token);
        connectionParams.setMethod(method);
        connectionParams.setTime(time);
        connectionParams.setData(data);
        return connectionParams.toString();
    }

    /**
     * Returns the JSON "code" on HTTP 200 and null on any other status. A body that is not JSON,
     * or has a non-integer code, throws.
     */
    private static Integer postForCode(String uri, String form) throws IOException, JSONException {

        HttpURLConnection urlConnection = openPostConnection(uri, form);

        if (HttpURLConnection.HTTP_OK == urlConnection.getResponseCode()) {
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    urlConnection.getInputStream(), "UTF-8"));
            String temp = null;
            while (null != (temp = reader.readLine())) {
                sb.append(temp);
                sb.append("\n");
            }
            reader.close();
            System.err.println(sb.toString());
            final JSONObject jsonObject = new JSONObject(sb.toString());
            final Integer code = (Integer) (jsonObject.get("code"));

            //测试
            if(code!=0){
                HitFitApplication.ArrayException.put("testException",jsonObject.toString());
            }

            Log.e("Uid 问题解决",sb.toString());
            return code;
        } else {
            return null;
        }
    }

    private static String postForString(String uri, String form) throws IOException {
        HttpURLConnection urlConnection = openPostConnection(uri, form);
        if (HttpURLConnection.HTTP_OK == urlConnection.getResponseCode()) {
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    urlConnection.getInputStream(), "UTF-8"));
            String temp = null;
            while (null != (temp = reader.readLine())) {
                sb.append(temp);
                sb.append("\n");
            }
            reader.close();
            System.err.println(sb.toString());
            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * The form is written and the output closed before returning. The caller's getResponseCode
     * then waits for the reply, and it is subject to the 6-second timeouts.
     */
    private static HttpURLConnection openPostConnection(String uri, String form) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(uri).openConnection();
        urlConnection.setDoOutput(true);
        urlConnection.setDoInput(true);
        urlConnection.setConnectTimeout(6000);
        urlConnection.setReadTimeout(6000);
        urlConnection.setRequestMethod("POST");
        urlConnection.setRequestProperty("Charsert", "UTF-8");
        PrintWriter outputStream = new PrintWriter(urlConnection.getOutputStream());
        outputStream.print(form);
        outputStream.flush();
        outputStream.close();
        return urlConnection;
    }


    /**
     * Returns 0 on HTTP 200 and null otherwise. The response body is read to the end but
     * discarded.
     */
    private static Integer postForStatus(String uri, String form) throws IOException {
        HttpURLConnection urlConnection = openPostConnection(uri, form);
        if (HttpURLConnection.HTTP_OK == urlConnection.getResponseCode()) {
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    urlConnection.getInputStream(), "UTF-8"));
            String temp = null;
            while (null != (temp = reader.readLine())) {
                sb.append(temp);
                sb.append("\n");
            }
            reader.close();

            return 0;
        } else {
            return null;
        }
    }


    /**
     * The call returns at once; the server's reply is only logged on a worker thread, and the
     * caller gets no result.
     */
    public void uploadGpsData(DetailEntity gpsDetail) {
        Log.d("syncdebug1", "updateGpsData: " + gpsDetail);
        postAndLogCode("hitfit_sport_detail", gpsDetail.toString());
    }

    public void postAndLogCode(final String method, final String data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String request = buildRequestBody(method, data);
                try {
                    Integer code = postForCode(apiUrl, request);
                    Log.d("HttpUtil", "response code : " + String.valueOf(code));
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }
        }).start();
    }

    //每次请求之前，先看看网络是否已经打开了；返回码非0时最多请求3次
    public void sendForResult(final String method, final String data, final Object extra, final int what,
                              final Handler handler) {

        // This method does network I/O on the calling thread. Android throws when that thread is
        // the main thread, so call it from a worker.
        Context context = HitFitApplication.sharedInstance();
        if (!HttpUtil.isNetworkAvailable(context)) {
            return;
        }
        int post_count = 0;

        String resultContent = "";

        String request = buildRequestBody(method, data);
        try {
            {
                // Posts the same signed body up to three times while the server code is non-zero,
                // and sends a Message after every attempt. For example, codes 5, 5, 0 produce
                // three messages and then stop; 5, 5, 5 produce three messages and three weather
                // reports for weather methods.
                while (post_count < 3) {

                    resultContent = postForString(apiUrl, request);

                    Log.d("syncdebug1", "sendDataForResult: " + apiUrl);

                    Log.d("reqlog", "方法 " + method + "\t内容 " + data + "\t sendPostForResult 查询返回的结果是 " + resultContent);

                    final JSONObject jsonObject = new JSONObject(resultContent);
                    final Integer code = (Integer) (jsonObject.get("code"));
                    Object content = "";
                    // A missing "data" key leaves content as "", so the handler always receives a
                    // string.
                    if (jsonObject.has("data")) {
                        content = jsonObject.get("data").toString();
                    }
                    sendResult(code, what, content, handler);

                    if (code != 0) {
                        //只有在天气接口返回数据异常时进行上报
                        if (method.startsWith("hitfit_weather")) {
                            String errMsg = "方法 " + method + "\t内容 " + data + "\t返回数据 " + resultContent;
                            SportSyncManager.getInstance().uploadReport(errMsg);
                        }
                        post_count++;

                    } else {
                        break;
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();

            // After an exception the handler gets no Message for the failed attempt; the failure
            // only appears in the uploaded report.
            String errMsg = "方法 " + method + "\t内容 " + data + "\t返回数据 " + resultContent + "\t异常详情 " + ex.toString();
            SportSyncManager.getInstance().uploadReport(errMsg);
        }
    }

    /**
     * Same retry and message rules as sendForResult, but it posts to the URL passed by the caller
     * and runs on the calling thread.
     */
    public void sendForResultToUrl(final String method, final String data, final Object extra, final int what,
                              final Handler handler,String urlParam) {

        Context context = HitFitApplication.sharedInstance();
        if (!HttpUtil.isNetworkAvailable(context)) {
            return;
        }
        int post_count = 0;

        String resultContent = "";

        String request = buildRequestBody(method, data);
        try {
            {
                while (post_count < 3) {

                    resultContent = postForString(urlParam, request);

                    Log.d("reqlog0605", "方法 " + method + "\t内容 " + data + "\t sendPostForResult 查询返回的结果是 " + resultContent);

                    final JSONObject jsonObject = new JSONObject(resultContent);
                    final Integer code = (Integer) (jsonObject.get("code"));
                    Object content = "";
                    if (jsonObject.has("data")) {
                        content = jsonObject.get("data").toString();
                    }
                    sendResult(code, what, content, handler);

                    if (code != 0) {
                        //只有在天气接口返回数据异常时进行上报
                        if (method.startsWith("hitfit_weather")) {
                            String errMsg = "方法 " + method + "\t内容 " + data + "\t返回数据 " + resultContent;
                            SportSyncManager.getInstance().uploadReport(errMsg);
                        }
                        post_count++;

                    } else {
                        break;
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();

            //运动上报接口失败时，不再上报本地log
            if(!method.equals("hitfit_report"))
            {
                String errMsg = "方法 " + method + "\t内容 " + data + "\t返回数据 " + resultContent + "\t异常详情 " + ex.toString();
                SportSyncManager.getInstance().uploadReport(errMsg);
            }

        }
    }

    //在子线程中请求，返回码非0时最多请求3次
    public void sendAsyncWithRetry(final String method, final String data, final Object extra, final int what,
                                   final Handler handler) {
        // Returns silently with no Message when offline; otherwise the retry loop runs on a new
        // thread.
        if (!HttpUtil.isNetworkAvailable(HitFitApplication.sharedInstance())) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String resultContent = "";
                String request = buildRequestBody(method, data);
                try {
                    Integer code = null;
                    int post_count = 0;
                    while (post_count < 3) {

                        resultContent = postForString(apiUrl, request);

                        Log.d("syncdebug1", "run: ***********  " + resultContent);
                        Log.i("reqlog", "方法 " + method + "\t内容 " + data + "\t sendPostForResult 查询返回的结果是 " + resultContent);
                        final JSONObject jsonObject = new JSONObject(resultContent);
                        code = (Integer) (jsonObject.get("code"));
                        // optString returns "" when "data" is absent and the string form of the
                        // value otherwise.
                        Object content = jsonObject.optString("data");

                        sendResult(code, what, content, handler);
                        if (code != 0) {
                            post_count++;
                        } else {
                            break;

                        }
                    }

                    //只有在天气接口返回数据异常时进行上报
                    if (code != 0 && method.startsWith("hitfit_weather")) {
                        String errMsg = "方法 " + method + "\t内容 " + data + "\t返回数据 " + resultContent;
                        SportSyncManager.getInstance().uploadReport(errMsg);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();

                    String errMsg = "方法 " + method + "\t内容 " + data + "\t返回数据 " + resultContent + "\t异常详情 " + ex.toString();
                    SportSyncManager.getInstance().uploadReport(errMsg);
                }

            }
        }).start();
    }
}
