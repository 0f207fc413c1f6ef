package com.dorlebex.hitfit.controller;

import android.content.Intent;
import android.util.Log;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.mediatek.wearable.Controller;

import java.util.HashSet;

/**
 * The watch-to-phone pipe for the pedometer protocol. The watch answers on the receiver tag
 * "kct_pedometer"; each line it sends (e.g. "GET,10,...", "SET,40,1", "RET,SET,...") is put into
 * the app's frame "kct_pedometer 0 0 <len> <line>" and broadcast as
 * ACTOIN_QUERY_SMARTWATCH_SYNC_DATA, which MainService hands to WatchCmdDispatcher.onReplyData.
 */
public class SportDataController extends Controller {
    private static final String TAG = "SportDataController";
    private static final String RECEIVER_TAG = "kct_pedometer";
    private static final String ACTION_SYNC_DATA = "com.dorlebex.hitfit.ACTOIN_QUERY_SMARTWATCH_SYNC_DATA";
    private static final String EXTRA_DATA = "EXTRA_DATA";
    private static SportDataController instance;

    private SportDataController() {
        super(TAG, 9);
        HashSet<String> tags = new HashSet<String>();
        tags.add(RECEIVER_TAG);
        setReceiverTags(tags);
    }

    public static synchronized SportDataController getInstance() {
        if (instance == null) {
            instance = new SportDataController();
        }
        return instance;
    }

    /**
     * data is one line of the watch's payload. The frame puts four fields before it, which is
     * where onReplyData looks for the payload; the length counts the payload's bytes.
     */
    @Override
    public void onReceive(byte[] data) {
        super.onReceive(data);
        if (data == null || data.length == 0) {
            return;
        }
        String line = new String(data).trim();
        String frame = RECEIVER_TAG + " 0 0 " + line.getBytes().length + " " + line;
        Log.d(TAG, "onReceive: " + frame);
        HitFitApplication context = HitFitApplication.getInstance();
        Intent intent = new Intent(ACTION_SYNC_DATA);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_DATA, frame.getBytes());
        context.sendBroadcast(intent);
    }
}
