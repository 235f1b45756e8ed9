/*
 * Exposes the single DisplayInfo under several constant names and static accessors. Every constant
 * aliases DEFAULT, and the metrics accessors delegate to DEFAULT.getMetrics.
 */
package app.system;

import android.util.DisplayMetrics;

public interface DisplayInfoProvider
{
    DisplayInfo DEFAULT = DisplayInfo.INSTANCE;
    // The one display info under the names its callers use.
    DisplayInfo INSTANCE = DEFAULT;
    DisplayInfo instance = DEFAULT;
    DisplayInfo current = DEFAULT;
    DisplayInfo displayInfo = DEFAULT;
    DisplayInfo info = DEFAULT;

    static DisplayInfo getInstance()
    {
        return DEFAULT;
    }

    static DisplayMetrics displayMetrics()
    {
        return DEFAULT.getMetrics();
    }

    static DisplayMetrics getDisplayMetrics()
    {
        return DEFAULT.getMetrics();
    }
}
