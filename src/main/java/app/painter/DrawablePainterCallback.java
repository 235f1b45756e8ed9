/*
 * Connects an Android Drawable's callbacks to a Compose DrawablePainter. Each invalidation bumps
 * the painter's tick state and refreshes its intrinsic size, while scheduled frames run on the
 * lazily created handler kept in DrawableSizes.
 */
package app.painter;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Size;

import com.google.accompanist.drawablepainter.DrawablePainter;

public final class DrawablePainterCallback implements Drawable.Callback {
   public final DrawablePainter painter;

    public DrawablePainterCallback(DrawablePainter painter) {
        super();
        this.painter = painter;
    }

    @Override
    public void invalidateDrawable(Drawable d) {
        DrawablePainter painter = this.painter;
        MutableState tick = painter.drawInvalidateTick;
        // Changing this observed state is what lets Compose redraw; the drawable itself is not
        // drawn here.
        tick.setValue(Integer.valueOf(((Number)tick.getValue()).intValue() + 1));
        long size = DrawableSizes.intrinsicSize(painter.drawable);
        // Size.box_impl wraps the packed long so it can be stored in the MutableState.
        painter.drawableIntrinsicSize.setValue(Size.box_impl(size));
    }

    @Override
    public void scheduleDrawable(Drawable d, Runnable what, long when) {
        Handler handler = (Handler)DrawableSizes.defaultState.getValue();
        // when is an uptime in milliseconds, the time base Handler.postAtTime expects.
        handler.postAtTime(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable d, Runnable what) {
        Handler handler = (Handler)DrawableSizes.defaultState.getValue();
        handler.removeCallbacks(what);
    }
}
