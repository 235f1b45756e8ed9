/*
 * Attach-state listener with two behaviors chosen by kind. Kind 0 ignores attaching and, on
 * detaching, cancels the coroutine job the view keeps under a tag. Any other kind treats target as
 * an ExplorableView and keeps its touch-exploration listener registered with its accessibility
 * manager only while attached: added on attach, removed on detach.
 */
package app.ui.scan2;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;

import com.norvetor.scanner.R;

import jobs.CoroutineJob;

import kotlin.jvm.internal.Intrinsics;

import widgets.ExplorableView;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final int kind;
    /**
     * For kinds other than 0 this must be an ExplorableView, or the cast throws when a callback
     * runs.
     */
    public final Object target;

    public ViewAttachListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        boolean canListen = false;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "v");
                return;
            default:
                ExplorableView explorableView = (ExplorableView) this.target;
                int i = ExplorableView.defaultFlag;
                if (explorableView.touchListener != null) {
                    AccessibilityManager accessibilityManager = explorableView.accessibilityManager;
                    // Registration needs a manager and the ExplorableView itself attached; the
                    // attach check is on target, not on the view argument.
                    if (accessibilityManager != null && ViewCompat.isAttachedToWindow(explorableView)) {
                        canListen = true;
                    }
                    if (canListen) {
                        AccessibilityManagerCompat.addTouchExplorationStateChangeListener(accessibilityManager, explorableView.touchListener);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "v");
                // Cancels a pending bitmap load bound to this view.
                Object tag = view.getTag(R.id.load_limited_size_bitmap_job);
                // A tag that is missing or holds another type is ignored.
                CoroutineJob coroutineJob = tag instanceof CoroutineJob ? (CoroutineJob) tag : null;
                if (coroutineJob != null) {
                    // cancel is given a null cause.
                    coroutineJob.cancel(null);
                    return;
                }
                return;
            default:
                ExplorableView explorableView = (ExplorableView) this.target;
                int i = ExplorableView.defaultFlag;
                AccessibilityManagerCompat.TouchExplorationStateChangeListener touchExplorationStateChangeListener = explorableView.touchListener;
                if (touchExplorationStateChangeListener != null) {
                    AccessibilityManager accessibilityManager = explorableView.accessibilityManager;
                    // Removal needs only a listener and a manager, with no attachment check, so it
                    // still runs as the view leaves.
                    if (accessibilityManager != null) {
                        AccessibilityManagerCompat.removeTouchExplorationStateChangeListener(accessibilityManager, touchExplorationStateChangeListener);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
