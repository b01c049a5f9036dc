/*
 * Checks that LogLevelMapper maps five Logback levels one-to-one onto LogLevel in both directions,
 * and what null, ALL and OFF map to.
 */
package net.dravevan.core.util;

import static org.assertj.core.api.Assertions.assertThat;

import ch.qos.logback.classic.Level;

import org.junit.jupiter.api.Test;

import software.pritanor.core_api.other.logging.LogLevel;

class LogLevelMapperTest {

    @Test
    void mapsEachLevelBothWays() {
        Level[] nativeLevels = {Level.TRACE, Level.DEBUG, Level.INFO, Level.WARN, Level.ERROR};
        LogLevel[] levels = {LogLevel.TRACE, LogLevel.DEBUG, LogLevel.INFO, LogLevel.WARN, LogLevel.ERROR};
        for (int i = 0; i < levels.length; i++) {
            assertThat(LogLevelMapper.getLogLevel(nativeLevels[i])).isEqualTo(levels[i]);
            // isSameAs, not isEqualTo: the mapper must return the Level constants themselves.
            assertThat(LogLevelMapper.getNativeLevel(levels[i])).isSameAs(nativeLevels[i]);
        }
    }

    @Test
    void mapsLevelsWithoutCounterpart() {
        // null maps to INFO both ways; ALL, which lets everything through, maps to the lowest
        // level TRACE, and OFF maps to the highest level ERROR.
        assertThat(LogLevelMapper.getLogLevel(null)).isEqualTo(LogLevel.INFO);
        assertThat(LogLevelMapper.getLogLevel(Level.ALL)).isEqualTo(LogLevel.TRACE);
        assertThat(LogLevelMapper.getLogLevel(Level.OFF)).isEqualTo(LogLevel.ERROR);
        assertThat(LogLevelMapper.getNativeLevel(null)).isSameAs(Level.INFO);
    }
}
