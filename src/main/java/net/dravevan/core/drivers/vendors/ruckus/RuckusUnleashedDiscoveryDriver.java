/*
 * Specialises SmartOS discovery for Ruckus Unleashed devices. A phase 1 hit on PHASE1_REGEX leads
 * to a result with vendor RUCKUS and type RUCKUS_UNLEASHED.
 */
package net.dravevan.core.drivers.vendors.ruckus;

import java.util.regex.Pattern;

import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class RuckusUnleashedDiscoveryDriver extends AbstractRuckusSmartosDiscoveryDriver {

    /**
     * Needs at least one character before "Ruckus", some text between it and "Unleashed", and at
     * least one character after, all on one line.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile(".+Ruckus.+Unleashed.+");

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return RuckusUnleashedSpecification.getInstance();
    }

    @Override
    protected Pattern getPhase1CheckRegex() {
        return PHASE1_REGEX;
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.RUCKUS, DeviceType.RUCKUS_UNLEASHED);
    }
}
