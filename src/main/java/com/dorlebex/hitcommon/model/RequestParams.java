package com.dorlebex.hitcommon.model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Fields of a signed API request. toString gives the form body the API reads: method, time,
 * auth (the signature) and content (the data).
 */
public class RequestParams {
    private String method;
    private Long time;
    private String sign;
    private String data;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "method=" + encode(method)
                + "&time=" + encode(time == null ? null : String.valueOf(time))
                + "&auth=" + encode(sign)
                + "&content=" + encode(data);
    }

    // URL-encodes a form value; null becomes an empty value.
    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
