/*
 * Logger that writes to android.util.Log at debug, error and warning level, using the overload
 * that takes a throwable only when one is given.
 */
package app.system;

import android.util.Log;

public final class AndroidLogger implements Logger
{
    /**
     * Final and set false in the only constructor, so each method returns at its first check and
     * nothing reaches Log.
     */
    public final boolean enabled;

    public AndroidLogger()
    {
        enabled = false;
    }

    public final void debug(final String tag, final String msg, Throwable t)
    {
        if (!enabled)
            return;
        if (t == null)
            Log.d(tag, msg);
        else
            Log.d(tag, msg, t);
        return;
    };

    public final void error(final String tag, final String msg, Throwable t, final boolean flag)
    {
        if (!enabled)
            return;
        if (t == null)
            Log.e(tag, msg);
        else
            Log.e(tag, msg, t);
        return;
    };

    public final void warn(final String tag, final String msg, Throwable t)
    {
        if (!enabled)
            return;
        if (t == null)
            Log.w(tag, msg);
        else
            Log.w(tag, msg, t);
        return;
    }
}
