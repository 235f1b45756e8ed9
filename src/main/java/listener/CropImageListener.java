package listener;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import android.graphics.PointF;

import app.widget.crop.CropImageView;

import kotlin.jvm.functions.Function0;

/**
 * The crop view's listener on its image view (kind 2): once the image is ready the cached bounds
 * are read, the crop is applied, a rotation asked for before layout runs and the ready callback
 * fires; a change of scale or centre moves the crop outline with the image.
 */
public final class CropImageListener implements SubsamplingScaleImageView.OnImageEventListener, SubsamplingScaleImageView.OnStateChangedListener {
    public final CropImageView view;
    public final int kind;

    public CropImageListener(CropImageView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onReady() {
        CropImageView v = this.view;
        v.updateImageBounds();
        v.applyCropState();
        Function0 pending = v.pendingRotation;
        if (pending != null) {
            v.pendingRotation = null;
            pending.invoke();
        }
        v.updateCropPath();
        v.invalidate();
        Function0 ready = v.onImageReady;
        if (ready != null) {
            ready.invoke();
        }
    }

    @Override
    public void onImageLoaded() {
    }

    @Override
    public void onPreviewLoadError(Exception e) {
    }

    @Override
    public void onImageLoadError(Exception e) {
    }

    @Override
    public void onTileLoadError(Exception e) {
    }

    @Override
    public void onPreviewReleased() {
    }

    @Override
    public void onScaleChanged(float newScale, int origin) {
        this.view.updateImageBounds();
        this.view.updateCropPath();
        this.view.invalidate();
    }

    @Override
    public void onCenterChanged(PointF newCenter, int origin) {
        this.view.updateImageBounds();
        this.view.updateCropPath();
        this.view.invalidate();
    }
}
