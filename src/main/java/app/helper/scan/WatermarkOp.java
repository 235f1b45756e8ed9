/*
 * Coil transformation that tiles a watermark's text over a copy of the bitmap in staggered rows,
 * tilted by 30 degrees. The watermark's text size, spacing and scale settings shape the tiling,
 * and the input bitmap is left as it is. The bounds Rect and the TextPaint are created lazily and
 * reused across calls. The cache key comes from the watermark's hashCode, so watermarks that
 * compare equal share cached results.
 */
package app.helper.scan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;

import app.convert3.AppLauncher;
import app.util3.FlowUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.Lazy;
import coil.transform.Transformation;
import coil.size.Size;

/** Renders a tiled watermark over an image. */
public final class WatermarkOp implements Transformation {

    public final Watermark watermark;
    public final Lazy bounds = FlowUtils.lazy(Rect::new);
    public final Lazy textPaint = FlowUtils.lazy(() -> {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; setAlpha follows setColor, as setColor also sets alpha.
        TextPaint paint = new TextPaint(1);
        paint.setColor(-15526373);
        // An alpha of 51 out of 255 draws the text faintly over the image.
        paint.setAlpha((int) Math.rint(51.0));
        return paint;
    });
    public final String cacheKey;

    public WatermarkOp(Watermark watermark) {
        this.watermark = watermark;
        cacheKey = "WatermarkOp_" + watermark.hashCode();
    }

    @Override
    public Object transform(Bitmap input, Size size, Continuation continuation) {
        String text = watermark.text;
        // Empty text returns the input unchanged, with no copy made.
        if (text.length() == 0) return input;
        int width = input.getWidth();
        int height = input.getHeight();
        // With relative set, the scale follows the image width: a 1340-wide image with relative
        // 335 gives scale 4, and the fixed scale field is ignored.
        float scale = watermark.relative > 0 ? width / watermark.relative : watermark.scale;
        ((TextPaint) textPaint.getValue()).setTextSize(watermark.textSize);
        getBounds().set(0, 0, width, height);
        int measureW = (int) ((TextPaint) textPaint.getValue()).measureText(text);
        // The layout width is the measured text width, so each tile is the text laid out at its
        // own width.
        Layout tl = AppLauncher.buildStaticLayout(text, (TextPaint) textPaint.getValue(), measureW, null, 1, null, 1000);
        // A mutable copy is needed to draw on; input is never drawn on.
        Bitmap bmp = input.copy(input.getConfig(), true);
        Intrinsics.checkNotNull(bmp);
        Canvas canvas = new Canvas(bmp);
        canvas.save();
        canvas.clipRect(getBounds());
        canvas.rotate(-30F);
        canvas.scale(scale, scale);
        float boundsW = getBounds().width();
        float boundsH = getBounds().height();
        // The drawing range reaches a full image width to each side and half an image height above
        // and below, so tiles still cover the corners after the -30 degree turn. When scale is
        // below 1 the range is divided by scale to cover the shrunk space. For example, 1000x800
        // at scale 0.5 gives x from -2000 to 4000 and y from -800 to 2400; a scale of 1 or more
        // divides by 1.
        float startX = (getBounds().left - boundsW) / Math.min(scale, 1F);
        float endX = (getBounds().right + boundsW) / Math.min(scale, 1F);
        float startY = (getBounds().top - boundsH / 2F) / Math.min(scale, 1F);
        float endY = (getBounds().bottom + boundsH / 2F) / Math.min(scale, 1F);
        float x = startX;
        int index = 0;
        // Rows step by the layout height plus spaceV, and tiles within a row step by the layout
        // width plus spaceH.
        for (float y = startY; y < endY; y += tl.getHeight() + watermark.spaceV) {
            while (x < endX) {
                // The per-tile save and restore stop the translations from adding up across tiles.
                canvas.save();
                canvas.translate(x, y);
                tl.draw(canvas);
                canvas.restore();
                x += tl.getWidth() + watermark.spaceH;
            }
            index++;
            // Every other row is shifted left by half a tile.
            if (index % 2 != 0) {
                x = startX - (watermark.spaceH + tl.getWidth()) / 2;
            } else {
                x = startX;
            }
        }
        // This undoes the clip, rotation and scale set before the loop.
        canvas.restore();
        return bmp;
    }

    public final Rect getBounds() {
        return (Rect) bounds.getValue();
    }

    @Override
    public String getCacheKey() { return cacheKey; }
}
