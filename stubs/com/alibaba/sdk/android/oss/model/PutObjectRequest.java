package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

import java.util.Map;

/** STAND-IN for the Aliyun OSS Android SDK's upload request: bucket, object key, local file, callback. */
public class PutObjectRequest {
    private String bucketName;
    private String objectKey;
    private String uploadFilePath;
    private Map<String, String> callbackParam;
    private OSSProgressCallback<PutObjectRequest> progressCallback;

    public PutObjectRequest(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public String getBucketName() { return bucketName; }
    public String getObjectKey() { return objectKey; }
    public void setObjectKey(String value) { objectKey = value; }
    public String getUploadFilePath() { return uploadFilePath; }
    public Map<String, String> getCallbackParam() { return callbackParam; }
    public void setCallbackParam(Map<String, String> value) { callbackParam = value; }
    public OSSProgressCallback<PutObjectRequest> getProgressCallback() { return progressCallback; }
    public void setProgressCallback(OSSProgressCallback<PutObjectRequest> value) { progressCallback = value; }
}
