/*
 * Singleton that answers display questions from InternalDisplay's static state, as last stored by
 * InternalDisplay.update. Four getters return the same DisplayMetrics and two return the shared
 * screen-size Point. The status bar height is looked up once and cached in InternalDisplay.
 */
package app.system;

import android.graphics.Point;
import android.util.DisplayMetrics;

import l1.AppContext;

public final class DisplayInfo implements DisplayInfoProvider
{
    public static final DisplayInfo INSTANCE;
    // The same instance under the name its Kotlin callers read.
    public static final DisplayInfo provider;
    public final InternalDisplay display;

    public final DisplayMetrics getMetrics()
    {
        // Throws NullPointerException if display is null; the metrics come from the static field,
        // not through the instance.
        display.getClass();
        return InternalDisplay.metrics;
    };

    public final DisplayMetrics metrics()
    {
        return getMetrics();
    };

    public final DisplayMetrics displayMetrics()
    {
        return getMetrics();
    };

    public final DisplayMetrics getDisplayMetrics()
    {
        return getMetrics();
    };

    public final Point screenSize()
    {
        return getScreenSize();
    };

    public final Point getScreenSize()
    {
        display.getClass();
        // This is the Point that InternalDisplay.update mutates in place, so callers see later
        // changes and must not modify it.
        return InternalDisplay.screenSize;
    };

    public final int getStatusBarHeight()
    {
        display.getClass();
        // looked up lazily once
        if (InternalDisplay.statusBarHeight < 0)
            {
            android.content.res.Resources resources = AppContext.get().getResources();
            int id = resources.getIdentifier("status_bar_height", "dimen", "android");
            // A missing resource gives id 0 and stores 0, which is not negative, so the lookup
            // also runs only once.
            InternalDisplay.statusBarHeight = id > 0 ? resources.getDimensionPixelSize(id) : 0;
        }
        return InternalDisplay.statusBarHeight;
    };

    static
    {
        INSTANCE = new DisplayInfo();
        provider = INSTANCE;
    }

    public DisplayInfo()
    {
        display = InternalDisplay.INSTANCE;
    };
}
