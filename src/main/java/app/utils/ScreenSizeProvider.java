/*
 * A coil size resolver that always answers with a square whose side is the screen's shorter
 * dimension, so a 1080x2400 screen gives 1080x1080.
 */
package app.utils;

import android.graphics.Point;

import app.system.DisplayInfoProvider;
import app.util3.CommonUtils;
import coil.size.SizeResolver;
import kotlin.coroutines.Continuation;

public final class ScreenSizeProvider implements SizeResolver {
    public static final ScreenSizeProvider instance = new ScreenSizeProvider();

    @Override
    public final Object size(Continuation continuation) {
        Point point = DisplayInfoProvider.INSTANCE.getScreenSize();
        int minDimension = Math.min(point.x, point.y);
        return CommonUtils.newSizePair(minDimension, minDimension);
    }
}
