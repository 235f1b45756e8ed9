/*
 * Holds process-wide display state in static fields: the current DisplayMetrics, a shared
 * screen-size Point and lazily filled bar heights, which DisplayInfo reads. update refreshes the
 * metrics and then the screen size from the application context. The multi-window listener calls
 * update again. Every instance equals every other.
 */
package app.system;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.norvetor.scanner.R;

import l1.AppContext;

import kotlin.Unit;

public final class InternalDisplay implements DisplayInfoProvider
{
    public static final InternalDisplay INSTANCE;
    public static final Point screenSize;
    public static DisplayMetrics metrics;
    public static int statusBarHeight;
    public static int navigationBarHeight;
    public static final androidx.core.util.Consumer<androidx.core.app.MultiWindowModeChangedInfo> multiWindowListener;

    public final void computeScreenSize(Context context, Configuration configuration, Point point)
    {
        // With no WindowManager the point keeps its previous size, and only the configuration
        // checks below can change it.
        Object service = context.getSystemService("window");
        WindowManager windowmanager;
        if (service instanceof WindowManager)
        {
            windowmanager = (WindowManager)service;
        } else
        {
            windowmanager = null;
        }
        if (windowmanager != null)
        {
            if (Build.VERSION.SDK_INT >= 30)
            {
                Rect bounds = windowmanager.getCurrentWindowMetrics().getBounds();
                point.set(bounds.width(), bounds.height());
            } else
            {
                windowmanager.getDefaultDisplay().getSize(point);
            }
        }
        // prefer the configuration size when the measured one differs by more than 3px
        int widthDp = configuration.screenWidthDp;
        if (widthDp != 0)
        {
            // Rounds dp times density up: with density 2.75 and 393 dp this is 1080.75, so 1081,
            // and a measured 1080 differs by only 1 and is kept.
            int width = (int)(float)Math.ceil(metrics.density * widthDp);
            if (Math.abs(point.x - width) > 3)
                point.x = width;
        }
        int heightDp = configuration.screenHeightDp;
        if (heightDp != 0)
        {
            int height = (int)(float)Math.ceil(metrics.density * heightDp);
            if (Math.abs(point.y - height) > 3)
                point.y = height;
        }
    };

    public final void update(Configuration configuration)
    {
        Object outcome = Unit.INSTANCE;
        try
        {
            Context context = AppContext.get();
            Resources resources = context.getResources();
            if (configuration == null)
                configuration = resources.getConfiguration();
            int screenLayout = configuration.screenLayout;
            boolean tablet = resources.getBoolean(R.bool.isTablet);
            DisplayMetrics displaymetrics = resources.getDisplayMetrics();
            // Must come before computeScreenSize, which converts dp using this static field's
            // density.
            metrics = displaymetrics;
            computeScreenSize(context, configuration, screenSize);
        }
        catch (Throwable throwable)
        {
            // Any failure, including a missing resource, is logged rather than thrown. metrics may
            // already be new while screenSize is only partly updated.
            outcome = kotlin.ResultKt.createFailure(throwable);
        }
        Throwable error = outcome instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) outcome).exception : null;
        // Mask 11 sets bits 1, 2 and 8: tag and message become empty and the flag false, but the
        // throwable is kept.
        if (error != null)
            Log2.error(null, null, error, false, 11);
    };

    public final boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof InternalDisplay))
            return false;
        return true;
    }

    public final int hashCode()
    {
        return 882715144;
    }

    public final String toString()
    {
        return "InternalDisplayX";
    }

    static
    {
        INSTANCE = new InternalDisplay();
        // Reads 0 by 0 until update first runs.
        screenSize = new Point();
        DisplayMetrics displaymetrics = Resources.getSystem().getDisplayMetrics();
        metrics = displaymetrics;
        // -1 means not yet looked up; DisplayInfo.getStatusBarHeight tests for a negative value.
        statusBarHeight = -1;
        navigationBarHeight = -1;
        // Passing null makes update use the resources' current configuration.
        multiWindowListener = info -> INSTANCE.update(null);
    }
}
