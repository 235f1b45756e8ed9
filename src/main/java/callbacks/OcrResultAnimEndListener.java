/*
 * Defers follow-up work on the OCR result screen until an animation ends, choosing the work by
 * kind.
 */
package callbacks;

import android.animation.Animator;

import app.ui.scan.ocr.OcrResultFragment;

public final class OcrResultAnimEndListener implements Animator.AnimatorListener {
    public final int kind;
    public final OcrResultFragment fragment;

    public OcrResultAnimEndListener(int i, OcrResultFragment ocrResultFragment) {
        this.kind = i;
        this.fragment = ocrResultFragment;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int i = this.kind;
        OcrResultFragment ocrResultFragment = this.fragment;
        switch (i) {
            // Kind 0 posts the cursor highlight onto the edit text, and every other kind posts
            // kind 1, the image zoom step, onto the image view. Posting runs the work on a later
            // turn of that view's message queue, after this end callback returns.
            case 0:
                ocrResultFragment.getBinding16().editText.post(new OcrResultPostAction(0, ocrResultFragment));
                break;
            default:
                ocrResultFragment.getBinding16().ocrImageView.post(new OcrResultPostAction(1, ocrResultFragment));
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
