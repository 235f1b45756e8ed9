/*
 * Log appender that accepts every level and prints each line to the Android log.
 */
package com.da.business.middle.log.appender;

import android.util.Log;

import com.da.business.middle.log.MidLogger;

/**
 * Writes the lines to the Android log.
 */
public class DefaultLogAppender implements MidLogger.LogAppender {
    @Override
    public boolean accepts(MidLogger.LogLevel level) {
        return true;
    }

    @Override
    public void append(MidLogger.LogLevel level, String tag, String msg) {
        // ERROR prints at Log.ERROR; DEBUG, INFO and WARN all print at Log.DEBUG.
        Log.println(level == MidLogger.LogLevel.ERROR ? Log.ERROR : Log.DEBUG, tag, msg);
    }
}
