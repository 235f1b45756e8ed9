package com.alibaba.sdk.android.oss.internal;

import java.util.concurrent.Future;

/** STAND-IN for the Aliyun OSS Android SDK's running request. */
public class OSSAsyncTask<T> {
    private final Future<?> future;

    public OSSAsyncTask(Future<?> future) { this.future = future; }

    /** Blocks until the request has finished (successfully or not) and its callback has run. */
    public void waitUntilFinished() {
        try {
            future.get();
        } catch (Exception ignored) {
        }
    }
}
