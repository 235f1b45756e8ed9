/*
 * Hides a spacer and a container once an animation finishes, setting both to GONE (8) so they no
 * longer take layout space.
 */
package callbacks;

import android.animation.Animator;
import android.widget.FrameLayout;
import android.widget.Space;

public final class HideViewsOnEndListener implements Animator.AnimatorListener {
    public final Space spacer;
    public final FrameLayout container;

    public HideViewsOnEndListener(Space space, FrameLayout frameLayout) {
        this.spacer = space;
        this.container = frameLayout;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    /**
     * Animator.cancel also delivers onAnimationEnd after onAnimationCancel, so a cancelled
     * animation still hides both views.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        this.spacer.setVisibility(8);
        this.container.setVisibility(8);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
