/*
 * Draws a round-capped arc covering three quarters of a circle, sized from its bounds at each
 * draw; callers turn it by changing rotation and redrawing.
 */
package loading;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The loading indicator: a three-quarter ring in the loading colour, turned by [rotation] degrees.
 */
public class LoadingDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    public float rotation;

    public LoadingDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // As an ARGB int, -1 is opaque white, which stays the colour until setColor is called.
        paint.setColor(-1);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The stroke is a tenth of the smaller side, so bounds of 100 × 80 give an 8 px stroke.
        float stroke = Math.min(bounds.width(), bounds.height()) / 10f;
        paint.setStrokeWidth(stroke);
        arcBounds.set(bounds);
        // A stroke spreads half its width past the path, so insetting by a full stroke keeps the
        // ring and its caps inside the bounds.
        arcBounds.inset(stroke, stroke);
        canvas.drawArc(arcBounds, rotation, 270f, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
