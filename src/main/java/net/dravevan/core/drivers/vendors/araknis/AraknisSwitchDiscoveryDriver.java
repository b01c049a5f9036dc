/*
 * Discovery driver for Araknis switches, wired into its configurable base class through per-phase
 * configurations. Phase 1 only checks the prompt. Phase 2 enters enable mode, runs show lldp
 * local-device and takes the model from the System Description line. A match is reported as vendor
 * ARAKNIS with type ARAKNIS_SWITCH.
 */
package net.dravevan.core.drivers.vendors.araknis;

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

public final class AraknisSwitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AraknisSwitchDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AraknisSwitchSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true) // check the prompt
                .promptPotential(10)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // Given System Description : Araknis X1 rev2, the lazy group stops before the first space
        // or comma that has more text after it and captures X1; the same holds for Araknis X1,
        // rev2. Because \h matches only horizontal whitespace, the label, colon and value must sit
        // on one line.
        return Phase2Configuration.builder()
                .requiresEnable(true) // enable mode required for this check
                // matching the System Description line, extracting the model after the Araknis prefix
                // up to the following space or comma using a capture group
                .p2check(Phase2Configuration.P2Check.match(
                        // command
                        "show lldp local-device",
                        // regex
                        Matchers.regexp("System Description\\h+:\\h+Araknis (.+?)(?:[ ,].+|$)"),
                        // timeout
                        30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ARAKNIS, DeviceType.ARAKNIS_SWITCH);
    }
}
