package com.alibaba.sdk.android.oss.common;

/** STAND-IN for the Aliyun OSS Android SDK's log switch: the stand-in client logs to stdout when on. */
public final class OSSLog {
    public static volatile boolean enabled;

    public static void enableLog() { enabled = true; }

    public static void logDebug(String message) {
        if (enabled) System.out.println("OSS: " + message);
    }
}
