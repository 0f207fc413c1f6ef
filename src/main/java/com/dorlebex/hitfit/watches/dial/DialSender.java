/*
 * Uploads a custom watch face as a batch of "SET,31" text commands and tracks the watch's replies.
 * sendImage waits until no batch is in progress, rebuilds the command list from the five images of
 * a DialImage and calls sendAllCommands. That method sends every command, reports progress to
 * listeners and polls until all replies succeed or 15 seconds pass. onReceiveResult matches each
 * reply to its command and records the outcome that checkResult reads, while the busy flag links
 * the wait in sendImage with the send loop.
 */
package com.dorlebex.hitfit.watches.dial;

import android.text.TextUtils;
import android.util.Log;

import com.dorlebex.hitfit.listener.ControlListener;
import com.dorlebex.hitfit.mepage.devicesettings.PersonalizedDialAct;
import com.dorlebex.hitfit.service.HFDataSource;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.watches.constanst.ImageTypeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

public class DialSender {
    private TimerTask timeoutTask = null;
    List<ControlListener> listeners = new ArrayList<>();
    /**
     * Each entry holds "CMD_COMMAND" (the full text to send) and "CMD_COMMAND_RET" (the fields a
     * reply must echo). Once a reply arrives, it also holds "CMD_COMMAND_RESULT" as a Boolean.
     */
    private List<HashMap<String, Object>> commands = new ArrayList<>();
    private static DialSender instance = null;
    /**
     * True from the start of sendAllCommands until it finishes; volatile so that the wait loop in
     * sendImage sees changes made on another thread.
     */
    private volatile boolean busy = false;

    public static DialSender getInstance() {
        if (instance == null) {
            instance = new DialSender();
        }
        return instance;
    }

    private void notifyProgress(int progress) {

        // Exceptions thrown by listeners are caught and printed, so a failing listener does not
        // stop the upload.
        try {
            if (listeners != null && listeners.size() > 0) {
                for (ControlListener listener : listeners) {
                    if (listener != null)
                        listener.onStateChange(progress);
                    else
                        listeners.remove(listener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void addImageCommands(DialImage dial, ImageTypeEnum imageType) {
        // Full command is "SET,31,<dialId>,<type>,<count>,<index>,<len>,<data>", with index
        // counting from 1 within one image; the reply key drops length and data. Example: dial 5
        // with a 4500-byte image gives three commands, with index 1, 2 and 3 of count 3 and
        // lengths 2000, 2000 and 500.
        String command = "SET,31," + dial.getDialId() + ",";
        List<HashMap<String, Object>> packets = dial.getPackets(imageType);
        if (packets != null && packets.size() > 0) {
            Log.i("DialUtil", "generateCommands add command :" + packets.size());
            int count = packets.size();
            int index = 0;
            for (HashMap<String, Object> p : packets) {
                HashMap<String, Object> cmd = new HashMap<>();
                String newCommand = command + imageType.value() + "," + (count) + "," + (++index) + "," + p.get("DIAL_DATA_LEN") + "," + (p.get("DITAL_DATA_DATA"));
                String resultCommand = command + imageType.value() + "," + (count) + "," + (index);
                Log.i("DialUtil", "generateCommands add command :" + newCommand);
                cmd.put("CMD_COMMAND", newCommand);
                cmd.put("CMD_COMMAND_RET", resultCommand);
                commands.add(cmd);
            }
        }

    }

    private void generateCommands(DialImage dial) {
        // Cleared first so that replies from an earlier upload cannot match this batch. Images are
        // queued in the order preview, background, hour, minute, second, and any image without
        // packets is skipped.
        commands.clear();
        addImageCommands(dial, ImageTypeEnum.PREVIEW);
        addImageCommands(dial, ImageTypeEnum.BACKGROUND);
        addImageCommands(dial, ImageTypeEnum.HOUR);
        addImageCommands(dial, ImageTypeEnum.MIN);
        addImageCommands(dial, ImageTypeEnum.SEC);
    }

    private void notifyFinished() {

        try {
            if (listeners != null && listeners.size() > 0) {
                for (ControlListener listener : listeners) {
                    if (listener != null)
                        listener.onReset();
                    else
                        listeners.remove(listener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns 2 (still waiting) when the list is empty or the first unsettled command has no reply
     * yet. Returns 0 when a failure comes before any pending command, and 1 only when every
     * command has a true result.
     */
    private int checkResult() {
        if (commands.size() == 0)
            return 2;
        for (HashMap<String, Object> cmd : commands) {
            if (cmd.get("CMD_COMMAND_RESULT") != null) {
                if (!(Boolean) cmd.get("CMD_COMMAND_RESULT"))
                    return 0;
            } else {
                return 2;
            }
        }
        return 1;

    }

    public void addListener(ControlListener listener) {
        if (listener == null)
            return;
        listeners.add(listener);
    }


    /**
     * The task is run directly with run(), not scheduled, so the wait, build and send all happen
     * on the caller's thread, and this method blocks until sendAllCommands returns.
     */
    public void sendImage(final DialImage image) {

        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                long now = Calendar.getInstance().getTimeInMillis();
                // Waits in 100 ms steps for a batch in progress to finish; after 15 s it gives up
                // without sending this image.
                while (busy) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    long elapsed = Calendar.getInstance().getTimeInMillis() - now;
                    if (elapsed > 15000) {
                        Log.i("DialUtil", "sendCommands: timeout1" + elapsed);
                        return;
                    }
                }
                Log.d("DialUtil", "run: "+Calendar.getInstance().getTimeInMillis());
                generateCommands(image);
                try {
                    sendAllCommands();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timeoutTask.run();

    }


    /**
     * Requires at least 8 fields. Fields 1 to 6 repeat the command's _RET form, and field 7 equal to
     * "1" counts as success; the result is kept on that command for checkResult.
     */
    public void onReceiveResult(String[] result) {
        Log.i("DialUtil", "onReceiveRet: " + Arrays.toString(result));
        // Arrays.copyOfRange(result, 1, 7) takes six fields, which lines up with the six
        // comma-separated fields of "CMD_COMMAND_RET".
        String ret = TextUtils.join(",", Arrays.copyOfRange(result, 1, 7));
        for (HashMap<String, Object> cmd : commands) {
            if (ret.equals(cmd.get("CMD_COMMAND_RET")))
                cmd.put("CMD_COMMAND_RESULT", result[7].equals("1"));
        }
        // Any single reply with "1" cancels the animation and notifies listeners, whether or not
        // the other commands have replied.
        PersonalizedDialAct act = new PersonalizedDialAct();
        if (result[7].equals("1")) {
            Log.i("DialUtil", "onReceiveRet: success");
            act.cancelAnimation();
            notifyFinished();
        } else {
            Log.i("DialUtil", "onReceiveRet: fail");
        }
    }

    public void sendAllCommands(){
        // busy is set before the empty-list check, and that path clears it again, so sendImage
        // never waits on an empty batch.
        synchronized ("PROCESS_LOCK") {
            busy = true;
        }
        if (commands == null || commands.size() <= 0) {
            busy = false;
            return;
        }
        long now = Calendar.getInstance().getTimeInMillis();
        int count = 0;
        // All commands are written back to back before any reply is checked. Progress is count *
        // 100 / size with integer division; for example, 3 commands report 33, 66 and 100.
        for (HashMap<String,Object> cmd:commands){
            if (count < commands.size())
                count++;
            String command = (String) cmd.get("CMD_COMMAND");
            if (!HitFitUtils.isNullOrEmpty(command)){
                notifyProgress(count * 100 / commands.size());
                HFDataSource.getIntance().sendDialCmd(command);
            }
        }
        // Polls every 300 ms. A failed command (checkResult 0) does not end the loop, so the only
        // exits are full success or 15 s after sending began.
        do {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (checkResult()==1){
                Log.i("DialUtil", "sendCommands: success");
                synchronized ("PROCESS_LOCK") {
                    busy = false;
                }
                break;
            }
            long elapsed = Calendar.getInstance().getTimeInMillis()-now;
            if (elapsed>15000){
                Log.i("DialUtil", "sendCommands: timeout2"+elapsed);
                synchronized ("PROCESS_LOCK") {
                    busy = false;
                }
                break;
            }
        }while (true);
    }

}
