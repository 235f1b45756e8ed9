package com.alibaba.sdk.android.oss;

/** STAND-IN for the Aliyun OSS Android SDK's client-side failure (network, local file). */
public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) { super(message, cause); }
}
