/*
 * Holds the lazily created handler shared by drawable callbacks, and turns a drawable's intrinsic
 * width and height into a packed Compose Size.
 */
package app.painter;

import android.graphics.drawable.Drawable;

import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.geometry.SizeKt;

import app.device.ServiceFactory;

import app.lazy.FlowSource;
import app.lazy.LazyHolder;

import app.util3.FlowUtils;

public abstract class DrawableSizes {
   // Lazily created handler used to schedule drawable callbacks.
   public static final LazyHolder defaultState;

    static {
        defaultState = FlowUtils.createLazy(FlowSource.NONE, ServiceFactory.mainHandlerFactory);
    }

    public static final long intrinsicSize(Drawable drawable) {
        long size;
        // If either dimension is negative, as with drawables that report -1 for no intrinsic size,
        // the result is Unspecified rather than half a size; e.g. 24 by -1 gives Unspecified.
        if(drawable.getIntrinsicWidth() >= 0 && drawable.getIntrinsicHeight() >= 0) {
            size = SizeKt.Size((float)drawable.getIntrinsicWidth(), (float)drawable.getIntrinsicHeight());
        } else {
            size = Size.Companion.getUnspecified_NH_jbRc();
        }

        return size;
    }
}
