/*
 * Wraps one stored event record as a BaseAction: map() turns its JSON fields into strings for
 * upload, and uploaded() deletes the matching record through the RecordManager given with it.
 */
package com.da.business.middle.event;

import com.da.business.middle.api.BaseAction;
import com.da.business.middle.records.RecordManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * An event as the records store it; once uploaded its row goes.
 */
public class EventItem implements BaseAction {
    public final JSONObject json;
    public final RecordManager manager;

    public EventItem(JSONObject json, RecordManager manager) {
        this.json = json;
        this.manager = manager;
    }

    @Override
    public HashMap<String, String> map() {
        HashMap<String, String> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString turns numbers and booleans into text, so {"n":3} gives "3".
            map.put(key, json.optString(key));
        }
        return map;
    }

    @Override
    public void uploaded() {
        // The same JSON object is passed back to identify the row to remove.
        manager.removeRecord(json);
    }
}
