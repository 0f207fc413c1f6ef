/*
 * Fragment form of the GPS sport screen: it shows the totals for the chosen sport type and starts
 * a tracked session or opens the history list. Totals follow the same notification round trip as
 * the activity. onResume and onSelect send CMD_GPS_TOTAL_DATA with the type index, and
 * GpsTotalDataCmd is registered for that name. The RES_GPS_TOTAL_DATA reply fills the count, pace
 * and time views. Unlike the activity, it has no back button, changes no title on selection and
 * does not report the start of a session.
 */
package com.dorlebex.hitfit.homepage.sportgps;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitfit.base.HitfitBaseFragment;
import com.dorlebex.hitfit.command.GpsTotalDataCmd;
import com.dorlebex.hitfit.ui.ActivityChangeDialog;
import com.dorlebex.hitfit.ui.SportTypeLayout;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.juowatch.R;

import java.util.Map;

import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.imp.SoftException;
import org.aiven.framework.model.controlMode.interf.INotification;

public class GPSSportFragment extends HitfitBaseFragment implements View.OnClickListener, SportTypeLayout.OnSelectListener {

    @BindView(R.id.start_sport)
    TextView start_sport;
    @BindView(R.id.sport_count)
    TextView sport_count;
    @BindView(R.id.sport_time)
    TextView sport_time;
    @BindView(R.id.sport_pace)
    TextView sport_pace;
    @BindView(R.id.iv_show_list)
    ImageView ivShowList;
    ActivityChangeDialog changeDialog;
    @BindView(R.id.sport_type)
    SportTypeLayout sport_type;
    /**
     * Remembered so that onResume asks again for the type last picked; it starts at 1.
     */
    int sportTypeIndex = 1;//1:run /2:walk

    /**
     * Same parsing as the activity. The Map needs an Integer under PrefKeys.lookupKey and Doubles
     * under TIME and PACE, or the casts throw. TIME is truncated before integer division, so 200.0
     * shows 3.
     */
    private void update_total_data(INotification pINotification) {
        Map map = (Map) pINotification.getObj();
        int count = (int) map.get(PrefKeys.lookupKey);
        double time = (double)map.get("TIME");
        double aveoublePace = (double)map.get("PACE");
        sport_count.setText(""+count);
        sport_pace.setText(""+ DateUtils.formatMinutesSeconds(HitFitUtils.roundDoubleOr(aveoublePace, 2, 0) * 60));
        sport_time.setText(""+(int)time/60);
    }

    /**
     * Called from onCreateView after bind, because it dereferences the bound views; getActivity()
     * is available at that point for building the dialog.
     */
    private void initListeners() {
        start_sport.setOnClickListener(this);
        if(changeDialog == null) {
            changeDialog = new ActivityChangeDialog(getActivity());
        }
        ivShowList.setOnClickListener(this);
        sport_type.setListener(this);
    }

    @Override
    public void initView(View root, Bundle mPsv) {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.start_sport:
                // checkGooglePlayService shows its own toast on failure, and in that case no
                // session starts.
                if(!checkGooglePlayService()){

                }else {

                    intent = new Intent(getActivity(), ShowGPSAct.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // The id passed to ShowGPSAct is read from the layout, not from
                    // sportTypeIndex.
                    intent.putExtra("sportId", sport_type.getIndex());
                    startActivity(intent);
                }
                break;
            case R.id.iv_show_list:
                startActivity(new Intent(getActivity(), ShowGPSListAct.class));
                break;
        }
    }

    public boolean checkGooglePlayService() {
        int result = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(HitFitApplication.sharedInstance());
        // 0 equals ConnectionResult.SUCCESS; any other status shows the toast and returns false.
        if(result==0){
            return true;
        }else{
            Toast.makeText(getActivity(), getResources().getString(R.string.not_Google_service), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root returned is the freshly inflated gps_fragment layout, which replaces the view
        // from super. attachToRoot is false because the fragment manager adds the returned view to
        // container itself.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        v = inflater.inflate(R.layout.gps_fragment, container, false);
        // The inflated root is passed in because a fragment has no content view of its own for
        // ButterKnife to search.
        ButterKnife.bind(this, v);
        initListeners();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requests totals whenever the fragment resumes, using the last selected type.
        sendNotification(new Notification("CMD_GPS_TOTAL_DATA", mediatorName, sportTypeIndex));
    }

    @Override
    public void onSelect(int index) {
        sportTypeIndex = index;
        // Only stores the index and requests its totals; there is no title to update here.
        sendNotification(new Notification("CMD_GPS_TOTAL_DATA",mediatorName,index));
    }


    @Override
    public String[] listNotificationInterests() {
        // RES_PROJECT_PUBLIC is listed, but only RES_GPS_TOTAL_DATA is handled.
        return new String[]{
                "RES_GPS_TOTAL_DATA", "RES_PROJECT_PUBLIC"
        };
    }

    @Override
    public void handNotification(INotification pINotification) {
        if ("RES_GPS_TOTAL_DATA".equals(pINotification.getName())) {
            update_total_data(pINotification);
        }
    }

    @Override
    public void handleException(SoftException exception) {

    }

    @Override
    public void registNotifications() {
        registNotification("CMD_GPS_TOTAL_DATA", new GpsTotalDataCmd());
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_GPS_TOTAL_DATA");
    }
}
