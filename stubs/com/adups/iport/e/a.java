package com.adups.iport.e;

import com.adups.iport.info.f;

/**
 * Stand-in for the Adups FOTA SDK's version-check listener (obfuscated name kept as the app
 * calls it). Called on the SDK's worker thread.
 */
public interface a {
    /** A new firmware version is on offer; appInfo.b is its version name. */
    void a(f appInfo);

    /** No new version (404) or the check failed: the HTTP status, or -1 when the server was not reached. */
    void a(int errorCode);
}
