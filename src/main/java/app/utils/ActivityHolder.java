/*
 * Wraps a FragmentActivity and exposes it as a plain Activity, through both a public final field
 * and a getter that return the same reference.
 */
package app.utils;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

/**
 * Lightweight holder for a screen's hosting activity.
 */
public final class ActivityHolder {
        public final Activity activity;

        public ActivityHolder(FragmentActivity activity) {
                this.activity = activity;
        }

        public final Activity getActivity() {
                return activity;
        }
}
