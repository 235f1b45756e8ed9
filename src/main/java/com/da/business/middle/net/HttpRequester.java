package com.da.business.middle.net;

import com.da.business.middle.env.InfoStore;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts {"common": the device facts, NAME: params} to a middle-end address; the server answers
 * {NAME: {"errno", "data"}}.
 */
public class HttpRequester {
    /** Its own threads: a caller on the work thread may wait for these answers. */
    private static final ExecutorService network = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "mid-end-net");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Sends at once on this thread and returns the whole answer, or null when the server can't be
     * reached. common replaces the device facts when given.
     */
    public static JSONObject execute(JSONObject common, String url, RequestCallback callback) {
        try {
            JSONObject request = new JSONObject();
            request.put("common", common != null ? common : InfoStore.getInstance().common());
            request.put(callback.getRequestName(), callback.buildParams());
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
            }
            return new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /** Sends on a network thread and hands the named answer to the callback. */
    public static void enqueue(String url, RequestCallback callback) {
        network.execute(() -> {
            JSONObject body = execute(null, url, callback);
            JSONObject data = body != null ? body.optJSONObject(callback.getRequestName()) : null;
            callback.onResult(data != null, data);
        });
    }
}
