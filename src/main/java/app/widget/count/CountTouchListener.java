/*
 * Handles taps on the overlay: a tap inside an existing marker's circle removes the nearest such
 * marker, and a tap on any other point of the image adds a user marker centered there. The down
 * position is stored on the overlay and converted to source pixels only once the tap is confirmed,
 * and hits use the same per-record scaling as the overlay's drawing. Each change notifies the
 * container's callback, if set, and triggers a redraw.
 */
package app.widget.count;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.util.TypedValueCompat;

import app.scan.CountType;
import app.system.DisplayInfoProvider;

import kotlin.jvm.functions.Function1;

import java.util.Iterator;

public final class CountTouchListener extends GestureDetector.SimpleOnGestureListener {
    public final CountOverlayView overlay;
    public final CountContainerView container;

    public CountTouchListener(CountOverlayView countOverlayView, CountContainerView countContainerView) {
        this.overlay = countOverlayView;
        this.container = countContainerView;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        CountOverlayView countOverlayView = this.overlay;
        // Stored so the confirmed tap is located where the finger went down.
        countOverlayView.touchX = e.getX();
        countOverlayView.touchY = e.getY();
        return super.onDown(e);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        CountContainerView countContainerView = this.container;
        CountOverlayView countOverlayView = this.overlay;
        PointF viewToSourceCoord = countContainerView.getImageView().viewToSourceCoord(countOverlayView.touchX, countOverlayView.touchY, countOverlayView.touchPoint);
        // Null while the image view cannot map coordinates; the tap is then left unhandled.
        if (viewToSourceCoord == null) {
            return false;
        }
        float f = viewToSourceCoord.x;
        float f2 = viewToSourceCoord.y;
        if (f < 0.0f || f2 < 0.0f || f > countContainerView.getImageView().getSWidth() || f2 > countContainerView.getImageView().getSHeight()) {
            return false;
        }
        // Find the closest marker whose circle contains the tapped point.
        CountRec countRec = null;
        float f3 = Float.MAX_VALUE;
        Iterator it = countOverlayView.countRecs.iterator();
        while (it.hasNext()) {
            CountRec countRec2 = (CountRec) it.next();
            int i = countRec2.imgWidth;
            if (i > 0) {
                int i2 = countRec2.imgHeight;
                if (i2 > 0) {
                    float swidth = (float) countContainerView.getImageView().getSWidth() / i;
                    float sheight = (float) countContainerView.getImageView().getSHeight() / i2;
                    float max = Math.max(0.0f, countRec2.right - countRec2.left);
                    float max2 = Math.max(0.0f, countRec2.bottom - countRec2.top);
                    float f4 = max * swidth;
                    float f5 = max2 * sheight;
                    // Same circle as drawn; a center of (300, 300) with radius 100 and a tap at
                    // (350, 300) give distance 50, a hit.
                    float min = Math.min(f4, f5) / 2.0f;
                    float f6 = 2;
                    float f7 = (countRec2.left + countRec2.right) / f6;
                    float f8 = (countRec2.top + countRec2.bottom) / f6;
                    float f9 = f7 * swidth;
                    float f10 = f8 * sheight;
                    float sqrt = (float) Math.sqrt(((float) Math.pow(f9 - f, 2.0d)) + ((float) Math.pow(f10 - f2, 2.0d)));
                    // Keeps the strictly closest hit, so on a tie the earlier record wins.
                    if (sqrt <= min && sqrt < f3) {
                        countRec = countRec2;
                        f3 = sqrt;
                    }
                }
            }
        }
        if (countRec != null) {
            // Tapping an existing marker removes it.
            if (countOverlayView.countRecs.remove(countRec)) {
                Function1 onRemoveRec = countOverlayView.container.getOnRemoveRec();
                if (onRemoveRec != null) {
                    onRemoveRec.invoke(countRec);
                }
            }
        } else {
            // Tapping empty space adds a user marker centered on the tap.
            float dpToPx = TypedValueCompat.dpToPx(24.0f, DisplayInfoProvider.INSTANCE.getDisplayMetrics());
            // Half side of 24 dp in screen pixels divided by the zoom into source pixels, so the
            // marker shows 48 dp wide; at 3 pixels per dp and scale 2 that is 36 source pixels.
            float scale = dpToPx / countOverlayView.container.getImageView().getScale();
            String name = CountType.name(countOverlayView.container.getCountType__I7ONms());
            int swidth2 = countOverlayView.container.getImageView().getSWidth();
            int sheight2 = countOverlayView.container.getImageView().getSHeight();
            float f11 = f - scale;
            float f12 = f2 - scale;
            float f13 = f + scale;
            float f14 = f2 + scale;
            // Sized for the current source image, so drawing scales it by 1; score and confidence
            // are 1 and byUser is true.
            CountRec countRec3 = new CountRec(swidth2, sheight2, name, 1.0f, 1.0f, f11, f12, f13, f14, true);
            countOverlayView.countRecs.add(countRec3);
            Function1 onAddRec = countOverlayView.container.getOnAddRec();
            if (onAddRec != null) {
                onAddRec.invoke(countRec3);
            }
        }
        countOverlayView.invalidate();
        return true;
    }
}
