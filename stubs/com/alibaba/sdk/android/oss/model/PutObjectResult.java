package com.alibaba.sdk.android.oss.model;

/** STAND-IN for the Aliyun OSS Android SDK's upload result: the status and the callback's answer. */
public class PutObjectResult {
    public final int statusCode;
    public final String serverCallbackReturnBody;

    public PutObjectResult(int statusCode, String serverCallbackReturnBody) {
        this.statusCode = statusCode;
        this.serverCallbackReturnBody = serverCallbackReturnBody;
    }
}
