/*
 * A Coil transformation that replays recorded doodle steps onto a bitmap, scaled from the size
 * they were drawn at to the bitmap's size. It draws only when the horizontal and vertical scale
 * factors agree to two decimals; otherwise it returns the bitmap untouched.
 */
package app.helper.scan;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import kotlin.coroutines.Continuation;
import coil.size.Size;
import kotlin.jvm.internal.Intrinsics;
import app.widget.doodle.DoodleStep;
import app.widget.doodle.DoodleSteps;
import coil.transform.Transformation;

import java.util.Iterator;

public final class ScaledDrawOp implements Transformation {
    public final String cacheKey;
    public final DoodleSteps filter;

    public ScaledDrawOp(DoodleSteps doodleSteps) {
        this.filter = doodleSteps;
        // The key follows the DoodleSteps hash code, so cached results are told apart by that hash
        // value.
        this.cacheKey = "FilterOp_" + doodleSteps.hashCode();
    }

    @Override
    public final Object transform(Bitmap bitmap, Size size, Continuation continuation) {
        float width = bitmap.getWidth();
        DoodleSteps filter = this.filter;
        // Each scale factor is the bitmap size divided by the origin size. A 1000 by 1500 bitmap
        // with origin 500 by 750 gives 2.0 on both axes. A 1000 by 1400 bitmap gives 2.0 and about
        // 1.87, which round to 200 and 187, so drawing is skipped.
        float f = width / filter.getOriginX();
        float height = (float) bitmap.getHeight() / filter.getOriginY();
        // Only draw when both axes are scaled equally (to two decimals)
        if ((float) Math.rint(f * 100.0f) != (float) Math.rint(100.0f * height)) {
            return bitmap;
        }
        // Canvas needs a mutable bitmap, so an immutable input is replaced by a mutable copy in
        // the same config.
        if (!bitmap.isMutable()) {
            bitmap = bitmap.copy(bitmap.getConfig(), true);
            Intrinsics.checkNotNull(bitmap);
        }
        Canvas canvas = new Canvas(bitmap);
        // Save and restore keep the scale from applying beyond the drawing of the steps.
        canvas.save();
        canvas.scale(f, height);
        Iterator iterator = filter.iterator();
        while (iterator.hasNext()) {
            ((DoodleStep) iterator.next()).draw(canvas);
        }
        canvas.restore();
        return bitmap;
    }

    @Override
    public final String getCacheKey() {
        return this.cacheKey;
    }
}
