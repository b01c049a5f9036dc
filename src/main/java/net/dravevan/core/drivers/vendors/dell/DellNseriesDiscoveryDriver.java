/*
 * Identifies Dell N-series switches. Phase 1 checks the prompt. Phase 2 runs "show version" in
 * enable mode and checks the output with a model-line match and a networking-banner search. The
 * result reports a fixed Dell vendor and N-series type.
 */
package net.dravevan.core.drivers.vendors.dell;

import java.util.regex.Pattern;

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

public final class DellNseriesDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(DellNseriesDiscoveryDriver.class);

    /**
     * Accepts "Dell Networking" and "Dell EMC Networking", with case-sensitive matching.
     */
    private static final Pattern PHASE2_PATTERN = Pattern
            .compile("Dell (?:EMC )?Networking");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DellNseriesSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration
                .builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The model regexp allows one optional space on each side of the dot leader and captures
        // from the first N to the end of the line. For example, "System Model ID........ N9999"
        // gives "N9999".
        return Phase2Configuration
                .builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.matchAndFind("show version",
                        Matchers.regexp("System Model ID ?\\.+ ?(N.+)"), 30,
                        PHASE2_PATTERN))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.DELL, DeviceType.DELL_N_SERIES);
    }

}
