/*
 * Identifies a ZoneDirector device through the shared SmartOS discovery flow of its base class. It
 * supplies only the phase 1 banner regex, the ZoneDirector specification, and a result of vendor
 * RUCKUS with type RUCKUS_ZONEDIRECTOR.
 */
package net.dravevan.core.drivers.vendors.ruckus;

import java.util.regex.Pattern;

import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class RuckusZonedirectorDiscoveryDriver extends AbstractRuckusSmartosDiscoveryDriver {

    /**
     * Case-sensitive. Each ".+" needs at least one character, and "." does not cross line ends, so
     * "Ruckus" and "ZoneDirector" must appear in that order on one line, with text before, between
     * and after them.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile(".+Ruckus.+ZoneDirector.+");

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return RuckusZonedirectorSpecification.getInstance();
    }

    @Override
    protected Pattern getPhase1CheckRegex() {
        return PHASE1_REGEX;
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.RUCKUS, DeviceType.RUCKUS_ZONEDIRECTOR);
    }
}
