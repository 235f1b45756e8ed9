package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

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

    // Drops cleared references from the end of the list and returns the last-started live activity.
    public static Activity getTopActivity() {
        Object objFirst;
        ArrayList arrayList = activities;
        if (arrayList.isEmpty()) {
            return null;
        }
        // Returns the latest-started activity still reachable, the one on top. Cleared entries at
        // the end are dropped so later calls skip them. A cleared entry before a live one stays
        // until it reaches the end or its activity stops. Empty list gives null.
        Activity activity = (Activity) ((WeakReference) CollectionsKt.last(arrayList)).get();
        if (activity == null) {
            CollectionsKt.removeLast(arrayList);
            if (!arrayList.isEmpty()) {
                do {
                    objFirst = CollectionsKt.last(arrayList);
                    activity = (Activity) ((WeakReference) objFirst).get();
                    if (activity != null) {
                        break;
                    }
                    CollectionsKt.removeLast(arrayList);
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
        // Identity match, as DispatchFunction kind 0 does: a cleared reference stays.
        activities.removeIf(ref -> ((WeakReference) ref).get() == activity);
        // Mirrors the registration in onActivityStarted, so each start/stop pair adds and removes
        // the listener once.
        if (activity instanceof ComponentActivity) {
            ((ComponentActivity) activity).removeOnMultiWindowModeChangedListener(InternalDisplay.multiWindowListener);
        }
    }
}
