/*
 * Carries one user feedback report: user id, device model and firmware, contact details, country,
 * operating system, app name and version, and a free-text description. It is filled either through
 * the full constructor or through the setters. toString or toStringNoUid then turns it into a
 * JSON-style object, and both pass the description through escapeJson. It is Serializable so it
 * can be handed between components.
 */
package com.dorlebex.hitcommon.entity;

import java.io.Serializable;

public class FeedbackContextEntity implements Serializable {
    private int Uid; // 用户ID
    private String Band_name; // 型号
    private String Firm_ver; // 固件版本
    private String Email; // 邮箱
    private String Country; // 国家
    private String Phone; // 手机
    private String OS; // 操作系统
    private String App_name; // 名称
    private String App_ver; // APP版本
    private String Description;





    public String getApp_name() {
        return App_name;
    }

    public String getApp_ver() {
        return App_ver;
    }

    public String getBand_name() {
        return Band_name;
    }

    public String getCountry() {
        return Country;
    }

    public String getDescription() {
        return Description;
    }

    public String getEmail() {
        return Email;
    }

    public String getFirm_ver() {
        return Firm_ver;
    }

    public String getOS() {
        return OS;
    }

    public String getPhone() {
        return Phone;
    }

    public int getUid() {
        return Uid;
    }

    public void setApp_name(String app_name) {
        App_name = app_name;
    }

    public void setApp_ver(String app_ver) {
        App_ver = app_ver;
    }

    public void setBand_name(String band_name) {
        Band_name = band_name;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFirm_ver(String firm_ver) {
        Firm_ver = firm_ver;
    }

    public void setOS(String OS) {
        this.OS = OS;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setUid(int uid) {
        Uid = uid;
    }

    public FeedbackContextEntity(int uid, String band_name, String firm_ver, String email, String country, String phone, String OS, String app_name, String app_ver, String description) {
        Uid = uid;
        Band_name = band_name;
        Firm_ver = firm_ver;
        Email = email;
        Country = country;
        Phone = phone;
        this.OS = OS;
        App_name = app_name;
        App_ver = app_ver;
        Description = description;
    }

    public FeedbackContextEntity() {
    }

    /**
     * Uid is written as a bare number and every string field is wrapped in double quotes. Only
     * Description is escaped. A null string field, Description included, shows as the quoted word
     * null.
     */
    @Override
    public String toString() {
        return "{" +
                "\"Uid\" :" + Uid +
                ", \"Band_name\" :\"" + Band_name+"\"" +
                ", \"Firm_ver\" : \"" + Firm_ver + "\"" +
                ", \"Email\" :\"" + Email + "\"" +
                ", \"Country\" :\"" + Country + "\"" +
                ", \"Phone\" :\"" + Phone + "\"" +
                ", \"OS\" :\"" + OS + "\"" +
                ", \"App_name\" :\"" + App_name + "\"" +
                ", \"App_ver\" :\"" + App_ver + "\"" +
                ", \"Description\" :\"" + escapeJson(Description) + "\"" +
                "}";
    }

    private static String escapeJson(String s) {
        if (s == null) {
            return "null";
        }
        // Capacity starts at the input length; escapes only make the result longer, and the
        // builder grows as needed.
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }




    /**
     * Builds its output from the same fields, in the same order and with the same escaping, as
     * toString.
     */
    public String toStringNoUid() {
        return "{" +
                "\"Uid\" :" + Uid +
                ", \"Band_name\" :\"" + Band_name+"\"" +
                ", \"Firm_ver\" : \"" + Firm_ver + "\"" +
                ", \"Email\" :\"" + Email + "\"" +
                ", \"Country\" :\"" + Country + "\"" +
                ", \"Phone\" :\"" + Phone + "\"" +
                ", \"OS\" :\"" + OS + "\"" +
                ", \"App_name\" :\"" + App_name + "\"" +
                ", \"App_ver\" :\"" + App_ver + "\"" +
                ", \"Description\" :\"" + escapeJson(Description) + "\"" +
                "}";
    }

}
