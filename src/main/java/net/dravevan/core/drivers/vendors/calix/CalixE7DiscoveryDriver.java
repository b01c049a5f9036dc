/*
 * Recognises Calix E7 devices. After a prompt check, phase 2 sends "show system" without asking
 * for enable mode, which fits CalixE7Specification switching enable mode off. The equipment type
 * is taken as the model, and results carry vendor CALIX with the fixed type CALIX_E7.
 */
package net.dravevan.core.drivers.vendors.calix;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

// Calix E7
public final class CalixE7DiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CalixE7DiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CalixE7Specification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder().checkPrompt(true).promptPotential(10).build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // For example, "Equipment type   : E7-2" captures E7-2. At most one space may follow the
        // colon, and since the dot stops at a line break, the group ends with that line.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match(
                        "show system",
                        Matchers.regexp("Equipment type\\h+:\\h?(E7.*)"),
                        30
                ))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CALIX, DeviceType.CALIX_E7);
    }
}
