/*
 * Builds text commands for the pedometer channel and hands them to AlarmController. Each command
 * starts with five space-separated header fields, the last of which carries a character count for
 * the payload that follows. relayBytes splits the text after the fifth space into that header and
 * the payload, then sends them as address and bytes. The send methods differ in how they form the
 * payload (GET, SET, RET or raw) and its count. All of them go through sendCommand on the shared
 * instance.
 */
package com.dorlebex.hitfit.pedometer;

import android.util.Log;

import com.dorlebex.hitfit.controller.AlarmController;
import com.dorlebex.hitfit.data.WatchSyncManager;

import java.util.HashMap;
import java.util.Map;

public class PedometerCommand {

    private static PedometerCommand instance;

    /**
     * Creates the shared instance on the first call; later calls return the same object.
     */
    public static PedometerCommand getInstance() {
        if (instance == null) {
            instance = new PedometerCommand();
        }
        return instance;
    }
   
    /**
     * Only tags 0 to 4, 10 to 17, 19 and 30 map to a command, and any other tag sends nothing. Tag
     * 18 is built by sendQuery with a value instead. The count is 5 for one-digit tags and 6 for
     * two-digit tags, the length of "GET,n".
     */
    public void sendGet(int tag){
        String getCmd = null;
        switch (tag){
            case 0: getCmd = "KCT_PEDOMETER kct_pedometer 0 0 5 GET,0"; break;
            case 1: getCmd = "KCT_PEDOMETER kct_pedometer 0 0 5 GET,1"; break;
            case 2: getCmd = "KCT_PEDOMETER kct_pedometer 0 0 5 GET,2"; break;
            case 3: getCmd = "KCT_PEDOMETER kct_pedometer 0 0 5 GET,3"; break;
            case 4: getCmd = "KCT_PEDOMETER kct_pedometer 0 0 5 GET,4"; break;

            case 10: getCmd = "KCT_PEDOMETER kct_pedometer 0 0 6 GET,10"; break;
            case 11: getCmd = "KCT_PEDOMETER kct_pedometer 0 0 6 GET,11"; break;
            case 12: getCmd = "KCT_PEDOMETER kct_pedometer 0 0 6 GET,12"; break;
            case 13: getCmd = "KCT_PEDOMETER kct_pedometer 0 0 6 GET,13"; break;
            case 14: getCmd = "KCT_PEDOMETER kct_pedometer 0 0 6 GET,14"; break;

            case 15: getCmd = "KCT_PEDOMETER kct_pedometer 0 0 6 GET,15"; break;
            case 16: getCmd = "KCT_PEDOMETER kct_pedometer 0 0 6 GET,16"; break;
            case 17: getCmd = "KCT_PEDOMETER kct_pedometer 0 0 6 GET,17"; break;

            case 19: getCmd = "KCT_PEDOMETER kct_pedometer 0 0 6 GET,19"; break;

            case 30: getCmd = "KCT_PEDOMETER kct_pedometer 0 0 6 GET,30"; break;
            default:break;
        }
        if(getCmd!=null)
            this.sendCommand(getCmd);
    }

    /**
     * The 7 added to the count covers "SET," (4), the comma after the tag (1) and a two-character
     * tag. For example, tag 12 with cmd "ab" gives "SET,12,ab", which is 9 = 2 + 7.
     */
    public void sendSet(int tag, String cmd){
        int bytesLenth = cmd.length()+7;
        String realCmd = "KCT_PEDOMETER kct_pedometer 0 0 "+ bytesLenth +" SET," + tag + "," + cmd;
        getInstance().sendCommand(realCmd);
    }

    /**
     * Synchronized on the shared instance, so concurrent callers relay one whole command at a
     * time.
     */
    public synchronized void sendCommand(String cmd) {
        getInstance().relayBytes(cmd.getBytes());
        Log.d("dorlebex1", "sendCmd: ***** "+cmd);
    }

    public void relayBytes(byte[] bytes){
        try {
            String datas = new String(bytes);
            String datasAddress = new String();
            String pureDatas = "";
            int spaceCount = 0;
            char[] rawDatas = datas.toCharArray();
            // Characters up to and including the fifth space form the header passed as the
            // address, and every later character, spaces included, is payload. For example,
            // "KCT_PEDOMETER kct_pedometer 0 0 5 GET,0" splits into the header ending in "5 " and
            // the payload "GET,0".
            for (char c : rawDatas) {
                if (spaceCount ==5) { //前5个空格后面才是数据内容
                    pureDatas += c;
                } else {
                    datasAddress += c;
                    if (c == ' ') {
                        spaceCount++;
                    }
                }
            }

            Log.d("dorlebex1", "sendCmd: "+datas);
            // Any exception while splitting or sending is printed, and the command is dropped
            // without being retried.
            AlarmController.getInstance().send(datasAddress, pureDatas.getBytes(), true, false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, num 12 gives the payload "RET,12" and a count of 6.
     */
    public void sendReturn(int num){
        Log.d("UI", "sendRespoine018: "+num);
        // The length is that of "RET," plus the number's characters.
        String cmd = "KCT_PEDOMETER kct_pedometer 0 0 "+("RET,"+num).length()+" RET,"+num;
        getInstance().sendCommand(cmd);
    }

    /**
     * Tag 2 sends value as the whole payload. Any other tag puts "RET,GET," in front of it, which
     * is the 8 added to the count.
     */
    public void sendResponse(int tag,String value){
        Log.d("UI", "sendResponse: "+value);
        String cmd = (tag==2) ? "KCT_PEDOMETER kct_pedometer 0 0 "+ value.length()+" "+value
                : "KCT_PEDOMETER kct_pedometer 0 0 "+ (value.length()+8)+" RET,GET,"+value;
        getInstance().sendCommand(cmd);
    }

    /**
     * "GET,18," has 7 characters, so value "abc" gives a count of 10.
     */
    public void sendQuery(String value){
        int bytesLength = value.length()+7;
        String cmd = "KCT_PEDOMETER kct_pedometer 0 0 "+bytesLength+" GET,18,"+value;
        getInstance().sendCommand(cmd);
    }

    /**
     * rsp 11 sends the fixed reply "RET,SEND,11" and ignores value. Any other rsp puts value after
     * "RET,SEND,", hence the +9 in the count.
     */
    public void sendReply(int rsp,String value){
        String cmd =( rsp == 11)?"KCT_PEDOMETER kct_pedometer 0 0 11 RET,SEND,11" : "KCT_PEDOMETER kct_pedometer 0 0 " + (value.length() + 9) + " RET,SEND," + value;
        getInstance().sendCommand(cmd);
    }

    /**
     * cmd goes out unchanged as the payload, with its own length as the count.
     */
    public void sendRaw(String cmd){
        int bytesLenth = cmd.length(); // value
        String realCmd = "KCT_PEDOMETER kct_pedometer 0 0 "+ bytesLenth +" " + cmd;
        getInstance().sendCommand(realCmd);
    }

    /**
     * Type 0 sends GET,0 again and does not use data. Any other type queues the map for
     * WatchSyncManager, with "type" fixed at 1, the given type under "value", and data.
     */
    public void notifyData(int type,String data){
        Map<String, Object> map = new HashMap();
        map.put("type", 1);
        map.put("value", type);
        map.put("data", data);
        if (type==0){
            PedometerCommand.getInstance().sendGet(0);
        }else {
            WatchSyncManager.sharedInstance().enqueue(map);
        }
    }
}
