package com.alibaba.sdk.android.oss;

/**
 * STAND-IN for the Aliyun OSS Android SDK's client settings (the SDK is not served here): only the
 * settings the app sets. The stand-in client reads the timeouts and the retry count.
 */
public class ClientConfiguration {
    private int connectionTimeout = 15000;
    private int socketTimeout = 15000;
    private int maxConcurrentRequest = 5;
    private int maxErrorRetry = 2;

    public int getConnectionTimeout() { return connectionTimeout; }
    public void setConnectionTimeout(int value) { connectionTimeout = value; }
    public int getSocketTimeout() { return socketTimeout; }
    public void setSocketTimeout(int value) { socketTimeout = value; }
    public int getMaxConcurrentRequest() { return maxConcurrentRequest; }
    public void setMaxConcurrentRequest(int value) { maxConcurrentRequest = value; }
    public int getMaxErrorRetry() { return maxErrorRetry; }
    public void setMaxErrorRetry(int value) { maxErrorRetry = value; }
}
