package net.dravevan.core.util;

import ch.qos.logback.classic.Level;

import software.pritanor.core_api.other.logging.LogLevel;

/**
 * Maps the server's log levels to logback levels and back.
 */
public final class LogLevelMapper {

    private LogLevelMapper() {
    }

    /**
     * TRACE/DEBUG/INFO/WARN/ERROR map one to one; ALL counts as TRACE, OFF as ERROR and null as INFO.
     */
    public static LogLevel getLogLevel(Level level) {
        if (level == null) {
            return LogLevel.INFO;
        }
        switch (level.toInt()) {
            case Level.ALL_INT:
            case Level.TRACE_INT:
                return LogLevel.TRACE;
            case Level.DEBUG_INT:
                return LogLevel.DEBUG;
            case Level.INFO_INT:
                return LogLevel.INFO;
            case Level.WARN_INT:
                return LogLevel.WARN;
            default:
                return LogLevel.ERROR;
        }
    }

    /**
     * A null level maps to INFO.
     */
    public static Level getNativeLevel(LogLevel logLevel) {
        if (logLevel == null) {
            return Level.INFO;
        }
        switch (logLevel) {
            case TRACE:
                return Level.TRACE;
            case DEBUG:
                return Level.DEBUG;
            case WARN:
                return Level.WARN;
            case ERROR:
                return Level.ERROR;
            default:
                return Level.INFO;
        }
    }
}
