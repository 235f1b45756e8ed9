/*
 * Minimal action: map puts the event type under event_type, and the action under action only when
 * one was given; uploaded does nothing.
 */
package com.da.business.middle.api;

import java.util.HashMap;

public class ActionImpl implements BaseAction {

    private final String type;
    private final String action;

    public ActionImpl(String eventType) {
        // Leaves action null, so map omits the action key. event_type is still put even when null,
        // since HashMap accepts null values.
        this(eventType, null);
    }

    public ActionImpl(String type, String action) {
        this.type = type;
        this.action = action;
    }

    @Override
    public HashMap<String, String> map() {
        HashMap<String, String> actionMap = new HashMap<>();
        actionMap.put("event_type", type);
        if (action != null) {
            actionMap.put("action", action);
        }
        return actionMap;
    }

    @Override
    public void uploaded() {
    }
}
