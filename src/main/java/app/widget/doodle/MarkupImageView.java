/*
 * Markup view that shows a zoomable image with a mask child on top. The steps are drawn through
 * that mask, in image coordinates, and not in this view's own dispatchDraw. invalidate is
 * overridden so that every invalidate from the base class also redraws the mask that holds the
 * steps. Rotation is stored as raw degrees and passed to the image view normalised.
 */
package app.widget.doodle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.image.ImageCoord;
import app.ui.view.LayoutSlot;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import kotlin.jvm.internal.Intrinsics;

public abstract class MarkupImageView extends MarkupBaseView {
    public final ImageCoord coord;
    public float imageRotate;
    public final SubsamplingScaleImageView imageView;
    public float initImageScale;
    public final MaskView maskView;
    /**
     * True, so the base dispatchDraw skips drawSteps and MaskView draws the steps instead.
     */
    public final boolean drawMaskCustom;

    public MarkupImageView(Context context, AttributeSet attr) {
        super(context, attr);
        this.imageView = new SubsamplingScaleImageView(context);
        this.maskView = new MaskView(this, context);
        this.coord = new ImageCoord(this.imageView);
        this.initImageScale = 1.0f;
        this.drawMaskCustom = true;
        // The image is attached before the mask, so the mask draws above it; both fill the parent
        // through the -1 (match parent) layout params.
        super.attachViewToParent(this.imageView, -1, new FrameLayout.LayoutParams(-1, -1));
        super.attachViewToParent(this.maskView, -1, new FrameLayout.LayoutParams(-1, -1));
        // Caps the image view's scale at 6.
        this.imageView.setMaxScale(6.0f);
        this.imageView.setOnStateChangedListener(new LayoutSlot(this, 3));
        this.imageView.setOnImageEventListener(new LayoutSlot(this, 3));
    }

    public final ImageCoord getCoord() {
        return this.coord;
    }

    public final float getImageRotate() {
        return this.imageRotate;
    }

    public final SubsamplingScaleImageView getImageView() {
        return this.imageView;
    }

    public final MaskView getMaskView() {
        return this.maskView;
    }

    /**
     * Widens ViewGroup's protected method to public and delegates to it unchanged.
     */
    @Override
    public final void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
    }

    @Override
    public boolean getDrawMaskCustom() {
        return this.drawMaskCustom;
    }

    @Override
    public final void invalidate() {
        super.invalidate();
        this.maskView.invalidate();
    }

    public final void setImage(ImageSource image) {
        Intrinsics.checkNotNullParameter(image, "image");
        this.imageView.setImage(image);
    }

    /**
     * The field keeps the raw float, while the image view gets it truncated and wrapped into 0 to
     * 359. Example: -90.5 truncates to -90, -90 % 360 is -90, and adding 360 gives 270.
     */
    public final void setImageRotate(float degrees) {
        this.imageRotate = degrees;
        int angle = ((int) degrees) % 360;
        if (angle < 0) {
            angle += 360;
        }
        this.imageView.setOrientation(angle);
    }

    public final float getImageScale() {
        return this.imageView.getScale();
    }

    public final float getInitImageScale() {
        return this.initImageScale;
    }

    public final void setInitImageScale(float f) {
        this.initImageScale = f;
    }

    public final void invalidateMask() {
        this.maskView.invalidate();
    }
}
