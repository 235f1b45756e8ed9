package com.alibaba.sdk.android.oss.common.auth;

/** STAND-IN for the Aliyun OSS Android SDK's credential source. */
public interface OSSCredentialProvider {
}
