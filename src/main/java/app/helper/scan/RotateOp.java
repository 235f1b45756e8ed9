/*
 * Coil transformation that turns a bitmap by the angle fixed at construction. It returns a new
 * rotated bitmap, or the input itself when the angle counts as a whole number of turns. The cache
 * key carries the angle, so results for different angles are cached apart.
 */
package app.helper.scan;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.util3.FlowUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.Lazy;
import coil.transform.Transformation;
import coil.size.Size;

/**
 * Rotates an image by a fixed angle; whole turns leave the input unchanged.
 */
public final class RotateOp implements Transformation {

    public final float degrees;
    /**
     * The Matrix is created on first use and reused across calls; setRotate replaces its whole
     * content, so nothing carries over between calls.
     */
    public final Lazy matrix = FlowUtils.lazy(Matrix::new);
    public final String cacheKey;

    public RotateOp(float degrees) {
        this.degrees = degrees;
        cacheKey = "RotateOp_" + degrees;
    }

    @Override
    public Object transform(Bitmap input, Size size, Continuation cont) {
        float degrees = this.degrees;
        // The angle is cut to an int before the modulo. 720 and 0.5 both give 0 and return the
        // input, while -90 stays -90 and rotates.
        if ((int) degrees % 360 == 0) return input;
        Matrix matrix = (Matrix) this.matrix.getValue();
        matrix.setRotate(degrees);
        // Drawing the full source through the rotation matrix gives a bitmap sized to the rotated
        // bounds, so a 400x300 input turned by 90 comes out 300x400; false turns off filtering.
        Bitmap bitmap = Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), (Matrix) this.matrix.getValue(), false);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        return bitmap;
    }

    @Override
    public String getCacheKey() { return cacheKey; }
}
