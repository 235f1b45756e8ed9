package com.alibaba.sdk.android.oss.common.auth;

/**
 * STAND-IN for the Aliyun OSS Android SDK's STS credentials: the temporary key id, secret and
 * token the conversion server handed out. The stand-in client sends the token with each upload.
 */
public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {
    public final String accessKeyId;
    public final String accessKeySecret;
    public final String securityToken;

    public OSSStsTokenCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }
}
