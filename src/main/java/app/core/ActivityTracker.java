package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.util3.Intrinsics;

import u8.CollectionUtils2;
import u8.MutableListUtils;

import app.system.InternalDisplay;

/**
 * Registered for activity lifecycle callbacks. It holds weak references to started activities in
 * start order, so an activity can be collected even if its stop callback never comes.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static final ActivityTracker INSTANCE = new ActivityTracker();
    /**
     * Holds WeakReference entries. Entries are appended on start and removed on stop. The initial
     * capacity is 2.
     */
    public static final ArrayList activities = new ArrayList(2);

    // Drops cleared references from the front of the list and returns the first live activity.
    public static Activity getTopActivity() {
        Object objFirst;
        ArrayList arrayList = activities;
        if (arrayList.isEmpty()) {
            return null;
        }
        // Returns the earliest-started activity still reachable. Cleared entries at the front are
        // dropped so later calls skip them. A cleared entry behind a live one stays until it
        // reaches the front or its activity stops. Empty list gives null.
        Activity activity = (Activity) ((WeakReference) CollectionUtils2.first(arrayList)).get();
        if (activity == null) {
            MutableListUtils.removeFirst(arrayList);
            if (!arrayList.isEmpty()) {
                do {
                    objFirst = CollectionUtils2.first(arrayList);
                    activity = (Activity) ((WeakReference) objFirst).get();
                    if (activity != null) {
                        break;
                    }
                    MutableListUtils.removeFirst(arrayList);
                } while (!arrayList.isEmpty());
            }
        }
        return activity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Every start appends a new entry, so an activity started twice without a stop in between
        // is listed twice.
        activities.add(new WeakReference(activity));
        // Only ComponentActivity offers the multi-window listener. Other activities are tracked
        // without it.
        if (activity instanceof ComponentActivity) {
            ((ComponentActivity) activity).addOnMultiWindowModeChangedListener(InternalDisplay.multiWindowListener);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        MutableListUtils.removeAll(activities, new DispatchFunction(activity, 0));
        // Mirrors the registration in onActivityStarted, so each start/stop pair adds and removes
        // the listener once.
        if (activity instanceof ComponentActivity) {
            ((ComponentActivity) activity).removeOnMultiWindowModeChangedListener(InternalDisplay.multiWindowListener);
        }
    }
}
