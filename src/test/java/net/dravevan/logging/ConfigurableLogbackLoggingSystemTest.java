/*
 * Tests ConfigurableLogbackLoggingSystem by building it directly with a Spring environment that
 * holds the log path, log name and config file path. Building it is expected to set up logging
 * right away. That means a rolling file appender on the root logger of the shared Logback context
 * and a value for the static HAS_ACCESS flag. Both are global, so the tests detach the appender or
 * reset the flag in finally blocks, keeping them from leaking into other tests.
 */
package net.dravevan.logging;

import static org.assertj.core.api.Assertions.assertThat;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RollingFileAppender;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.MapPropertySource;
import org.springframework.core.env.StandardEnvironment;

class ConfigurableLogbackLoggingSystemTest {

    private static StandardEnvironment env(Path logDir, Path configFile) {
        StandardEnvironment env = new StandardEnvironment();
        // addFirst puts these values ahead of system properties and environment variables in the
        // environment's lookup order.
        env.getPropertySources().addFirst(new MapPropertySource("test", Map.of(
                "logging.file.path", logDir.toString(),
                "logging.file.name", "core",
                ConfigurableLogbackLoggingSystem.CONFIG_PATH_PROPERTY, configFile.toString())));
        return env;
    }

    @Test
    @SuppressWarnings("unchecked")
    void writesPathSlashNameDotLogRolledBySizeAndCountOfConfigFile(@TempDir Path dir) throws Exception {
        // The test expects size 1 to become 1024*1024 bytes and count 3 to become a fixed-window
        // max index of 2.
        Path config = Files.writeString(dir.resolve("core.cfg"), "logging.file.size=1\nlogging.file.count=3\n");
        new ConfigurableLogbackLoggingSystem(getClass().getClassLoader(), env(dir.resolve("logs"), config));

        // The cast holds only when Logback is the SLF4J binding on the test classpath.
        Logger root = ((LoggerContext) LoggerFactory.getILoggerFactory()).getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME);
        RollingFileAppender<ILoggingEvent> appender =
                (RollingFileAppender<ILoggingEvent>) root.getAppender(ConfigurableLogbackLoggingSystem.APPENDER_NAME);
        try {
            // Logged at ERROR, the highest standard level, so no level threshold below it filters
            // the line out.
            LoggerFactory.getLogger(getClass()).error("written to the core log");
            assertThat(ConfigurableLogbackLoggingSystem.HAS_ACCESS).isTrue();
            // The file is logging.file.path joined with logging.file.name plus ".log".
            assertThat(dir.resolve("logs").resolve("core.log")).content().contains("written to the core log");
            assertThat(((FixedWindowRollingPolicy) appender.getRollingPolicy()).getMaxIndex()).isEqualTo(2);
            // The nested property path reads the policy's maxFileSize field without casting to the
            // policy class.
            assertThat(appender.getTriggeringPolicy()).extracting("maxFileSize.size").isEqualTo(1024L * 1024);
        } finally {
            // The appender lives on the shared root logger, so it is detached and stopped before
            // the temp dir goes away.
            root.detachAppender(appender);
            appender.stop();
        }
    }

    @Test
    void outOfRangeOrMissingSizeAndCountFallBackToDefaults(@TempDir Path dir) throws Exception {
        // The test treats 2048 as outside the accepted size range; "x" is not a number.
        Path config = Files.writeString(dir.resolve("core.cfg"), "logging.file.size=2048\nlogging.file.count=x\n");
        assertThat(ConfigurableLogbackLoggingSystem.readSizeAndCount(config.toString())).containsExactly(
                ConfigurableLogbackLoggingSystem.DEFAULT_SIZE_MB, ConfigurableLogbackLoggingSystem.DEFAULT_COUNT);
        // A missing config file gives the defaults instead of an exception.
        assertThat(ConfigurableLogbackLoggingSystem.readSizeAndCount(dir.resolve("absent.cfg").toString())).containsExactly(
                ConfigurableLogbackLoggingSystem.DEFAULT_SIZE_MB, ConfigurableLogbackLoggingSystem.DEFAULT_COUNT);
    }

    @Test
    void logDirThatCannotBeCreatedDeniesAccess(@TempDir Path dir) throws Exception {
        // A regular file sits where the log dir's parent should be, so creating "logs" under it
        // fails; the config path "none" does not exist.
        Path file = Files.writeString(dir.resolve("plain-file"), "");
        try {
            new ConfigurableLogbackLoggingSystem(getClass().getClassLoader(), env(file.resolve("logs"), dir.resolve("none")));
            assertThat(ConfigurableLogbackLoggingSystem.HAS_ACCESS).isFalse();
        } finally {
            // HAS_ACCESS is static, so it is set back to true for the tests that follow.
            ConfigurableLogbackLoggingSystem.HAS_ACCESS = true;
        }
    }
}
