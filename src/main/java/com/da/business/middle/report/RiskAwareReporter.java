/*
 * Stores each reported event as a record and sends all stored records in one "statist" request
 * under the activated device id, marking them uploaded only when the server answers errno 0.
 * report turns an action's map into a JSON item with a default count of "1" and a fresh
 * event_sign, stores it, and uploads at once when started is true; start uploads whatever is
 * already stored. Both hand their work to BackgroundExecutor, and the actions map pairs each
 * event_sign with its action so that upload can tell the action once its record is sent.
 */
package com.da.business.middle.report;

import com.da.business.middle.api.BaseAction;
import com.da.business.middle.api.Functor1;
import com.da.business.middle.config.UrlConfig;
import com.da.business.middle.event.EventItem;
import com.da.business.middle.executor.BackgroundExecutor;
import com.da.business.middle.log.MidLogger;
import com.da.business.middle.match.MatchChecker;
import com.da.business.middle.match.MiddleEndInfo2;
import com.da.business.middle.net.HttpRequester;
import com.da.business.middle.net.RequestCallback;
import com.da.business.middle.records.RecordManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps each event in the records and uploads them ("statist") once started and the device is
 * activated; a device the app calls risky reports nothing.
 */
public class RiskAwareReporter {
    public final MatchChecker controller;
    /**
     * Called with null on every report; a TRUE answer drops the event before it is stored, and a
     * null function lets every event through.
     */
    public final Functor1<Void, Boolean> riskDevice;
    /**
     * Created on first use by records().
     */
    public RecordManager records;
    /** Actions of this run by event_sign, told when their upload is done. */
    public final HashMap<String, BaseAction> actions = new HashMap<>();

    public RiskAwareReporter(MatchChecker controller, Functor1<Void, Boolean> riskDevice) {
        this.controller = controller;
        this.riskDevice = riskDevice;
    }

    public void start() {
        BackgroundExecutor.execute(this::upload);
    }

    public void report(BaseAction action, boolean started) {
        BackgroundExecutor.execute(() -> {
            if (riskDevice != null && Boolean.TRUE.equals(riskDevice.invoke(null))) {
                MidLogger.log("Mid-End", "statist=> risk device, dropped");
                return;
            }
            JSONObject item = new JSONObject();
            try {
                // Every map entry is copied as a string, so a map that carries its own count keeps
                // that count.
                for (Map.Entry<String, String> entry : action.map().entrySet()) {
                    item.put(entry.getKey(), entry.getValue());
                }
                if (!item.has("count")) {
                    item.put("count", "1");
                }
                // A new UUID on each call, so two reports of the same action become two records
                // and two keys in actions.
                item.put("event_sign", UUID.randomUUID().toString());
            } catch (JSONException e) {
                e.printStackTrace();
                // A failed put stores nothing and registers no action.
                return;
            }
            // The action is in the map before its record is stored, so any upload that loads the
            // record can find it.
            actions.put(item.optString("event_sign"), action);
            records().addRecord(item);
            // With started false the record waits for start() or a later report made with started
            // true.
            if (started) {
                upload();
            }
        });
    }

    public final RecordManager records() {
        if (records == null) {
            records = new RecordManager();
        }
        return records;
    }

    /** Runs on the work thread: sends every stored event, then drops those the server took. */
    public final void upload() {
        // All stored records go out in one request; an empty store makes no request.
        List<EventItem> items = records().loadRecords();
        if (items.isEmpty()) {
            return;
        }
        // Without a device id the records stay stored for a later upload.
        MiddleEndInfo2 info = controller.fetchJihuo();
        if (!info.hasDeviceId()) {
            MidLogger.log("Mid-End", "statist=> not active yet, %d kept", items.size());
            return;
        }
        JSONArray events = new JSONArray();
        for (EventItem item : items) {
            events.put(item.json);
        }
        StatistCallback callback = new StatistCallback(info.getDeviceId(), events);
        JSONObject body = HttpRequester.execute(null, UrlConfig.STATIST_URL, callback);
        // The server nests the answer under "statist"; a null body and a missing object both reach
        // onResult as a failed connection.
        JSONObject data = body != null ? body.optJSONObject(callback.getRequestName()) : null;
        // All items are marked as a batch or none are; on failure every record and its action stay
        // for the next upload.
        if (callback.onResult(data != null, data)) {
            for (EventItem item : items) {
                item.uploaded();
                // remove makes each action hear uploaded once; a sign that is not in the map skips
                // the callback.
                BaseAction action = actions.remove(item.json.optString("event_sign"));
                if (action != null) {
                    action.uploaded();
                }
            }
        }
    }

    /**
     * Sends the device id and the events array as given, under the request name "statist".
     */
    public static class StatistCallback extends RequestCallback {
        public final String deviceId;
        public final JSONArray events;

        public StatistCallback(String deviceId, JSONArray events) {
            this.deviceId = deviceId;
            this.events = events;
        }

        @Override
        public String getRequestName() {
            return "statist";
        }

        @Override
        public JSONObject buildParams() {
            JSONObject params = new JSONObject();
            try {
                params.put("device_id", deviceId);
                params.put("events", events);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return params;
        }

        @Override
        public boolean onResult(boolean connSuc, JSONObject body) {
            MidLogger.log("Mid-End", "statist", connSuc, body);
            // A missing errno reads as -1 and counts as a failure.
            return connSuc && body != null && body.optInt("errno", -1) == 0;
        }
    }
}
