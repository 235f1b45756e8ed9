package com.baidu.ocr.sdk.model;

/**
 * Stand-in for the OCR SDK's access token (the SDK is not served). The local engine needs no
 * server token; it holds a fixed local value.
 */
public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
