/*
 * Static logging front end that forwards to a replaceable Logger, which starts as a NoopLogger, so
 * nothing is output until logger is reassigned. Each method's mask resets arguments: bit 1 empties
 * the tag, 2 the message, 4 drops the throwable and 8 forces the flag false.
 */
package app.system;

public abstract class Log2
{
    public static Logger logger;

    // the low bits of mask mark the arguments to replace with their defaults
    public static void debug(String tag, String msg, int mask)
    {
        if ((mask & 1) != 0)
            tag = "";
        if ((mask & 2) != 0)
            msg = "";
        logger.debug(tag, msg, null);
    };

    public static void error(String tag, String msg, Throwable throwable, boolean flag, int mask)
    {
        if ((mask & 1) != 0)
            tag = "";
        if ((mask & 2) != 0)
            msg = "";
        Throwable error = (mask & 4) != 0 ? null : throwable;
        boolean flagValue = (mask & 8) != 0 ? false : flag;
        logger.error(tag, msg, error, flagValue);
    };

    public static void log(String msg)
    {
        // Mask 0 keeps both arguments, so this is debug with an empty tag.
        debug("", msg, 0);
    };

    public static void log(String tag, String msg, int mask)
    {
        debug(tag, msg, mask);
    };

    public static void log(String tag, String msg, Throwable throwable, boolean flag, int mask)
    {
        error(tag, msg, throwable, flag, mask);
    };

    public static void logError(String tag, String msg, Throwable throwable, boolean flag, int mask)
    {
        error(tag, msg, throwable, flag, mask);
    };

    public static void warn(String tag, String msg, Throwable throwable, int mask)
    {
        if ((mask & 1) != 0)
            tag = "";
        if ((mask & 2) != 0)
            msg = "";
        // For example, mask 6 sends the tag, an empty message and no throwable.
        if ((mask & 4) != 0)
            throwable = null;
        logger.warn(tag, msg, throwable);
    };

    static {
        logger = new NoopLogger();
    }
}
