/*
 * Draws a page preview on a canvas in this order: an optional soft drop shadow around the page
 * rectangle, a white page fill, four L-shaped corner marks, then an optional line of centred text
 * near the bottom. updateBounds must run first, because it sets the bounds rectangle from the
 * given size minus padding, and every drawing step reads that rectangle. Stroke width, mark
 * offsets, text size and text margin all scale with the bounds width against a 335-unit reference.
 * Each has a fixed fallback when the width is zero or negative. The shadow path, shadow paint,
 * corner path and text paint are lazies that are reused across draws.
 */
package app.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.SizeF;

import androidx.core.util.TypedValueCompat;

import app.convert3.AppLauncher;
import kotlin.coroutines.Continuation;
import app.notify.NotificationChannels;
import app.system.DisplayInfo;
import app.system.DisplayInfoProvider;
import kotlin.jvm.internal.Intrinsics;
import app.widget.doodle.ValueProvider;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public class PageBorderRenderer extends PictureRenderer {
    public boolean drawBorder;
    public boolean drawShadow;
    public String text;
    /**
     * When isEnabled returns false, drawContent returns before drawing anything, including the
     * white page.
     */
    public boolean enabled;
    /**
     * Built on the first draw that has text and reused after that; it must be set back to null
     * before a changed text or bounds width shows up in the drawn text.
     */
    public StaticLayout cachedLayout;
    public final SizeF pageSize;
    /**
     * This dp value is negative, so the shadow rectangle drawn in drawContent sits inside the page
     * edges.
     */
    public final float shadowInset;
    public final float shadowRadius;
    public final int shadowColor;
    public final float shadowOffsetY;
    public final Lazy cornerPath;
    public final Lazy shadowPaint;
    public final Lazy shadowPath;
    public final Paint paint;
    /**
     * Drawing area in canvas pixels; only updateBounds writes it.
     */
    public final Rect bounds;
    /**
     * Starts as an empty Rect, so bounds equal the full size given to updateBounds until its sides
     * are set.
     */
    public final Rect padding;
    public final Lazy textPaintLazy;

    public PageBorderRenderer() {
        SizeF size = PageSizes.A4Portrait;
        this.pageSize = size;
        this.enabled = true;
        this.drawShadow = true;
        this.drawBorder = true;
        this.textPaintLazy = LazyKt.lazy(ValueProvider.INSTANCE.getPROVIDER_8());
        DisplayInfo displayInfo = DisplayInfoProvider.INSTANCE;
        this.shadowRadius = TypedValueCompat.dpToPx(24.0f, displayInfo.getMetrics());
        this.shadowOffsetY = TypedValueCompat.dpToPx(16.0f, displayInfo.getMetrics());
        this.shadowInset = TypedValueCompat.dpToPx(-4.0f, displayInfo.getMetrics());
        this.shadowColor = 335544320;
        this.shadowPath = LazyKt.lazy(ValueProvider.INSTANCE.getPATH_FACTORY());
        this.shadowPaint = LazyKt.lazy(ValueProvider.INSTANCE.getPROVIDER_2());
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. This one paint serves both the page fill and the corner
        // marks, so its style and colour are set again before each use.
        this.paint = new Paint(1);
        this.cornerPath = LazyKt.lazy(ValueProvider.INSTANCE.getPROVIDER_7());
        this.bounds = new Rect();
        this.padding = new Rect();
    }

    @Override
    public void drawContent(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        if (!isEnabled()) {
            return;
        }
        boolean drawShadow = this.drawShadow;
        Rect bounds = this.bounds;
        if (drawShadow) {
            Lazy shadowPath = this.shadowPath;
            ((Path) shadowPath.getValue()).reset();
            ((Path) shadowPath.getValue()).addRect((float) bounds.left, (float) bounds.top, (float) bounds.right, (float) bounds.bottom, Path.Direction.CW);
            // The save/restore pair limits the clip to the shadow, so the white fill below can
            // still cover the page area.
            canvas.save();
            Path clipPath = (Path) shadowPath.getValue();
            // Draw the shadow only outside the page rectangle.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannels.clipOutPath(canvas, clipPath);
            } else {
                canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
            }
            Lazy shadowPaint = this.shadowPaint;
            Paint shadow = (Paint) shadowPaint.getValue();
            float offsetY = this.shadowOffsetY;
            int shadowColor = this.shadowColor;
            // The shadow falls 16dp below the page with a 24dp blur radius.
            shadow.setShadowLayer(this.shadowRadius, 0.0f, offsetY, shadowColor);
            float f = (float) bounds.left;
            float inset = this.shadowInset;
            // Because shadowInset is negative, left - inset is left + 4dp, so this rectangle is
            // the page shrunk by 4dp on each side. It lies wholly inside the clipped-out area, and
            // only its blurred shadow shows past the page edge.
            canvas.drawRect(f - inset, ((float) bounds.top) - inset, ((float) bounds.right) + inset, ((float) bounds.bottom) + inset, (Paint) shadowPaint.getValue());
            canvas.restore();
        }
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-1);
        // Colour -1 is opaque white, painted over the page area after the shadow.
        canvas.drawRect(bounds, paint);
        if (this.drawBorder) {
            paint.setColor(-1841429);
            paint.setStyle(Paint.Style.STROKE);
            // Corner marks scale with the page width against a 335-unit reference.
            int width = bounds.width();
            paint.setStrokeWidth(width > 0 ? ((float) width) * 0.5f / 335.0f : 0.5f);
            int width2 = bounds.width();
            // Example: a 670-pixel-wide page gives stroke 1.0, insetX 52, insetY 60 and length 56.
            float insetX = width2 > 0 ? (((float) width2) * 26.0f) / 335.0f : 26.0f;
            int width3 = bounds.width();
            float insetY = width3 > 0 ? (((float) width3) * 30.0f) / 335.0f : 30.0f;
            int width6 = bounds.width();
            float length = width6 > 0 ? (((float) width6) * 28.0f) / 335.0f : 28.0f;
            // The reset clears the previous mark, so each drawPath draws exactly one L.
            getCornerPath().reset();
            // Each mark is an L made of two strokes. The horizontal stroke sits insetY + length
            // from the top edge and the vertical stroke sits insetX + length from the side edge,
            // and the two meet at that point. The next three marks mirror this for the other
            // corners.
            getCornerPath().moveTo(((float) bounds.left) + insetX, ((float) bounds.top) + insetY + length);
            getCornerPath().lineTo(((float) bounds.left) + insetX + length, ((float) bounds.top) + insetY + length);
            getCornerPath().lineTo(((float) bounds.left) + insetX + length, ((float) bounds.top) + insetY);
            canvas.drawPath(getCornerPath(), paint);
            getCornerPath().reset();
            getCornerPath().moveTo(((float) bounds.right) - insetX, ((float) bounds.top) + insetY + length);
            getCornerPath().lineTo((((float) bounds.right) - insetX) - length, ((float) bounds.top) + insetY + length);
            getCornerPath().lineTo((((float) bounds.right) - insetX) - length, ((float) bounds.top) + insetY);
            canvas.drawPath(getCornerPath(), paint);
            getCornerPath().reset();
            getCornerPath().moveTo(((float) bounds.right) - insetX, (((float) bounds.bottom) - insetY) - length);
            getCornerPath().lineTo((((float) bounds.right) - insetX) - length, (((float) bounds.bottom) - insetY) - length);
            getCornerPath().lineTo((((float) bounds.right) - insetX) - length, ((float) bounds.bottom) - insetY);
            canvas.drawPath(getCornerPath(), paint);
            getCornerPath().reset();
            getCornerPath().moveTo(((float) bounds.left) + insetX, (((float) bounds.bottom) - insetY) - length);
            getCornerPath().lineTo(((float) bounds.left) + insetX + length, (((float) bounds.bottom) - insetY) - length);
            getCornerPath().lineTo(((float) bounds.left) + insetX + length, ((float) bounds.bottom) - insetY);
            canvas.drawPath(getCornerPath(), paint);
        }
        String text = this.text;
        boolean empty = true;
        // Null and empty text both end the draw here, after the page and marks are done.
        if (text != null && text.length() != 0) {
            empty = false;
        }
        if (empty) {
            return;
        }
        StaticLayout layout = this.cachedLayout;
        if (layout == null) {
            TextPaint textPaint = (TextPaint) this.textPaintLazy.getValue();
            int width8 = bounds.width();
            // The text size is fixed when the layout is first built, e.g. 24 for a 670-pixel-wide
            // page.
            textPaint.setTextSize(width8 > 0 ? (((float) width8) * 12.0f) / 335.0f : 12.0f);
            // The layout width is the measured text width rounded up, so the text fits its own
            // width without wrapping.
            layout = AppLauncher.buildStaticLayout(text, textPaint, (int) Math.ceil(textPaint.measureText(text)), null, 0, null, 1016);
            this.cachedLayout = layout;
        }
        // Centres the layout horizontally in bounds, e.g. left 0, right 670 and a 200-wide layout
        // give x 235.
        float textX = (((float) bounds.left) + ((float) bounds.right) - ((float) layout.getWidth())) / 2.0f;
        // Puts the bottom of the text a width*16/335 margin above bounds.bottom, e.g. bottom 948,
        // width 670 and layout height 30 give y 948 - 32 - 30 = 886.
        float textY = (((float) bounds.bottom) - (bounds.width() > 0 ? (((float) bounds.width()) * 16.0f) / 335.0f : 16.0f)) - ((float) layout.getHeight());
        canvas.save();
        canvas.translate(textX, textY);
        layout.draw(canvas);
        canvas.restore();
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public Object updateBounds(int width, int height, Continuation continuation) {
        Rect bounds = this.bounds;
        bounds.set(0, 0, width, height);
        bounds.left = bounds.left + this.padding.left;
        bounds.top = bounds.top + this.padding.top;
        bounds.right = bounds.right - this.padding.right;
        bounds.bottom = bounds.bottom - this.padding.bottom;
        return Unit.INSTANCE;
    }

    /**
     * Returns the same Path object on every call, so callers reset it before building each mark.
     */
    public final Path getCornerPath() {
        return (Path) this.cornerPath.getValue();
    }
}
