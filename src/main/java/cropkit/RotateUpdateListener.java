package cropkit;

import android.animation.ValueAnimator;

import app.widget.crop.CropImageView;

/** Each frame of the crop view's rotation (kind 0) redraws its overlay with the image. */
public final class RotateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CropImageView view;
    public final int kind;

    public RotateUpdateListener(CropImageView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.view.overlayView.invalidate();
    }
}
