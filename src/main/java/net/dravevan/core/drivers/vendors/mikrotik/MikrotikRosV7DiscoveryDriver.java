/*
 * Plugs RouterOS v7 details into the shared Mikrotik discovery driver: the shared v7
 * specification, a logger, a result builder tagged Mikrotik and RouterOS v7, and a pattern that
 * recognises a v7 version line.
 */
package net.dravevan.core.drivers.vendors.mikrotik;

import java.util.regex.Pattern;

import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * CLI-based discovery driver for Mikrotik devices (RouterOS v7)
 *
 *
 */

public final class MikrotikRosV7DiscoveryDriver extends AbstractMikrotikRosDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(MikrotikRosV7DiscoveryDriver.class);
    /**
     * (?m) makes ^ and $ match at each line, and \h permits horizontal whitespace around the
     * colon. For example, 'version: 7.12.1 (stable)' matches. 'version: 6.49' fails, and so does
     * 'version: 7' with nothing after it, because .+? needs at least one character.
     */
    private static final Pattern V7_ROUTEROS_VERSION = Pattern.compile("(?m)^\\h*version\\h*:\\h*7.+?$");

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return MikrotikRosV7Specification.getInstance();
    }

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // Creates a new builder on every call, tagged with the Mikrotik vendor and the RouterOS v7
        // type.
        return new SimpleResultBuilder(DeviceVendor.MIKROTIK, DeviceType.MKT_ROUTEROS_V7);
    }

    @Override
    Pattern getRouterOsVersion() {
        return V7_ROUTEROS_VERSION;
    }
}
