/*
 * Error logging helper that tags each message with a class, method and line taken from a
 * StackTraceElement, and hands the message to the pluggable sink h instead of Log.e when h is set.
 */
package com.lidroid.xutils.a;

import android.text.TextUtils;
import android.util.Log;

public class b {
    /**
     * Optional tag prefix; when non-empty, tags read prefix:tag.
     */
    public static String a = "";
    public static boolean b = true;
    public static boolean c_3 = true;
    public static boolean d = true;
    public static boolean e = true;
    public static boolean f = true;
    public static boolean g = true;
    public static a h;

    public interface a {
        void a(String tag, String msg, Throwable tr);
    }

    // Builds a tag of the form "Class.method(L:line)", prefixed when a prefix is set
    private static String a(StackTraceElement caller) {
        String tag = caller.getClassName();
        int lastDot = tag.lastIndexOf(".");
        if (lastDot != -1) {
            tag = tag.substring(lastDot + 1);
        }
        tag = String.format("%s.%s(L:%d)", new Object[]{tag, caller.getMethodName(), Integer.valueOf(caller.getLineNumber())});
        return !TextUtils.isEmpty(a) ? a + ":" + tag : tag;
    }

    public static void a(String msg, Throwable tr) {
        // c_3 switches error logging on or off; when it is false, no stack element is fetched.
        if (c_3) {
            StackTraceElement caller = c.a();
            String tag = a(caller);
            // Once h is set it takes over entirely and Log.e is skipped.
            if (h != null) {
                h.a(tag, msg, tr);
            } else {
                Log.e(tag, msg, tr);
            }
        }
    }
}
