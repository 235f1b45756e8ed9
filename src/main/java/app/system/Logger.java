/*
 * Logging sink with debug, error and warn levels; only error also takes a boolean flag.
 */
package app.system;

public interface Logger
{
    void debug(final String tag, final String msg, final Throwable e);
    
    void error(final String tag, final String msg, final Throwable e, final boolean flag);
    
    void warn(final String tag, final String msg, final Throwable e);
}
