/*
 * Shows a help page in a WebView. onCreate enables DOM storage, the app cache, databases and
 * JavaScript, chooses a page URL from the device type and the application ID, and installs a
 * WebViewClient so that followed links open in the same view. clearWebViewCache removes two
 * WebView databases and two cache directories, and hands each directory to deleteFile, which
 * deletes children before their parent. Both header views are bound to onViewClicked, but only
 * goBack has a case there, and it closes the screen.
 */
package com.dorlebex.hitfit.mepage;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.juowatch.BuildConfig;
import com.dorlebex.juowatch.R;

import java.io.File;
import java.util.Locale;

public class FAQAct extends BaseActivity {


    @BindView(R.id.goBack)
    ImageView goBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Clears the WebView databases first, then the two directories, one under the files dir and
     * one under the cache dir, each only if it exists.
     */
    public void clearWebViewCache() {

        // Any deleteDatabase exception is caught and printed, so the directory cleanup below still
        // runs.
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Paths are built by string concatenation; for example, a files dir of /data/x/files gives
        // /data/x/files/webcache.
        File appCacheDir = new File(getFilesDir().getAbsolutePath() + "/webcache");
        Log.e("webfaq1", "appCacheDir path=" + appCacheDir.getAbsolutePath());

        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        Log.e("webfaq1", "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());

        //删除webview 缓存一些目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        //删除webview 缓存缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }


    /**
     * Deletes recursively: a file is deleted directly, and each child of a directory is passed
     * back into deleteFile so the directory is empty before its own delete. A path that does not
     * exist is only logged.
     */
    public void deleteFile(File file) {

        Log.i("webfaq1", "delete file path=" + file.getAbsolutePath());

        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            // For a directory, this removes it once its children are gone; for a file, delete() on
            // a path already removed just returns false.
            file.delete();
        } else {
            Log.e("webfaq1", "delete file no exists " + file.getAbsolutePath());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        ButterKnife.bind(this);

        // Settings are applied before any loadUrl below, so the first page load uses them.
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // setMixedContentMode exists from API 21; this mode blocks HTTP subresources on an HTTPS
        // page.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        Log.d("webfaq1","onCreate: "+Locale.getDefault().getLanguage());
        title.setText(getString(R.string.faq));
        // Loads the device-specific page when HitFitUtils.isSw02Device() is true, and the index
        // page otherwise; for a multilaser application ID, a second loadUrl then requests a
        // different page.
        if (HitFitUtils.isSw02Device())
            webView.loadUrl("https://faq.example/faq/DW-028.html");
        else
            webView.loadUrl("https://faq.example/faq/index.html");
        if (BuildConfig.APPLICATION_ID.contains("com.dorlebex.multilaser")) {
            webView.loadUrl("https://docs.example/index.php?s=/page/252");
        }
        // Returning true after loading the URL itself keeps navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // WebResourceRequest.getUrl() is used from API 21; below that, the request's
                // string form is passed to loadUrl.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    //说明系统版本在5.0以上
                    view.loadUrl(request.getUrl().toString());//根据当前request的url加载。
                }else{
                    view.loadUrl(request.toString());
                }
                return true;
            }
        });
    }

    /**
     * tvRight reaches only the empty default. goBack steps the WebView back, then ends the
     * activity.
     */
    @OnClick({R.id.goBack, R.id.tvRight})
    public void onViewClicked( View view) {
        switch (view.getId()){
            case R.id.goBack:
                webView.goBack();
                finish();
                break;
             default:
        }
    }
}
