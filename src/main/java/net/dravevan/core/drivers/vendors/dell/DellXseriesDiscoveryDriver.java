/*
 * Detects the DELL_X_SERIES family on top of AbstractDellXseriesDiscoveryDriver. Phase two enters
 * enable mode, sends "show system", captures the model and searches for PHASE2_PATTERN. A hit is
 * built as DELL with type DELL_X_SERIES.
 */
package net.dravevan.core.drivers.vendors.dell;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

@Slf4j
public final class DellXseriesDiscoveryDriver extends AbstractDellXseriesDiscoveryDriver {

    /**
     * The match is case-sensitive, and the optional group lets both "Dell Networking" and "Dell
     * EMC Networking" match.
     */
    private static final Pattern PHASE2_PATTERN = Pattern.compile("Dell (?:EMC )?Networking");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DellXseriesSpecification.getInstance();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The match is case-insensitive and captures from the first X after "System Type:", so
        // "system type: X-ABC" gives "X-ABC".
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.matchAndFind("show system", Matchers.regexp("(?i)System Type:\\h+?(X.+)"), 30, PHASE2_PATTERN))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.DELL, DeviceType.DELL_X_SERIES);
    }
}
