package app.utils;

import android.graphics.Point;

import app.imageloader.ImageLoadJob;
import app.system.DisplayInfoProvider;
import app.util3.CommonUtils;
import sizing.SizeSource;

public final class ScreenSizeProvider implements SizeSource {
    public static final ScreenSizeProvider instance = new ScreenSizeProvider();

    @Override
    public final Object resolve(ImageLoadJob job) {
        Point point = DisplayInfoProvider.INSTANCE.getScreenSize();
        // Uses the shorter screen side for both dimensions, so the result is the same in either
        // orientation. For example, a 1080x2340 screen gives 1080x1080.
        int minDimension = Math.min(point.x, point.y);
        return CommonUtils.newSizePair(minDimension, minDimension);
    }
}
