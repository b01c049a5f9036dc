/*
 * Discovery driver for legacy RouterOS devices. It plugs a version pattern into the shared
 * RouterOS detection and reports a match as the legacy RouterOS device type of the Mikrotik
 * vendor.
 */
package net.dravevan.core.drivers.vendors.mikrotik;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

@Slf4j
public final class MikrotikRosLegacyDiscoveryDriver extends AbstractMikrotikRosDiscoveryDriver {

    /**
     * Matches a "version:" line whose number starts with 2 to 5, optionally after a v or a dot,
     * such as "version: 5.26" or "version: v3.30"; a line like "version: 6.48" does not match.
     */
    private static final Pattern LEGACY_ROUTEROS_VERSION =
            Pattern.compile("(?m)^\\h*version\\h*:\\h*v?\\.?[2-5].+?$");

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return MikrotikRosLegacySpecification.getInstance();
    }

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.MIKROTIK, DeviceType.MKT_ROUTEROS_LEGACY);
    }

    @Override
    Pattern getRouterOsVersion() {
        return LEGACY_ROUTEROS_VERSION;
    }
}
