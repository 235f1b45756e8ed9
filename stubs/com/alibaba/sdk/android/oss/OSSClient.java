package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * STAND-IN for the Aliyun OSS Android SDK's client (the SDK is not served here). asyncPutObject
 * PUTs the file to {base}/{bucket}/{objectKey} with the upload callback in the "x-oss-callback"
 * header (base64 JSON), as OSS receives it, and retries up to maxErrorRetry times. The base is the
 * system property "app.oss.endpoint" when set (the stub backend sets it to itself), else
 * "https://" + the endpoint the app passes.
 */
public class OSSClient implements OSS {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final ClientConfiguration conf;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.conf = conf == null ? new ClientConfiguration() : conf;
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        return new OSSAsyncTask<>(executor.submit(() -> {
            Exception last = null;
            for (int attempt = 0; attempt <= conf.getMaxErrorRetry(); attempt++) {
                try {
                    PutObjectResult result = put(request);
                    if (callback != null) callback.onSuccess(request, result);
                    return;
                } catch (ServiceException e) {
                    if (callback != null) callback.onFailure(request, null, e);
                    return;
                } catch (Exception e) {
                    last = e;
                }
            }
            if (callback != null) callback.onFailure(request, new ClientException(String.valueOf(last), last), null);
        }));
    }

    private PutObjectResult put(PutObjectRequest request) throws Exception {
        String base = System.getProperty("app.oss.endpoint");
        if (base == null || base.isEmpty()) base = "https://" + endpoint;
        if (!base.endsWith("/")) base = base + "/";
        File file = new File(request.getUploadFilePath());
        HttpURLConnection connection = (HttpURLConnection) new URL(base + request.getBucketName() + "/" + request.getObjectKey()).openConnection();
        connection.setConnectTimeout(conf.getConnectionTimeout());
        connection.setReadTimeout(conf.getSocketTimeout());
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setFixedLengthStreamingMode(file.length());
        if (credentialProvider instanceof OSSStsTokenCredentialProvider) {
            connection.setRequestProperty("x-oss-security-token", String.valueOf(((OSSStsTokenCredentialProvider) credentialProvider).securityToken));
        }
        Map<String, String> callbackParam = request.getCallbackParam();
        if (callbackParam != null) {
            String json = new JSONObject(callbackParam).toString();
            connection.setRequestProperty("x-oss-callback", Base64.encodeToString(json.getBytes("UTF-8"), Base64.NO_WRAP));
        }
        OSSLog.logDebug("put " + connection.getURL());
        long sent = 0;
        try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
            byte[] buffer = new byte[65536];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                sent += n;
                if (request.getProgressCallback() != null) request.getProgressCallback().onProgress(request, sent, file.length());
            }
        }
        int code = connection.getResponseCode();
        InputStream body = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        String text = "";
        if (body != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = body.read(buffer)) > 0) bytes.write(buffer, 0, n);
            body.close();
            text = bytes.toString("UTF-8");
        }
        connection.disconnect();
        if (code >= 300) throw new ServiceException(code, text);
        return new PutObjectResult(code, text);
    }
}
