/*
 * Detects the management gateway type within the older Opengear family by supplying patterns that
 * accept only model names beginning with ACM.
 */
package net.dravevan.core.drivers.vendors.opengear;

import java.util.regex.Pattern;

import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class OpengearManagementGatewayDiscoveryDriver extends AbstractOpengearDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(OpengearManagementGatewayDiscoveryDriver.class);

    private static final Pattern CONFIG_PATTERN_P2;
    private static final Pattern VERSION_PATTERN_P2;

    static {
        // Captures the model from a line such as <model>ACM1234</model>. The CM console server
        // patterns do not match this line, because they need CM right after the tag.
        CONFIG_PATTERN_P2 = Pattern.compile("(?im)^\\h*<model>(ACM.+?)</model>\\h*$");
        // OpenGear/ACM1234 plus a space captures ACM1234. The inherited case-insensitive flag also
        // lets a lower-case acm prefix through.
        VERSION_PATTERN_P2 = Pattern.compile(OPENGEAR_PATTERN.pattern() + "/?(ACM.+?)(?:,?\\h|$)");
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
        return new SimpleResultBuilder(DeviceVendor.OPENGEAR, DeviceType.OPENGEAR_REMOTE_MANAGEMENT_GATEWAY);
    }
}
