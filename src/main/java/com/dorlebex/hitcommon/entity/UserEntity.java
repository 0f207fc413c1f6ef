package com.dorlebex.hitcommon.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's profile as uploaded to the server. toString gives the JSON the upload sends; each key
 * is the field name.
 */
public class UserEntity {
    private int Uid;            // 用户ID
    private String Avatar;
    private String WeiboId;
    private String WechatId;    // 微信号
    private String CallName;
    private int Gender;
    private int BirthDate;      // yyyyMMdd
    private int Height;
    private int Weight;
    private String Imei;
    private String Sys;
    private String App;

    public UserEntity(int uid, String avatar, String weiboId, String wechatId, String callName, int gender, int birthDate, int height, int weight, String imei, String sys, String app) {
        Uid = uid;
        Avatar = avatar;
        WeiboId = weiboId;
        WechatId = wechatId;
        CallName = callName;
        Gender = gender;
        BirthDate = birthDate;
        Height = height;
        Weight = weight;
        Imei = imei;
        Sys = sys;
        App = app;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("Uid", Uid);
            json.put("Avatar", Avatar);
            json.put("WeiboId", WeiboId);
            json.put("WechatId", WechatId);
            json.put("CallName", CallName);
            json.put("Gender", Gender);
            json.put("BirthDate", BirthDate);
            json.put("Height", Height);
            json.put("Weight", Weight);
            json.put("Imei", Imei);
            json.put("Sys", Sys);
            json.put("App", App);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
