package app.system;

import android.graphics.Point;
import android.util.DisplayMetrics;

import app.context.AppContext;

public final class DisplayInfo implements DisplayInfoProvider
{
    public static final DisplayInfo INSTANCE;
    public final InternalDisplay display;

    public final DisplayMetrics getMetrics()
    {
        display.getClass();
        return InternalDisplay.metrics;
    };

    public final Point getScreenSize()
    {
        display.getClass();
        return InternalDisplay.screenSize;
    };

    public final int getStatusBarHeight()
    {
        display.getClass();
        // looked up lazily once
        if (InternalDisplay.statusBarHeight < 0)
            InternalDisplay.statusBarHeight = m3.a_2.F(AppContext.get(), "status_bar_height");
        return InternalDisplay.statusBarHeight;
    };

    static
    {
        INSTANCE = new DisplayInfo();
    }

    public DisplayInfo()
    {
        display = InternalDisplay.INSTANCE;
    };
}
