package com.da.business.middle.log;

/**
 * Appenders that only filter.
 */
public class LogAppenders {
    /** Lets through the lines at or above its level. */
    public static class LevelLogAppender implements MidLogger.LogAppender {
        public final MidLogger.LogLevel level;

        public LevelLogAppender(MidLogger.LogLevel level) {
            this.level = level;
        }

        @Override
        public boolean accepts(MidLogger.LogLevel lineLevel) {
            return lineLevel.ordinal() >= level.ordinal();
        }

        @Override
        public void append(MidLogger.LogLevel lineLevel, String tag, String msg) {
        }
    }
}
