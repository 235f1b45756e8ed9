/*
 * Reacts to the end of a bottom sheet's current animator. Mode 0 finishes by removing the sheet
 * through dismissNow, while any other mode drops the hardware layer when useHardwareLayer is set.
 * Each callback acts only when the animator reported is still the sheet's currentAnimator, so an
 * animation that was replaced does nothing.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;

import android.os.Handler;
import android.os.Looper;
import kotlin.jvm.internal.Intrinsics;
import app.widget.dialog.BottomSheet;

public final class SheetAnimatorListener implements Animator.AnimatorListener {
    /**
     * A value of 0 selects the dismiss-on-end path; any other value selects the layer-reset path.
     */
    public final int mode;
    public final BottomSheet sheet;

    public SheetAnimatorListener(BottomSheet sheet, int mode) {
        this.mode = mode;
        this.sheet = sheet;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        int i = this.mode;
        BottomSheet sheet = this.sheet;
        switch (i) {
            case 0:
                // Cancel clears currentAnimator in both modes. Because Animator.cancel also
                // delivers onAnimationEnd afterwards, that end call then finds no match and skips
                // both dismissNow and the layer reset.
                AnimatorSet animatorSet = sheet.currentAnimator;
                if (animatorSet != null && Intrinsics.areEqual(animatorSet, animator)) {
                    sheet.currentAnimator = null;
                    return;
                }
                return;
            default:
                AnimatorSet animatorSet2 = sheet.currentAnimator;
                if (animatorSet2 != null && Intrinsics.areEqual(animatorSet2, animator)) {
                    sheet.currentAnimator = null;
                    return;
                }
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int i = this.mode;
        BottomSheet sheet = this.sheet;
        switch (i) {
            case 0:
                AnimatorSet animatorSet = sheet.currentAnimator;
                if (animatorSet != null && Intrinsics.areEqual(animatorSet, animator)) {
                    sheet.currentAnimator = null;
                    // In mode 0 the window is removed in a post to the main handler rather than
                    // inside the animator callback.
                    new Handler(Looper.getMainLooper()).post(sheet::dismissNow);
                    return;
                }
                return;
            default:
                AnimatorSet animatorSet2 = sheet.currentAnimator;
                if (animatorSet2 != null && Intrinsics.areEqual(animatorSet2, animator)) {
                    sheet.currentAnimator = null;
                    if (sheet.useHardwareLayer) {
                        // Layer type 0 is LAYER_TYPE_NONE, which ends the hardware layer used
                        // while the sheet animated.
                        sheet.containerView.setLayerType(0, null);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }
}
