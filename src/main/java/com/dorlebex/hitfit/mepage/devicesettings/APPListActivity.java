/*
 * Fills a ListView with an AppNotifyAdapter built from
 * ApkInfoUtils.getApkInfoList(getPackageManager()). A progress bar is shown while the adapter is
 * built on a background thread, then the list and progress bar are updated on the UI thread.
 */
package com.dorlebex.hitfit.mepage.devicesettings;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dorlebex.hitfit.adapter.AppNotifyAdapter;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.utils.ApkInfoUtils;
import com.dorlebex.juowatch.R;

public class APPListActivity extends BaseActivity {

    private ListView appList;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applist);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        findViewById(R.id.app_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        appList = findViewById(R.id.app_list);
        // Builds the adapter off the main thread so the progress bar keeps running. setAdapter and
        // hiding the progress bar touch views, so they are posted back with runOnUiThread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final AppNotifyAdapter adapter = new AppNotifyAdapter(ApkInfoUtils.getApkInfoList(getPackageManager()),APPListActivity.this);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // GONE removes the progress bar from the layout, unlike INVISIBLE.
                        appList.setAdapter(adapter);
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });
        thread.start();

    }


}
