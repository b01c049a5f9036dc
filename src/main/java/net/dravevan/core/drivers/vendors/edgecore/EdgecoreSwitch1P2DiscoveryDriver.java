/*
 * Applies the ".bix" listing check of phase 2 to the first switch family. It adds a phase 1 that
 * checks only the prompt, the Switch1 specification, and a result builder with a fixed vendor and
 * type.
 */
package net.dravevan.core.drivers.vendors.edgecore;

import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class EdgecoreSwitch1P2DiscoveryDriver extends AbstractEdgecoreSwitchP2DiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(EdgecoreSwitch1P2DiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return EdgecoreSwitch1Specification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {

        // No banner regex is set here, unlike the P1 driver, so phase 1 rests on the prompt check
        // alone with a potential of 20.
        return Phase1Configuration
                .builder()
                .checkPrompt(true)
                .promptPotential(20)
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {

        // The type is fixed to EDGECORE_SWITCH_1 rather than supplied through a getType override
        // as in the P1 driver.
        return new SimpleResultBuilder(DeviceVendor.EDGECORE, DeviceType.EDGECORE_SWITCH_1);
    }
}
