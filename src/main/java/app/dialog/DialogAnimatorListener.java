/*
 * Clears a dialog's per-edge animator slot when the animation stored there ends or is cancelled,
 * so the slot is null while that edge has nothing running.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import kotlin.jvm.internal.Intrinsics;
import app.widget.dialog.Dialog;

public final class DialogAnimatorListener extends AnimatorListenerAdapter {
    public final Dialog dialog;
    /**
     * Index into dialog.edgeAnimators that this listener watches; it must lie within that array's
     * bounds.
     */
    public final int index;

    public DialogAnimatorListener(int i, Dialog dialog) {
        this.dialog = dialog;
        this.index = i;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        Dialog dialog = this.dialog;
        AnimatorSet[] sets = dialog.edgeAnimators;
        int i = this.index;
        // Compare before clearing. If a newer set was already stored at this index, the old
        // animation's callback must not null it out and lose the reference to the running one.
        if (Intrinsics.areEqual(sets[i], animation)) {
            dialog.edgeAnimators[i] = null;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        Dialog dialog = this.dialog;
        AnimatorSet[] sets = dialog.edgeAnimators;
        int i = this.index;
        // Same guarded clear as on cancel.
        if (Intrinsics.areEqual(sets[i], animation)) {
            dialog.edgeAnimators[i] = null;
        }
    }
}
