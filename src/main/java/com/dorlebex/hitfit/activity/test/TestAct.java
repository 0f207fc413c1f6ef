/*
 * Debug screen with four buttons and a device list. One button sends a fixed weather text with a
 * changing counter through PedometerCommand, two back up the app database or restore it from a
 * picked file, and one reads stored devices from HtDeviceDao. Database and device work runs on new
 * threads and reports back through a main-thread Handler that shows a toast or refreshes the list.
 * Tapping a device writes it into the session, sets the device type and posts a notification; the
 * picked file path waits in filePath until the restore.
 */
package com.dorlebex.hitfit.activity.test;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitcommon.model.htModel.HtDevice;
import com.dorlebex.hitfit.pedometer.PedometerCommand;
import com.dorlebex.hitfit.base.BaseActivity;
import com.dorlebex.hitfit.db.HtDeviceDao;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.DatabaseBackup;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;
import com.dorlebex.juowatch.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.model.controlMode.imp.Notification;

public class TestAct extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_db_text)
    TextView tvDbText;
    @BindView(R.id.btn_select_db)
    Button btnSelectDb;
    @BindView(R.id.btn_input_db)
    Button btnInputDb;
    @BindView(R.id.btn_output_db)
    Button btnOutputDb;
    @BindView(R.id.ll_db)
    LinearLayout llDb;
    @BindView(R.id.btn_select_device)
    Button btnSelectDevice;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_set_device)
    TextView tvSetDevice;

    /**
     * Index-aligned with deviceIds: the row at position p shows deviceIds[p], and onItemClick
     * reads devices.get(p) for the same row.
     */
    List<HtDevice> devices = new ArrayList<>();

    /**
     * ArrayAdapter keeps a reference to deviceIds itself, so that list must be changed in place
     * (clear and add) rather than replaced for the ListView to see new rows.
     */
    ArrayAdapter deviceAdapter;
    List<String> deviceIds = new ArrayList<>();

    /**
     * Created during construction on the main thread, so worker threads post here to touch views.
     * Message codes: 101 after export, 102 after import, 103 with a device list in obj.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 101:
                case 102:
                    Toast.makeText(TestAct.this, "success.", Toast.LENGTH_SHORT).show();
                    break;
                case 103:
                    // devices is replaced, and deviceIds is cleared and refilled to match it.
                    devices = (List<HtDevice>) msg.obj;
                    deviceIds.clear();
                    for (HtDevice device : devices) {
                        deviceIds.add(device.getDevice_id());
                    }
                    // Must follow the refill and run on the main thread, which this handler
                    // provides.
                    deviceAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    int counter = 0;

    private void sendTestWeather() {
        counter++;
        // Over successive calls counter runs 1, 2, … 49, then 0, and repeats. It is the only changing
        // value in the weather text.
        counter = counter%50;
        // The text is a WEATHER header and a place name separated by ';', followed by five
        // '|'-separated records of comma fields; counter sits in the fifth field of the first
        // record.
        String weather = "WEATHER;"+"shenzhen"+";"+" 5,2018-4-9,18,22,"+counter+",19,101325" +
                "|6,2018-3-3,18,23,4,0,0" +
                "|0,2018-3-4,17,22,3,0,0"+
                "|1,2018-3-5,18,22,4,0,0"+
                "|2,2018-3-6,18,22,4,0,0";

        PedometerCommand.getInstance().sendRaw(weather);
        Log.d("dorlebex2", "Test: "+weather);
    }

    /**
     * Writes the device's id and name into the shared session, picks a device type from its model,
     * then posts the notification. Matching is case-insensitive and the first match wins: a model
     * "sw027" becomes "SW027", which contains "SW02", so it gets DEVICE_SW02 before the "027" test
     * runs. A model containing none of the three substrings falls back to DEVICE_019.
     */
    private void connectDevice(HtDevice device) {
        Session session = HitFitApplication.getInstance().getSession();
        session.setBluetoothDeviceId(device.getDevice_id());
        session.setBluetoothDeviceName(device.getDevice_name());

        if (device.getDevice_model().toUpperCase().contains("SW02")){
            DeviceConfig.getInstance().setDeviceType(DeviceTypeEnum.DEVICE_SW02);
        }else if (device.getDevice_model().toUpperCase().contains("027")){
            DeviceConfig.getInstance().setDeviceType(DeviceTypeEnum.DEVICE_SW027);
        }else if (device.getDevice_model().toUpperCase().contains("029")){
            DeviceConfig.getInstance().setDeviceType(DeviceTypeEnum.DEVICE_G703);
        }
        else{
            DeviceConfig.getInstance().setDeviceType(DeviceTypeEnum.DEVICE_019);
        }

        // Posted last, after the session and device type have been updated.
        Facede.getInstance().sendNotification(new Notification(
                "CMD_PROJECT_PUBLIC", "", 11, ""));
    }

    @OnClick({R.id.btn_select_db, R.id.btn_input_db, R.id.btn_output_db, R.id.btn_select_device})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select_db:
                sendTestWeather();

                break;
            case R.id.btn_input_db:
                // Without a chosen file the picker opens first; onActivityResult keeps the path.
                if (HitFitUtils.isNullOrEmpty(filePath)) {
                    // Request code 10001 is the one onActivityResult checks for; any file type is
                    // offered.
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), 10001);
                    break;
                }
                importDb();
                break;
            case R.id.btn_output_db:
                exportDb();
                break;
            case R.id.btn_select_device:
                loadDevices();
                break;
        }
    }


    /**
     * Reads every stored device off the main thread. Only a non-empty result is posted as message
     * 103, so an empty one leaves the current list on screen.
     */
    private void loadDevices() {
        Log.d("dorlebex1", "selectDevice: ");
        new Thread(new Runnable() {
            @Override
            public void run() {
                List allData = HtDeviceDao.getInstance().getAllData();
                Log.d("dorlebex1", "run: "+allData.size());
                if (allData != null && allData.size() > 0) {
                    Message message = Message.obtain();
                    message.obj = allData;
                    message.what = 103;
                    handler.sendMessage(message);
                }

            }
        }).start();
    }

    /**
     * Backs up the database on a new thread; message 101 is sent once backupDatabaseWithTimestamp
     * returns.
     */
    private void exportDb() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DatabaseBackup databaseBackup = new DatabaseBackup(HitFitApplication.getInstance());
                databaseBackup.backupDatabaseWithTimestamp();
                handler.sendEmptyMessage(101);
            }
        }).start();

    }

    /**
     * filePath is checked again on the worker thread; message 102 is sent either way, so the
     * success toast also appears when no restore ran.
     */
    private void importDb() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DatabaseBackup databaseBackup = new DatabaseBackup(HitFitApplication.getInstance());
                if (!HitFitUtils.isNullOrEmpty(filePath)) {
                    databaseBackup.restoreDatabase(new File(filePath));
                }
                handler.sendEmptyMessage(102);

            }
        }).start();
    }

    /**
     * Set only by onActivityResult; it is null when getPath cannot resolve the picked Uri, which
     * makes the import button open the picker again.
     */
    String filePath;

    /**
     * Resolves a Uri to a file-system path. For content Uris it queries the _data column and
     * returns the first row's value; a null cursor, a missing column or any other exception is
     * swallowed and gives null. For file Uris the Uri's path is returned, and any other scheme
     * gives null.
     */
    public String getPath(final Context context, final Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            final String column = "_data";
            final String[] projection = { column };

            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(column);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                // Runs on every path, including the early return from the first row.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the picker request is used; a cancelled pick leaves filePath as it
        // was.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            filePath = getPath(this, uri);
            tvDbText.setText(filePath);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        ButterKnife.bind(this);

        // Built over deviceIds, so the handler's in-place refill shows up after
        // notifyDataSetChanged.
        deviceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, deviceIds);
        listView.setAdapter(deviceAdapter);
        listView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions beyond devices are ignored, so a row without a matching device does nothing.
        if (position < devices.size()){
            HtDevice device = devices.get(position);
            tvSetDevice.setText(device.getDevice_name() +" "+device.getDevice_id());
            connectDevice(device);
        }
    }
}
