package com.da.business.middle.log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The middle end's logger: each line goes to the appenders when logging is on and every
 * appender accepts its level.
 */
public class MidLogger {
    public enum LogLevel { DEBUG, INFO, WARN, ERROR }

    /** One output of the logger. */
    public interface LogAppender {
        boolean accepts(LogLevel level);

        void append(LogLevel level, String tag, String msg);
    }

    private static final List<LogAppender> appenders = new ArrayList<>();
    private static boolean enabled;

    public static synchronized void init() {
        appenders.clear();
    }

    public static synchronized void addAppender(LogAppender appender) {
        appenders.add(appender);
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /** A request's result: its name, whether the server answered, and the answer. */
    public static void log(String tag, String request, boolean connSuc, JSONObject body) {
        log(tag, "%s conn?%b %s", request, connSuc, body);
    }

    public static void log(String tag, String msg, Object... args) {
        if (!enabled) {
            return;
        }
        String text = args.length == 0 ? msg : String.format(Locale.CHINA, msg, args);
        synchronized (MidLogger.class) {
            for (LogAppender appender : appenders) {
                if (!appender.accepts(LogLevel.DEBUG)) {
                    return;
                }
            }
            for (LogAppender appender : appenders) {
                appender.append(LogLevel.DEBUG, tag, text);
            }
        }
    }
}
