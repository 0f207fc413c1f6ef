/*
 * Lists recorded GPS workouts and opens one when it is tapped. initView first sets an adapter over
 * an empty list, then sends CMD_GPS_TOTAL_LIST_DATA, for which registNotifications registers a
 * GpsTotalListCmd. A RES_GPS_TOTAL_LIST_DATA reply reaches handNotification, which hands its
 * payload to the handler. The handler replaces dataList and builds a new adapter over it. Because
 * the click handler indexes dataList, the list and the adapter are replaced together.
 */
package com.dorlebex.hitfit.homepage.sportgps;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitfit.adapter.GpsTrackAdapter;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.command.GpsTotalListCmd;
import com.dorlebex.hitfit.model.TbV3GpsTotalModel;
import com.dorlebex.juowatch.R;

import java.util.ArrayList;
import java.util.List;

import org.aiven.framework.model.controlMode.imp.Notification;
import org.aiven.framework.model.controlMode.interf.INotification;

public class ShowGPSListAct extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.lv_show_list)
    ListView lvShowList;

    /**
     * Starts empty so the list view has a working adapter before any reply arrives.
     */
    List<TbV3GpsTotalModel> dataList = new ArrayList<>();

    GpsTrackAdapter adapter;


    @BindView(R.id.gps_data_list_frame_layout)
    RelativeLayout relativeLayout;

    /**
     * Built as a field while the activity is constructed, so handleMessage runs on the main
     * thread, where views may be changed.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // The payload must be a List of TbV3GpsTotalModel, which becomes both the click source
            // and the adapter data.
            dataList = (List<TbV3GpsTotalModel>) msg.obj;
            // With no records, the list is hidden and the empty-state layout is shown; the adapter
            // is still replaced below.
            if (dataList.size() == 0) {
                lvShowList.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
            }
            adapter = new GpsTrackAdapter(ShowGPSListAct.this, dataList);
            lvShowList.setAdapter(adapter);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_gps_list);

        // Must run before initView, which uses the bound list and back button.
        ButterKnife.bind(this);

        initView();
    }

    public void initView()
    {
        adapter = new GpsTrackAdapter(ShowGPSListAct.this, dataList);
        lvShowList.setAdapter(adapter);
        lvShowList.setOnItemClickListener(this);
        // Sent after the adapter and click listener are set, so a reply updates a list that is
        // already wired.
        sendNotification(new Notification("CMD_GPS_TOTAL_LIST_DATA", mediatorName, false));
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(ShowGPSListAct.this, GpsRecordAct.class);
        // position indexes the same list the adapter shows. Passing the model as an extra requires
        // it to be Serializable or Parcelable.
        intent.putExtra("model", dataList.get(position));
        startActivity(intent);
    }


    @Override
    public void removeNotifications()
    {
        removeNotification("CMD_GPS_TOTAL_LIST_DATA");
    }


    @Override
    public void registNotifications()
    {
        registNotification("CMD_GPS_TOTAL_LIST_DATA", new GpsTotalListCmd());
    }

    @Override
    public void handNotification(INotification notification)
    {
        if ("RES_GPS_TOTAL_LIST_DATA".equals(notification.getName())) {
            // Only obj is set, because handleMessage reads nothing else from the message.
            Message message = Message.obtain();
            message.obj = notification.getObj();
            handler.sendMessage(message);
        }
    }


    @Override
    public String[] listNotificationInterests()
    {
        return new String[] { "RES_GPS_TOTAL_LIST_DATA", "RES_PROJECT_PUBLIC" };
    }

}
