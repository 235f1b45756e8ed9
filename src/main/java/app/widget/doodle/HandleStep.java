/*
 * Base for selectable steps drawn as a box with two corner handles: a close icon at the top-left
 * corner and a zoom icon at the bottom-right. Subclasses supply the four edges. The min/max
 * helpers order those edges, so the box is tested correctly even when left exceeds right or top
 * exceeds bottom. Handle sizes are the shared icons' intrinsic sizes divided by the value from
 * scaleProvider.
 */
package app.widget.doodle;

import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function0;
import app.kotlin.PushUtils;
import com.norvetor.scanner.R;

public abstract class HandleStep extends SelectableStep {
    public static final Drawable closeIcon;
    public static final Drawable zoomIcon;
    /**
     * Supplies the current scale; when it is null, getScale falls back to 1.
     */
    public Function0 scaleProvider;

    static {
        // Both icons are loaded once for all instances, with bounds set to their intrinsic size;
        // hit tests read only those intrinsic sizes.
        Drawable close = PushUtils.getDrawableCompat(R.drawable.ic_close4);
        close.setBounds(0, 0, close.getIntrinsicWidth(), close.getIntrinsicHeight());
        closeIcon = close;

        Drawable zoom = PushUtils.getDrawableCompat(R.drawable.ic_zoom);
        zoom.setBounds(0, 0, zoom.getIntrinsicWidth(), zoom.getIntrinsicHeight());
        zoomIcon = zoom;
    }

    public final float getScale() {
        Function0 provider = this.scaleProvider;
        return provider != null ? ((Number) provider.invoke()).floatValue() : 1f;
    }

    public abstract float getLeftEdge();
    public abstract float getTopEdge();
    public abstract float getRightEdge();
    public abstract float getBottomEdge();

    public final float getMinX() {
        return Math.min(getLeftEdge(), getRightEdge());
    }

    public final float getMaxX() {
        return Math.max(getLeftEdge(), getRightEdge());
    }

    public final float getMinY() {
        return Math.min(getTopEdge(), getBottomEdge());
    }

    public final float getMaxY() {
        return Math.max(getTopEdge(), getBottomEdge());
    }

    /**
     * The box test is inclusive on every side. A touch outside the box can still hit either
     * handle, because each handle reaches half an icon beyond its corner.
     */
    @Override
    public final boolean hitTest(float touchX, float touchY) {
        if (getMinX() <= touchX && touchX <= getMaxX() && getMinY() <= touchY && touchY <= getMaxY()) {
            return true;
        }
        return hitsCloseHandle(touchX, touchY) || hitsZoomHandle(touchX, touchY);
    }

    /**
     * The handle is an icon-sized square, divided by scale, centred on (minX, minY), and the X
     * check returns early. Example: icon 48 wide, scale 2: the box spans minX - 12 to minX + 12.
     */
    public final boolean hitsCloseHandle(float touchX, float touchY) {
        float drawableX = getMinX() - (closeIcon.getIntrinsicWidth() / 2f / getScale());
        float x = drawableX;
        if (!(touchX <= x + (closeIcon.getIntrinsicWidth() / getScale()) && x <= touchX)) {
            return false;
        }
        float drawableY = getMinY() - (closeIcon.getIntrinsicHeight() / 2f / getScale());
        float y = drawableY;
        return touchY <= y + (closeIcon.getIntrinsicHeight() / getScale()) && y <= touchY;
    }

    /**
     * Same test as the close handle, centred on the (maxX, maxY) corner instead.
     */
    public final boolean hitsZoomHandle(float touchX, float touchY) {
        float drawableX = getMaxX() - (zoomIcon.getIntrinsicWidth() / 2f / getScale());
        float x = drawableX;
        if (!(touchX <= x + (zoomIcon.getIntrinsicWidth() / getScale()) && x <= touchX)) {
            return false;
        }
        float drawableY = getMaxY() - (zoomIcon.getIntrinsicHeight() / 2f / getScale());
        float y = drawableY;
        return touchY <= y + (zoomIcon.getIntrinsicHeight() / getScale()) && y <= touchY;
    }
}
