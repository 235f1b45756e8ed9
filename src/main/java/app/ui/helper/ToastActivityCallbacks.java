/*
 * Only resume and pause do anything. Resume stores the activity weakly. Pause clears it only if it
 * is still the stored one, so a late pause from an older activity, after a newer one has resumed,
 * leaves the newer one in place.
 */
package app.ui.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the resumed activity for the toast helper, so a toast is shown in the activity on screen.
 */
public final class ToastActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final int kind;
    /**
     * Null before the first resume and again after the stored activity pauses.
     */
    public WeakReference<Activity> resumed;

    public ToastActivityCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumed != null && resumed.get() == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
