/*
 * Continues the shake after each 50 ms move by calling slideTo again with the step advanced by
 * one.
 */
package app.ui.common;

import android.animation.Animator;
import android.view.View;

public final class SlideOutAnimListener implements Animator.AnimatorListener {
    public final float distance;
    public final int step;
    public final View view;

    public SlideOutAnimListener(View view, float distance, int i) {
        this.view = view;
        this.step = i;
        this.distance = distance;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int i = this.step;
        // Flips the target on each step: starting at step 0 with 8 dp gives 8, -8, 8, -8, 8, -8,
        // then step 6 resets to 0.
        float f = i == 5 ? 0.0f : -this.distance;
        SlideAnimations.slideTo(this.view, f, i + 1);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
