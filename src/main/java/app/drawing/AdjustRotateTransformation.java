/*
 * Wraps an EXIF orientation value and, as a Coil image transformation, turns portrait bitmaps a
 * quarter turn counter-clockwise for a fixed set of those values. Every other bitmap comes back
 * unchanged.
 */
package app.drawing;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import kotlin.coroutines.Continuation;
import app.util3.FlowUtils;
import kotlin.jvm.internal.Intrinsics;
import app.compose2.DependencyFactory;
import kotlin.Lazy;
import coil.transform.Transformation;
import coil.size.Size;

public final class AdjustRotateTransformation implements Transformation {
    public final int exifOrientation;

    public AdjustRotateTransformation(int i) {
        this.exifOrientation = i;
    }

    // Rotates portrait bitmaps for these orientation values by -90 degrees.
    @Override
    public final Object transform(Bitmap bitmap, Size size2, Continuation continuation) {
        int i = this.exifOrientation;
        if ((i == 1 || i == 2 || i == 4 || i == 5 || i == 7) && bitmap.getWidth() < bitmap.getHeight()) {
            Lazy lazyValue = FlowUtils.lazy(DependencyFactory.matrixFactory);
            // -90f % 360f stays -90, so the rotation below always runs once the orientation and
            // portrait checks pass.
            int degrees = (int) (((float) (-90)) % 360.0f);
            if (degrees != 0) {
                ((Matrix) lazyValue.getValue()).setRotate(degrees);
                // createBitmap with the rotation matrix gives a new bitmap with width and height
                // swapped, e.g. 300x400 becomes 400x300.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), (Matrix) lazyValue.getValue(), false);
                Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
            }
        }
        return bitmap;
    }

    @Override
    public final String getCacheKey() {
        return "AdjustRotate";
    }
}
