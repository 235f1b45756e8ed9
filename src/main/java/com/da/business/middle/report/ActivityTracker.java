package com.da.business.middle.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The middle end's hook on the app's activities: counts the started ones, so it knows whether
 * the app is in the foreground.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static int started;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
