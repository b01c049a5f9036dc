/*
 * Detects the console server type within the older Opengear family by supplying patterns that
 * accept only model names beginning with CM.
 */
package net.dravevan.core.drivers.vendors.opengear;

import java.util.regex.Pattern;

import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class OpengearConsoleServerDiscoveryDriver extends AbstractOpengearDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(OpengearConsoleServerDiscoveryDriver.class);

    private static final Pattern CONFIG_PATTERN_P2;
    private static final Pattern VERSION_PATTERN_P2;

    static {
        // Captures the model from a line such as <model>CM1234</model>. Because CM must directly
        // follow the tag, a model like ACM1234 does not match here.
        CONFIG_PATTERN_P2 = Pattern.compile("(?im)^\\h*<model>(CM.+?)</model>\\h*$");
        // The combined pattern inherits the case-insensitive multiline flags. OpenGear/CM1234,
        // rest captures CM1234 because the lazy group stops at the first comma or space.
        VERSION_PATTERN_P2 = Pattern.compile(OPENGEAR_PATTERN.pattern() + "/?(CM.+?)(?:,?\\h|$)");
    }

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected Pattern getVersionCommandRegex() {
        return VERSION_PATTERN_P2;
    }

    @Override
    protected Pattern getConfigCommandRegex() {
        return CONFIG_PATTERN_P2;
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.OPENGEAR, DeviceType.OPENGEAR_CONSOLE_SERVER);
    }
}
