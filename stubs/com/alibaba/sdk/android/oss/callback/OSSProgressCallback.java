package com.alibaba.sdk.android.oss.callback;

/** STAND-IN for the Aliyun OSS Android SDK's upload progress callback. */
public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
