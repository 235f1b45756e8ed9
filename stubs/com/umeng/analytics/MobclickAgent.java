// Stand-in for Umeng analytics' MobclickAgent. The served com.umeng.umsdk:common 9.8.9 fails bytecode
// verification on this JVM ("Expecting a stackmap frame"), so its classes can't load here.
// Records the events in memory (newest last) and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        events.add(eventId + map);
    }
}
