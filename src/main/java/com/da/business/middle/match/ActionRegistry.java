package com.da.business.middle.match;

import com.da.business.middle.BusinessMiddleEnd;
import com.da.business.middle.api.ActionImpl;

import java.util.LinkedHashSet;

/**
 * 注册条件: each condition the app registers is reported once as an event of its type; those
 * registered before start() are reported when it runs.
 */
public class ActionRegistry {
    public final LinkedHashSet<String> registered = new LinkedHashSet<>();
    public boolean started;

    public synchronized void start() {
        started = true;
        for (String eventType : registered) {
            BusinessMiddleEnd.getInstance().statist(new ActionImpl(eventType));
        }
    }

    public synchronized void register(String eventType) {
        if (registered.add(eventType) && started) {
            BusinessMiddleEnd.getInstance().statist(new ActionImpl(eventType));
        }
    }
}
