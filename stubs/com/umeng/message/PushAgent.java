// Stand-in for Umeng push's PushAgent (com.umeng.umsdk:push is not served here).
// Holds one agent per process and records that the app started; sends and receives nothing.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    public int appStarts;

    private PushAgent(Context context) {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void onAppStart() {
        appStarts++;
    }
}
