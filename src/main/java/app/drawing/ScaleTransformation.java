package app.drawing;

import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;
import coil.transform.Transformation;
import coil.size.Size;

public final class ScaleTransformation implements Transformation {
    public final String cacheKey;
    public final float targetHeight;
    public final float targetWidth;

    public ScaleTransformation(float width, float height) {
        this.targetWidth = width;
        this.targetHeight = height;
        // The key embeds both targets, e.g. 100 and 200 give "Scale_100.0x200.0", so different
        // sizes are cached separately.
        StringBuilder sb = new StringBuilder("Scale_");
        sb.append(width);
        sb.append('x');
        sb.append(height);
        this.cacheKey = sb.toString();
    }

    // Scales up only when the bitmap is smaller than the target in either dimension.
    @Override
    public final Object transform(Bitmap bitmap, Size size2, Continuation continuation) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float f = width;
        float minWidth = this.targetWidth;
        float minHeight = this.targetHeight;
        if (f < minWidth || height < minHeight) {
            // Both axes use the larger of the two scale factors, so the aspect ratio is kept and
            // each side reaches at least its target; e.g. 50x300 with target 100x200 becomes 100x600.
            float scaleX = minWidth / f;
            float scaleY = minHeight / height;
            float scale = Math.max(scaleX, scaleY);
            return Bitmap.createScaledBitmap(bitmap, (int) ((float) Math.ceil(f * scale)), (int) ((float) Math.ceil(height * scale)), false);
        }
        return bitmap;
    }

    @Override
    public final String getCacheKey() {
        return this.cacheKey;
    }
}
