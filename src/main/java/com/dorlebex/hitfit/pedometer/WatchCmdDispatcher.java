/*
 * Parses the text commands that the watch sends and routes them to app services. onReplyData takes
 * the byte payload of an Intent, drops the first four space-separated tokens and classifies the
 * rest by its leading comma fields. The comma-split fields then go to the handler for that kind.
 * GET, SEND and SET commands also pass through onReceiveCmd, which writes them to a log file and
 * dispatches them by type. Replies go back through PedometerCommand, some delayed on a shared
 * Handler. Non-numeric index fields are read as -1, which every handler ignores.
 */
package com.dorlebex.hitfit.pedometer;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.dorlebex.hitfit.anemograph.device.AnemometerController;
import com.dorlebex.hitfit.mepage.devicesettings.dial.DialManager;
import com.dorlebex.hitfit.service.HFDataSource;
import com.dorlebex.hitfit.service.find_me.FindMeUtil;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.GpsDataSender;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.LogWriter;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.hitfit.watches.DeviceDispatcher;
import com.dorlebex.hitfit.watches.dial.DialSender;

import java.util.Arrays;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.model.controlMode.imp.Notification;

public class WatchCmdDispatcher {

    private static WatchCmdDispatcher instance;

    // 4 = GET, 5 = RET,SET, 6 = SEND, 8 = PS,SET, 7 = SET, 0 = unknown
    private int parseCmdType(String string) {
        int type = 0;
        // Needs at least two comma fields, so "GET" alone yields 0, as does "RET" or "PS" not
        // followed by "SET".
        if (!string.isEmpty()) {
            String[] values = string.split(",");
            if (values.length > 1) {
                if (values[0].equals("GET")) {
                    type = 4;
                } else if (values[0].equals("RET") &&
                        values[1].equals("SET")) {
                    type = 5;
                } else if (values[0].equals("SEND")) {
                    type = 6;
                } else if (values[0].equals("PS") &&
                        values[1].equals("SET")) {
                    type = 8;
                } else if (values[0].equals("SET")) {
                    type = 7;
                }
            }
        }
        return type;
    }

    public static WatchCmdDispatcher getInstance() {
        if (instance == null) {
            instance = new WatchCmdDispatcher();
        }
        return instance;
    }

    // returns -1 when the field is not a number
    private static int parseIndex(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }


    private void forwardToWatch(String data, int type, HitFitApplication context) {
        DeviceDispatcher.dispatchSimpleData(data, type, context);
    }



    /**
     * Built on the thread that first creates the dispatcher; all delayed replies and notifications
     * run on that thread's looper.
     */
    Handler handler = new Handler();

    /**
     * Broadcasts code 19 one second after device-type data has been dispatched.
     */
    private void scheduleWatchNotify() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", " ",
                        19,
                        ""));
            }
        }, 1000L);
    }

    /**
     * Echoes the given text with response kind 2; for RET,SET and PS,SET replies, onReplyData
     * passes the whole raw reply, including the leading tokens, not just the command.
     */
    private void sendSetCmd(String data) {
        if (!data.isEmpty()) {
            PedometerCommand.getInstance().sendResponse(2, data);
        }
    }

    /**
     * splits[1] picks the setting and splits[2] holds its value; fewer than three fields or an
     * unknown index does nothing. For example, "SET,14,1" opens the camera with state 1 and
     * replies "RET,SET,14,1".
     */
    private void handleSetData(String[] splits) {
        Log.d("ContentValues", "ReceiveSetData: " + Arrays.toString(splits));
        if (splits != null && splits.length >= 3) {

            int cmd = parseIndex(splits[1]);
            switch (cmd) {
                case 10:
                    HFDataSource.getIntance().getDataWithWatchSet(splits[2]);
                    break;
                case 14:
                    int cameraState = parseIndex(splits[2]);
                    // A non-numeric camera state skips both the camera call and the reply.
                    if (cameraState < 0) {
                        break;
                    }
                    HFDataSource.getIntance().openOrCloseCamera(cameraState);
                    PedometerCommand.getInstance().sendResponse(2, "RET,SET,14" + "," + splits[2]);
                    break;
                case 35:
                    HFDataSource.getIntance().setUnits(splits[2]);
                    break;
                case 40:
                    FindMeUtil.getInstance().setCmd(true);
                    HFDataSource.getIntance().openFindingPhone(splits);
                    break;
                // Cases 42, 43 and 44 switch the anemometer to modes 1, 2 and 3 when the value is
                // "1"; any other value sets mode 0.
                case 42:
                    if(splits[2].equals("1"))
                        AnemometerController.getInstance().setMode(1);
                    else
                        AnemometerController.getInstance().setMode(0);
                    break;
                case 43:
                    if(splits[2].equals("1"))
                        AnemometerController.getInstance().setMode(2);
                    else
                        AnemometerController.getInstance().setMode(0);
                    break;
                case 44:
                    if(splits[2].equals("1"))
                        AnemometerController.getInstance().setMode(3);
                    else
                        AnemometerController.getInstance().setMode(0);
                    break;
                case 45:
                    HFDataSource.getIntance().setTimeFormats(splits[2]);
                    break;
            }
        }
    }


    /**
     * Logs every command with a timestamp to "hitfit.txt" before validating it, so empty input is
     * logged too. It returns null for null or empty text, or for fewer than two fields.
     */
    private String[] splitCmd(String string, int type) {
        Log.d("ContentValues", "ReceiveCmdwithUI: string=" + string+"; type="+type);
//       写入log文件
        LogWriter.writeLogFile("Sync:"+DateUtils.formatMillis(System.currentTimeMillis(),"yyyyMMdd HH:mm:ss")+" ---> "+string,"hitfit.txt");
        if (string == null || string.isEmpty()) {
            return null;
        }

        String[] splits = string.split(",");
        if (splits.length < 2) {
            return null;
        }
        return splits;
    }

    /**
     * Handles SEND commands: index 11 replies sendReply(11, ""), while any other non-negative
     * index with at least four fields replies with code 13. For example, "SEND,5,x,y" gives
     * sendReply(13, ",x,y").
     */
    private void handleSetCmd(String[] splits) {
        int cmd = parseIndex(splits[1]);
        if (cmd < 0) {
            return;
        }
        if (cmd == 11) {
            PedometerCommand.getInstance().sendReply(11, "");
        } else if (splits.length > 3) {
            PedometerCommand.getInstance().sendReply(13, "," + splits[2] + "," + splits[3]);
        }
    }

    /**
     * Handles GET commands. Indexes 1–4 use sendReturn. Indexes 10, 12, 14, 15, 16 and 19 echo the
     * index. Indexes 11 and 13 echo two extra fields if present. Index 18 needs five fields and
     * replies after 1000 ms. Any other index, including -1, is ignored.
     */
    private void handleCmdByType(String[] splits) {
        final int type = parseIndex(splits[1]);
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
                PedometerCommand.getInstance().sendReturn(type);
                break;

            case 10:
            case 12:
            case 14:
            case 15:
            case 16:
            case 19:
                PedometerCommand.getInstance().sendResponse(1, "" + type);
                break;
            case 11:
            case 13:
                if (splits.length > 3) {
                    PedometerCommand.getInstance().sendResponse(1,
                            type + "," + splits[2] + "," + splits[3]);
                }
                break;
            case 18:
                if (splits.length > 4) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PedometerCommand.getInstance().sendResponse(1,
                                    "18," + splits[2] + "," + splits[3] + "," + splits[4]);
                        }
                    }, 1000L);
                }
                break;
            default:
                break;
        }
    }

    /**
     * splits[3] is the total and splits[4] the count done; equal values signal completion.
     * Otherwise the integer percentage is computed, e.g. total 8 and done 3 give 300/8 = 37. Parse
     * errors and a zero total are caught and printed.
     */
    private void handleProgress(String[] splits) {
        try {
            if (splits[3].equals(splits[4])) {
                GpsDataSender.getInstance().notifyUpdate();
            } else {
                int progress = Integer.parseInt(splits[4]) * 100 / Integer.parseInt(splits[3]);
                GpsDataSender.getInstance().notifyFixCount(progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The "EXTRA_DATA" bytes are decoded with the platform default charset; a reply with fewer
     * than five tokens leaves cmd empty, so it is only logged.
     */
    public void onReplyData(Intent intent) {
        String cmd = "";
        byte[] data = intent.getByteArrayExtra("EXTRA_DATA");
        String replyData = new String(data);
        Log.d("dorlebex1", "replyData: " + replyData);
        String[] splits = null;
        if (!replyData.isEmpty()) {
            // the command payload starts at the fifth space-separated token
            String[] tokens = replyData.split(" ");
            if (tokens.length >= 5) {
                String payload = "";
                // Rejoining with single spaces keeps any spaces inside the payload; the substring
                // removes the one trailing space, e.g. "a b c d GET,1" gives "GET,1".
                for (int i = 4; i < tokens.length; i++) {
                    payload += tokens[i] + " ";
                }
                cmd = payload.substring(0, payload.length() - 1);
            }
            splits = cmd.split(",");
        }

        // RET,SET and PS,SET echo the full raw reply. PS,SET stores it through setPSByData first.
        // Type 0 does nothing beyond the log.
        switch (parseCmdType(cmd)) {
            case 4:
                onReceiveCmd(cmd, 4);
                handleCmdByType(splits);
                break;
            case 5:
                sendSetCmd(replyData);
                onSetReturn(splits);
                break;
            case 6:
                onReceiveCmd(cmd, 6);
                handleSetCmd(splits);
                break;
            case 7:
                Log.e("RemoteCamera", "" + splits);
                onReceiveCmd(cmd, 7);
                break;
            case 8:
                HFDataSource.getIntance().setPSByData(splits);
                sendSetCmd(replyData);
                break;
        }
        Log.d("ContentValues", "replyData: " + replyData);

    }

    /**
     * GET index 0 carries the device type, followed by a notification after 1 s. Any other numeric
     * GET index is checked, dispatched as a data change, and followed by a device check after 3 s.
     * SEND forwards to the watch, and SET goes to handleSetData.
     */
    public void onReceiveCmd(String data, int type) {
        String[] splits = splitCmd(data, type);
        if (splits == null)
            return;

        switch (type) {
            case 4:
                if (splits[1].equals("0")) {
                    Log.d("dorlebex1", "ReceiveData: " + data);
                    DeviceDispatcher.dispatchDeviceType(data, HitFitApplication.getInstance());
                    scheduleWatchNotify();
                } else {
                    int dataType = parseIndex(splits[1]);
                    if (dataType < 0) {
                        break;
                    }
                    HFDataSource.getIntance().checkData(splits);
                    DeviceDispatcher.dispatchDataChange(data, dataType, true, HitFitApplication.getInstance());
                    scheduleDeviceCheck();
                }
                break;
            case 7:
                handleSetData(splits);
                break;
            case 6:

                Log.d("ContentValues", "ReceiveCmdSend: " + data);
                int sendType = parseIndex(splits[1]);
                if (sendType < 0) {
                    break;
                }
                forwardToWatch(data, sendType, HitFitApplication.getInstance());
                break;
        }

    }

    /**
     * Fields come from the command, e.g. "RET,SET,20,total,done,…" reports progress. A reply with
     * eight or more fields reaches both the dial reply handler and notification 1048659, whatever
     * its index.
     */
    public void onSetReturn(String[] splits) {
        if (splits.length > 5 && splits[2].equals("20")) {
            handleProgress(splits);
        }
        Log.i("ContentValues", "receiveSetRet: " + Arrays.toString(splits));
        if (splits.length >= 8 || (splits.length > 2 && splits[2].equals("31"))) {
            if ("com.dorlebex.juowatch".startsWith("com.dorlebex.hitfit") ||
                    "com.dorlebex.juowatch".startsWith("")) {
                Log.d("dorlebex1", "receive set ret Watch Face\t " + "commandIndex = " + splits.toString());
                DialManager.getInstance().handleReply(splits);
            } else {
                DialSender.getInstance().onReceiveResult(splits);
            }
        }
        if (splits.length >= 8 || (splits.length > 2 && splits[2].equals("40"))) {
            Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "",
                    1048659, null));
        }
    }

    /**
     * Broadcasts code 11 and refreshes the DeviceConfig time 3 s after each data GET; every such
     * GET schedules another run.
     */
    private void scheduleDeviceCheck() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", " ",
                        11,
                        " "));
                DeviceConfig.getInstance().refreshTime();
            }

        }, 3000L);

    }

}
