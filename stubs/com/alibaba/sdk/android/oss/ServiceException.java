package com.alibaba.sdk.android.oss;

/** STAND-IN for the Aliyun OSS Android SDK's server-side failure: the HTTP status and the body. */
public class ServiceException extends Exception {
    public final int statusCode;

    public ServiceException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
