/*
 * Sends signed JSON requests for the leaderboard and friend features through
 * HttpUtil.postSignedRequest. Each request passes a fixed request code and the shared main-looper
 * handler. Replies reaching that handler are sent to every registered ResponseListener along with
 * the request code. Callers register a listener, issue a request, pick their reply out by code,
 * and remove the listener when done. Most requests need a nonzero session uid and return without
 * sending when it is zero.
 */
package com.dorlebex.hitfit.activity.leaderboard;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankRequester {

    private static RankRequester instance;

    public static RankRequester getInstance() {
        if (instance == null) {
            instance = new RankRequester();
        }
        return instance;
    }

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread
     * delivers the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            RankRequester.this.dispatchMessage(msg);
        }
    };

    private void dispatchMessage(Message message) {
        if (message == null)
            return;
        // what 1 is read as a reply, with the request code in arg1 and the body as a String in
        // obj; null or empty bodies are dropped. what -1 is read as a failure with the code in
        // arg1; code 0 is dropped.
        switch (message.what) {
            case -1:
                if (message.arg1 != 0) {
                    notifyError(message.arg1);
                }
                break;
            case 1:
                String data = (String) message.obj;
                if (!HitFitUtils.isNullOrEmpty(data)) {
                    notifyResponse(message.arg1, data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created lazily under the "lock" literal by whichever of the four listener methods runs
     * first.
     */
    List<ResponseListener> listeners;

    /**
     * requestCode is the code the request was posted with, such as 4120 for requestFriendSteps.
     * Listeners must ignore codes that are not theirs.
     */
    public interface ResponseListener {
        void response(int requestCode, String data);
        void error(int requestCode);
    }

    /**
     * Same endpoint as searchUserById, but the caller chooses the code its reply arrives under.
     */
    public void requestFriendSearch(int userId, int code) {
        JSONObject requestJson = new JSONObject();
        if (userId == 0)
            return;
        try {
            requestJson.put("UserID", userId);
            Log.d("dorlebex1", "search by id: " + requestJson);
            HttpUtil.postSignedRequest("friend_req", requestJson.toString(), handler, code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestLikeList() {
        int uid = HitFitApplication.getInstance().getSession().getUid();
        JSONObject requestJson = new JSONObject();
        if (uid == 0)
            return;
        try {
            requestJson.put("UserID", uid);
            Log.d("dorlebex1", "likeList: " + requestJson);
            HttpUtil.postSignedRequest("data_restore", requestJson.toString(), handler, 4112);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void searchUserById(int userId) {
        JSONObject requestJson = new JSONObject();
        if (userId == 0)
            return;
        try {
            requestJson.put("UserID", userId);
            Log.d("dorlebex1", "search id: " + requestJson);
            HttpUtil.postSignedRequest("friend_req", requestJson.toString(), handler, 4113);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendFriendRequestByName(String userName) {
        JSONObject requestJson = new JSONObject();
        try {
            if (HitFitUtils.isNullOrEmpty(userName))
                return;
            requestJson.put("Rank_name", userName);
            HttpUtil.postSignedRequest("friend_req", requestJson.toString(), handler, 4114);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any Exception is caught here, including one from getDeviceId, and is only logged.
     */
    public void sendDeviceInfo() {
        try {
            String imei = ((TelephonyManager) HitFitApplication.getInstance().getSystemService("phone")).getDeviceId();
            JSONObject requestJson = new JSONObject();
            if (HitFitUtils.isNullOrEmpty(imei))
                return;
            requestJson.put("Device", imei);
            Log.d("dorlebex1", "userNameRequest: " + requestJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadStepData(int step, int calories, int distance) {
        int uid = HitFitApplication.getInstance().getSession().getUid();
        String date = DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd");
        JSONObject requestJson = new JSONObject();
        // Nothing is sent only when all three values are zero. UserID and Steps are left out when
        // zero, while Distance and Calorie are always sent. For example, step 0, calories 12 and
        // distance 300 sends Date, Distance 300 and Calorie 12, plus UserID if the session has
        // one.
        if (step == 0 && calories == 0 && distance == 0) {
            return;
        }
        try {
            if (uid != 0) {
                requestJson.put("UserID", uid);
            }
            requestJson.put("Date", date);
            if (step != 0) {
                requestJson.put("Steps", step);
            }
            requestJson.put("Distance", distance);
            requestJson.put("Calorie", calories);
            Log.d("dorlebex1", "dataUpdate: " + requestJson);
            HttpUtil.postSignedRequest("data_update",
                    requestJson.toString(), handler, 4104);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void registerUser(String name) {
        int uid = HitFitApplication.getInstance().getSession().getUid();
        JSONObject requestJson = new JSONObject();
        try {
            // The name is checked before the uid, and both must be set for anything to be sent.
            if (HitFitUtils.isNullOrEmpty(name))
                return;
            requestJson.put("Rank_name", name);
            if (uid == 0)
                return;
            requestJson.put("UserID", uid);
            Log.d("dorlebex1", "registerUser: " + requestJson);
            HttpUtil.postSignedRequest("register_rank",
                    requestJson.toString(), handler, 4097);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestMessages() {
        int uid = HitFitApplication.getInstance().getSession().getUid();
        JSONObject requestJson = new JSONObject();
        if (uid == 0)
            return;
        try {
            requestJson.put("UserID", uid);
            Log.d("dorlebex1", "getMessage: " + requestJson);
            HttpUtil.postSignedRequest("message", requestJson.toString(), handler, 4101);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * uids must be JSON array text. Invalid text throws JSONException, which is logged, and
     * nothing is sent.
     */
    public void requestRankData(String uids) {
        int uid = HitFitApplication.getInstance().getSession().getUid();
        String date = DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd");
        JSONObject requestJson = new JSONObject();
        if (uid == 0)
            return;
        try {
            requestJson.put("UserID", uid);
            if (HitFitUtils.isNullOrEmpty(uids))
                return;
            requestJson.put("List", new JSONArray(uids));
            requestJson.put("Date", date);
            Log.d("dorlebex1", "getDataByFollowing: " + requestJson.toString());
            HttpUtil.postSignedRequest("rank_data",
                    requestJson.toString(), handler, 4100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestRandomFriend() {
        Session session = HitFitApplication.getInstance().getSession();
        int uid = session.getUid();
        String cityId = session.getCityId();
        JSONObject requestJson = new JSONObject();
        if (uid == 0)
            return;
        try {
            requestJson.put("UserID", uid);
            // city is sent only when the session has a nonempty city id.
            if (!HitFitUtils.isNullOrEmpty(cityId)) {
                requestJson.put("city", cityId);
            }
            Log.d("dorlebex1", "randFriend: " + requestJson);
            HttpUtil.postSignedRequest("rand_friend",
                    requestJson.toString(), handler, 4098);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestFriendSteps(int userId) {
        JSONObject requestJson = new JSONObject();
        if (userId == 0)
            return;
        try {
            requestJson.put("UserID", userId);
            HttpUtil.postSignedRequest("friend_step",
                    requestJson.toString(), handler, 4120);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * userId is sent as TargetID and type as Type. A zero in the session uid, userId or
     * type means nothing is sent.
     */
    public void sendLike(int userId, int type) {
        int uid = HitFitApplication.getInstance().getSession().getUid();
        String date = DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd");
        JSONObject requsetJson = new JSONObject();
        if (uid == 0)
            return;
        try {
            requsetJson.put("UserID", uid);
            // The checks come between the puts, so an early return drops a half-built object that
            // is never posted.
            if (userId == 0)
                return;
            requsetJson.put("TargetID", userId);
            if (type == 0)
                return;
            requsetJson.put("Type", type);
            requsetJson.put("Date", date);
            Log.d("dorlebex1", "followUser: " + requsetJson);
            HttpUtil.postSignedRequest("like",
                    requsetJson.toString(), handler, 4099);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void notifyError(int requestCode) {
        // Synchronizes on an interned string literal, so it shares one monitor with every other
        // block that locks "lock". A listener added twice is called twice per event.
        synchronized ("lock") {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            for (ResponseListener listener : listeners) {
                listener.error(requestCode);
            }
        }
    }

    public void notifyResponse(int requestCode, String data) {
        synchronized ("lock") {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            for (ResponseListener listener : listeners) {
                listener.response(requestCode, data);
            }
        }
    }

    public void addListener(ResponseListener listener) {
        synchronized ("lock") {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            // Duplicates are kept, and each removeListener call removes one occurrence.
            listeners.add(listener);
        }
    }

    public void removeListener(ResponseListener callback) {
        synchronized ("lock") {
            if (listeners == null)
                return;
            // A null callback, or none registered yet, is ignored.
            if (callback != null) {
                listeners.remove(callback);
            }
        }
    }
}
