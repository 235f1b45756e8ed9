/*
 * Reacts to keyboard height changes on the OCR result screen by animating the scroll container's
 * bottom padding, either up to the keyboard height less the bottom bar when the keyboard grows or
 * down to 0 otherwise. The running animator is kept in the fragment's hideAnimator so that a later
 * change cancels it before starting its own. Each animator's end listener then posts follow-up
 * work chosen by direction.
 */
package callbacks;

import android.animation.Animator;
import android.animation.ValueAnimator;

import a2.ByteBlob;
import app.ui.scan.ocr.OcrResultFragment;
import app.system.KeyboardHeightObserver;

public final class KeyboardHeightListener implements KeyboardHeightObserver {
    /**
     * Fixed at construction, so every change is compared with this one height, not with the
     * previous event's.
     */
    public final int lastHeight;
    public final OcrResultFragment fragment;

    public KeyboardHeightListener(int i, OcrResultFragment ocrResultFragment) {
        this.lastHeight = i;
        this.fragment = ocrResultFragment;
    }

    @Override
    public final void onKeyboardHeightChanged(int i) {
        // Equal heights count as closing.
        boolean z = i > this.lastHeight;
        OcrResultFragment ocrResultFragment = this.fragment;
        // A height of 900 with a 150 bottom bar gives a target padding of 750.
        int height = i - ocrResultFragment.getBinding16().bottomBar.getHeight();
        ocrResultFragment.getBinding16().contentRoot.post(new androidx.camera.camera2.interop.b(2, z, ocrResultFragment));
        Animator animator = ocrResultFragment.hideAnimator;
        if (animator != null) {
            // Stops a still-running animator so that two animators never drive the padding at
            // once.
            animator.cancel();
        }
        if (z) {
            ValueAnimator showAnimator = ValueAnimator.ofInt(ocrResultFragment.getBinding16().scrollContainer.getPaddingBottom(), height);
            showAnimator.setDuration(200L);
            ByteBlob interpolator = ByteBlob.DEFAULT;
            showAnimator.setInterpolator(ByteBlob.DEFAULT);
            showAnimator.addUpdateListener(new OcrPaddingAnimatorUpdater(0, ocrResultFragment));
            showAnimator.addListener(new OcrResultAnimEndListener(0, ocrResultFragment));
            ocrResultFragment.hideAnimator = showAnimator;
        } else {
            // Closing drops focus and animates from the current bottom padding to 0.
            ocrResultFragment.getBinding16().editText.clearFocus();
            ValueAnimator closeAnimator = ValueAnimator.ofInt(ocrResultFragment.getBinding16().scrollContainer.getPaddingBottom(), 0);
            closeAnimator.setDuration(200L);
            ByteBlob interpolator = ByteBlob.DEFAULT;
            closeAnimator.setInterpolator(ByteBlob.DEFAULT);
            closeAnimator.addUpdateListener(new OcrPaddingAnimatorUpdater(1, ocrResultFragment));
            closeAnimator.addListener(new OcrResultAnimEndListener(1, ocrResultFragment));
            ocrResultFragment.hideAnimator = closeAnimator;
        }
        Animator current = ocrResultFragment.hideAnimator;
        if (current != null) {
            current.start();
        }
    }
}
