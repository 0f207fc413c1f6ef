package com.adups.iport.info;

/**
 * Stand-in for the Adups FOTA SDK's firmware info (obfuscated name kept as the app reads it).
 */
public class f {
    /** Version name of the firmware on offer. */
    public String b;

    public f(String versionName) {
        b = versionName;
    }
}
