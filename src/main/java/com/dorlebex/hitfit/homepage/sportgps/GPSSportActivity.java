/*
 * Shows the running totals for one GPS sport type and lets the user pick the type, start a tracked
 * session or open the list of past sessions. Totals come through the notification framework.
 * onResume and onSelect send CMD_GPS_TOTAL_DATA with the selected index, and registNotifications
 * maps that name to GpsTotalDataCmd. The RES_GPS_TOTAL_DATA reply reaches handNotification, which
 * fills the count, pace and time views. The views are bound in onCreate, so every listener and
 * update relies on ButterKnife.bind having run first.
 */
package com.dorlebex.hitfit.homepage.sportgps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.command.GpsTotalDataCmd;
import com.dorlebex.hitfit.ui.ActivityChangeDialog;
import com.dorlebex.hitfit.ui.SportTypeLayout;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.UserActivityReporter;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.juowatch.R;

import java.util.Map;

import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.imp.SoftException;
import org.aiven.framework.model.controlMode.interf.INotification;
import org.aiven.framework.model.viewMode.interf.IMediator;

public class GPSSportActivity extends BaseActivity implements View.OnClickListener , SportTypeLayout.OnSelectListener,IMediator {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.iv_show_list)
    ImageView ivShowList;
    @BindView(R.id.sport_time)
    TextView sportTime;
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.sport_pace)
    TextView sportPace;
    @BindView(R.id.sport_count)
    TextView sportCount;
    @BindView(R.id.sport_type)
    SportTypeLayout sportType;
    @BindView(R.id.start_sport)
    TextView startSport;
    ActivityChangeDialog changeDialog;
    /**
     * Last index chosen in the SportTypeLayout; onResume sends it again, so returning to the
     * screen refreshes the totals for the same type rather than for the starting value of 1.
     */
    int sportTypeIndex = 1;//0:ride /1:run /2:walk
    private Context context = this;

    /**
     * Dereferences the bound views, so it must run after ButterKnife.bind; an unbound field here
     * would throw NullPointerException.
     */
    private void initListeners() {
        startSport.setOnClickListener(this);
        back.setOnClickListener(this);
        if(changeDialog == null) {
            changeDialog = new ActivityChangeDialog(this);
        }
        ivShowList.setOnClickListener(this);
        sportType.setListener(this);
    }

    @Override
    public void initView(View root, Bundle mPsv) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.start_sport:
                // The availability check shows its own toast when it fails, and in that case no
                // session is started.
                if(!isGooglePlayServiceAvailable()){

                }else {
                    Intent intent = new Intent(this, ShowGPSAct.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // The sport id is read straight from the layout's current index, while
                    // sportTypeIndex follows it only through onSelect.
                    intent.putExtra("sportId", sportType.getIndex());
                    startActivity(intent);

                    // The start is logged under actId8 only after the tracking screen has been
                    // launched.
                    UserActivityReporter UserActivityReporter = new UserActivityReporter();
                    UserActivityReporter.recordActivity(context,UserActivityReporter.actId8);
                }
                break;
            case R.id.iv_show_list:
                startActivity(new Intent(this, ShowGPSListAct.class));
                break;
        }
    }
    public boolean isGooglePlayServiceAvailable() {
        int result = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(HitFitApplication.sharedInstance());
        // 0 is ConnectionResult.SUCCESS; any other status shows the not_Google_service toast and
        // returns false.
        if(result==0){
            return true;
        }else{
            Toast.makeText(this, getResources().getString(R.string.not_Google_service), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks the annotated views up in
        // the content view, and bind must come before initListeners.
        setContentView(R.layout.activity_gpssport);
        ButterKnife.bind(this);
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests fresh totals each time the screen returns to the foreground, for example on
        // coming back from ShowGPSAct.
        sendNotification(new Notification("CMD_GPS_TOTAL_DATA", mediatorName, sportTypeIndex));
    }

    @Override
    public void onSelect(int index) {
        sportTypeIndex = index;
        // Indices 0, 1 and 2 set the title to ride, run or walk. Any other index keeps the old
        // title but is still stored and still has its totals requested.
        switch(index) {
            case 1:
                textView5.setText(getString(R.string.exercise_run));
                break;
            case 0:
                textView5.setText(getString(R.string.exercise_ride));
                break;
            case 2:
                textView5.setText(getString(R.string.exercise_walk));
                break;
        }
        sendNotification(new Notification("CMD_GPS_TOTAL_DATA",mediatorName,index));
    }


    @Override
    public void handleException(SoftException softException) {

    }

    @Override
    public String[] listNotificationInterests() {
        // RES_PROJECT_PUBLIC is subscribed to, but handNotification acts only on
        // RES_GPS_TOTAL_DATA.
        return new String[]{
                "RES_GPS_TOTAL_DATA", "RES_PROJECT_PUBLIC"
        };
    }

    @Override
    public void handNotification(INotification pINotification) {
        if ("RES_GPS_TOTAL_DATA".equals(pINotification.getName())) {
            updateTotalData(pINotification);
        }
    }

    private void updateTotalData(INotification pINotification) {
        // The reply object must be a Map holding a boxed Integer under PrefKeys.lookupKey and
        // boxed Doubles under TIME and PACE. A missing key or another boxed type makes these casts
        // throw NullPointerException or ClassCastException.
        Map map = (Map) pINotification.getObj();
        int count = (int) map.get(PrefKeys.lookupKey);
        double time = (double)map.get("TIME");
        double aveoublePace = (double)map.get("PACE");
        sportCount.setText(""+count);
        // Pace goes through HitFitUtils.roundDoubleOr(…, 2, 0), is multiplied by 60 and is shown
        // by DateUtils.formatMinutesSeconds.
        sportPace.setText(""+DateUtils.formatMinutesSeconds(HitFitUtils.roundDoubleOr(aveoublePace, 2, 0) * 60));
        // The cast binds before the division, so TIME is truncated and then integer-divided: 125.7
        // becomes 125, and 125 / 60 shows 2.
        sportTime.setText(""+(int)time/60);
    }

    @Override
    public void registNotifications() {
        // Binds the request sent by onResume and onSelect to GpsTotalDataCmd; removeNotifications
        // undoes this by the same name.
        registNotification("CMD_GPS_TOTAL_DATA", new GpsTotalDataCmd());
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_GPS_TOTAL_DATA");
    }
}
