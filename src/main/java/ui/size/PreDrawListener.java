/*
 * One-shot pre-draw callback that waits until a ViewSizeResolver's view can be measured. Each
 * pre-draw pass calls measure. Once that gives a size, the listener unregisters itself and resumes
 * the continuation with it. The resumed flag keeps the continuation from being resumed more than
 * once.
 */
package ui.size;

import android.view.ViewTreeObserver;

import q9.PrivacyCallback;
import q9.PrivacyContinuation;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public boolean resumed;
    public final ViewSizeResolver owner;
    public final ViewTreeObserver observer;
    public final PrivacyContinuation continuation;

    public PreDrawListener(ViewSizeResolver viewSizeResolver, ViewTreeObserver viewTreeObserver, PrivacyCallback privacyCallback) {
        this.owner = viewSizeResolver;
        this.observer = viewTreeObserver;
        this.continuation = privacyCallback;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        ViewSizeResolver viewSizeResolver = this.owner;
        Size2 sizeMeasure = ViewSizeResolver.measure(viewSizeResolver);
        if (sizeMeasure != null) {
            ViewTreeObserver viewTreeObserver = this.observer;
            // An observer that is no longer alive cannot remove listeners, so removal goes through
            // the view's current observer instead.
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnPreDrawListener(this);
            } else {
                viewSizeResolver.view.getViewTreeObserver().removeOnPreDrawListener(this);
            }
            if (!this.resumed) {
                this.resumed = true;
                this.continuation.resumeWith(sizeMeasure);
            }
        }
        // Returns true in every case, so this draw pass is never cancelled.
        return true;
    }
}
