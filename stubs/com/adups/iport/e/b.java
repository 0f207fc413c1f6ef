package com.adups.iport.e;

import java.io.File;

/**
 * Stand-in for the Adups FOTA SDK's firmware download listener (obfuscated name kept as the app
 * calls it). Called on the SDK's worker thread.
 */
public interface b {
    /** The download was cancelled. This stand-in has no cancel call, so it never sends this. */
    void a();

    /** The download failed: the HTTP status, or -1 when the server was not reached or the transfer broke. */
    void a(int errorCode);

    /** Progress: bytes received so far out of the file's size. */
    void a(long downloadedSize, long totalSize);

    /** The download is about to start. */
    void b();

    /** The download is complete; file is the saved firmware, also given by a_2.d(). */
    void a(File file);
}
