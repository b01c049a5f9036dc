/*
 * Detects the infrastructure manager type within the older Opengear family by supplying patterns
 * that accept only model names beginning with IM.
 */
package net.dravevan.core.drivers.vendors.opengear;

import java.util.regex.Pattern;

import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class OpengearInfrastructureManagerDiscoveryDriver extends AbstractOpengearDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(OpengearInfrastructureManagerDiscoveryDriver.class);

    private static final Pattern CONFIG_PATTERN_P2;
    private static final Pattern VERSION_PATTERN_P2;

    static {
        // Captures the model from a line such as <model>IM1234</model>. Trailing spaces after the
        // closing tag are allowed, but nothing else may follow it on the line.
        CONFIG_PATTERN_P2 = Pattern.compile("(?im)^\\h*<model>(IM.+?)</model>\\h*$");
        // OpenGear/IM1234 at the end of a line captures IM1234 through the $ alternative. The
        // slash is optional, so OpenGearIM1234 matches as well.
        VERSION_PATTERN_P2 = Pattern.compile(OPENGEAR_PATTERN.pattern() + "/?(IM.+?)(?:,?\\h|$)");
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
        return new SimpleResultBuilder(DeviceVendor.OPENGEAR, DeviceType.OPENGEAR_INFRASTRUCTURE_MANAGER);
    }
}
