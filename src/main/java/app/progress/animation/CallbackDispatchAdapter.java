/*
 * Forwards Animator start and end events to the Animatable2Compat callbacks registered on a
 * CallbackDrawable, passing the drawable to each callback. The mode set at construction picks the
 * event: mode 0 forwards starts, mode 1 forwards ends, and any other mode only runs the superclass
 * handlers. Dispatch is skipped when the drawable has no callback list or is marked cancelled.
 */
package app.progress.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import java.util.ArrayList;
import java.util.Iterator;

public final class CallbackDispatchAdapter extends AnimatorListenerAdapter {
    /**
     * Any value other than 0 or 1 turns off forwarding in both handlers.
     */
    public final int mode;
    public final CallbackDrawable target;

    public CallbackDispatchAdapter(CallbackDrawable callbackDrawable, int i) {
        this.mode = i;
        this.target = callbackDrawable;
    }

    @Override // android.animation.AnimatorListenerAdapter,
    // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 1:
                super.onAnimationEnd(animator);
                CallbackDrawable drawable = this.target;
                // prepare runs before the callback list and cancelled flag are read, and it runs
                // even when dispatch is then skipped.
                CallbackDrawable.prepare(drawable);
                ArrayList callbacks = drawable.callbacks;
                // End callbacks fire in list order and only while the drawable is not cancelled; a
                // null list ends the call with nothing sent.
                if (callbacks != null && !drawable.cancelled) {
                    Iterator it = callbacks.iterator();
                    while (it.hasNext()) {
                        ((Animatable2Compat.AnimationCallback)
                                        it.next())
                                .onAnimationEnd(drawable);
                    }
                    return;
                }
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter,
    // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                super.onAnimationStart(animator);
                CallbackDrawable drawable = this.target;
                ArrayList callbacks = drawable.callbacks;
                // Same guard as in the end handler, but no prepare call comes before it.
                if (callbacks == null || drawable.cancelled) {
                    return;
                }
                Iterator it = callbacks.iterator();
                while (it.hasNext()) {
                    ((Animatable2Compat.AnimationCallback) it.next()).onAnimationStart(drawable);
                }
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
