/*
 * Adds a size-rolled file appender to the root logger alongside Boot's console defaults, and
 * exposes per-logger level get and set. Both the environment constructor and loadDefaults call
 * configureFileLog, and only the first call that finds both logging.file properties attaches the
 * appender. The rolling limits come from the properties file named by dravevan.core.config.path,
 * loaded directly rather than through the Environment.
 */
package net.dravevan.logging;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;
import ch.qos.logback.core.util.FileSize;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.slf4j.LoggerFactory;
import org.springframework.boot.logging.LogFile;
import org.springframework.boot.logging.LoggingInitializationContext;
import org.springframework.boot.logging.logback.LogbackLoggingSystem;
import org.springframework.core.env.Environment;

/**
 * Logback logging whose file log is {@code <logging.file.path>/<logging.file.name>.log}, rolled by size
 * ({@code logging.file.size} MB) keeping {@code logging.file.count} files, both read from the core config file.
 * Installed as Spring Boot's logging system by the launcher (system property), and as the {@code loggingSystem} bean.
 */
public class ConfigurableLogbackLoggingSystem extends LogbackLoggingSystem {

    /**
     * False when the logging directory cannot be created or written; Boot then stops.
     */
    public static volatile boolean HAS_ACCESS = true;

    static final String APPENDER_NAME = "CORE_FILE";
    static final String CONFIG_PATH_PROPERTY = "dravevan.core.config.path";
    /**
     * Used when logging.file.size or logging.file.count is absent, unparsable or out of range.
     */
    static final int DEFAULT_SIZE_MB = 10;
    static final int DEFAULT_COUNT = 10;

    public ConfigurableLogbackLoggingSystem(ClassLoader classLoader) {
        super(classLoader);
    }

    public ConfigurableLogbackLoggingSystem(ClassLoader classLoader, Environment environment) {
        super(classLoader);
        configureFileLog(environment);
    }

    @Override
    protected void loadDefaults(LoggingInitializationContext initializationContext, LogFile logFile) {
        // Console defaults only; the file log is ours, under a different name than Spring Boot would use.
        super.loadDefaults(initializationContext, null);
        // Configures the file log from the environment Boot hands in; this does nothing when the
        // constructor has already attached the appender.
        if (initializationContext.getEnvironment() != null) {
            configureFileLog(initializationContext.getEnvironment());
        }
    }

    /**
     * Returns the effective level, so a logger without a level of its own reports the one
     * inherited from its nearest ancestor.
     */
    public Level getLoggerLevel(String loggerName) {
        return context().getLogger(loggerName).getEffectiveLevel();
    }

    public void setLoggerLevel(String loggerName, Level level) {
        context().getLogger(loggerName).setLevel(level);
    }

    private static LoggerContext context() {
        return (LoggerContext) LoggerFactory.getILoggerFactory();
    }

    /**
     * Returns without change when either logging.file property is missing or the appender is
     * already on the root logger. The method is synchronized so that two callers cannot both pass
     * that check and attach two appenders.
     */
    private static synchronized void configureFileLog(Environment environment) {
        String dir = environment.getProperty("logging.file.path");
        String name = environment.getProperty("logging.file.name");
        if (dir == null || name == null) {
            return;
        }
        Logger root = context().getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME);
        if (root.getAppender(APPENDER_NAME) != null) {
            return;
        }
        Path logDir = Paths.get(dir);
        try {
            Files.createDirectories(logDir);
            // The directory is created first, so a new path is accepted. If the directory is not
            // writable or creation fails, HAS_ACCESS becomes false and no appender is added.
            HAS_ACCESS = Files.isWritable(logDir);
        } catch (IOException | RuntimeException e) {
            HAS_ACCESS = false;
        }
        if (!HAS_ACCESS) {
            return;
        }
        int[] sizeAndCount = readSizeAndCount(environment.getProperty(CONFIG_PATH_PROPERTY));
        LoggerContext ctx = context();

        PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setContext(ctx);
        encoder.setPattern("%d{yyyy-MM-dd HH:mm:ss.SSS} %-5level [%thread] %logger{36} - %msg%n");
        encoder.start();

        RollingFileAppender<ILoggingEvent> appender = new RollingFileAppender<>();
        appender.setContext(ctx);
        appender.setName(APPENDER_NAME);
        appender.setEncoder(encoder);
        appender.setFile(logDir.resolve(name + ".log").toString());

        FixedWindowRollingPolicy rolling = new FixedWindowRollingPolicy();
        rolling.setContext(ctx);
        rolling.setParent(appender);
        rolling.setFileNamePattern(logDir.resolve(name + ".%i.log").toString());
        rolling.setMinIndex(1);
        // Rolled files take indexes 1 to count-1 and the active file makes up the count. With the
        // default of 10 that keeps name.log plus name.1.log up to name.9.log.
        rolling.setMaxIndex(sizeAndCount[1] - 1);
        appender.setRollingPolicy(rolling);

        SizeBasedTriggeringPolicy<ILoggingEvent> trigger = new SizeBasedTriggeringPolicy<>();
        trigger.setContext(ctx);
        // With the default of 10, the active file rolls once it passes 10MB.
        trigger.setMaxFileSize(FileSize.valueOf(sizeAndCount[0] + "MB"));
        appender.setTriggeringPolicy(trigger);

        // The policies start before the appender that depends on them, and the appender joins the
        // root logger only after it has started.
        rolling.start();
        trigger.start();
        appender.start();
        root.addAppender(appender);
    }

    /**
     * Size in MB (1..2047) and file count (2..MAX_INT) from the core config file; defaults when absent or invalid.
     */
    static int[] readSizeAndCount(String configPath) {
        Properties properties = new Properties();
        if (configPath != null && Files.isRegularFile(Paths.get(configPath))) {
            try (InputStream in = Files.newInputStream(Paths.get(configPath))) {
                properties.load(in);
            } catch (IOException e) {
                // defaults below
            }
        }
        // The size cap Integer.MAX_VALUE / 1048576 is 2047, so the size in bytes stays within int
        // range. A missing or unreadable file leaves the properties empty, and both values then
        // fall back.
        return new int[]{
                parse(properties.getProperty("logging.file.size"), 1, Integer.MAX_VALUE / 1048576, DEFAULT_SIZE_MB),
                parse(properties.getProperty("logging.file.count"), 2, Integer.MAX_VALUE, DEFAULT_COUNT)};
    }

    private static int parse(String value, int min, int max, int fallback) {
        try {
            // A null value throws NullPointerException on trim, which is caught here like a parse
            // error, so absent keys get the fallback. For the count, '1' is below the minimum of 2
            // and gives 10.
            int parsed = Integer.parseInt(value.trim());
            return parsed < min || parsed > max ? fallback : parsed;
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
