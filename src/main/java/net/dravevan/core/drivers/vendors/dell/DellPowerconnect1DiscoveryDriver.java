/*
 * Detects one Dell PowerConnect family over the CLI by filling in the settings that
 * AbstractConfigurableCliDiscoveryDriver asks for. Phase one checks the prompt. Phase two sends
 * "show system", pulls the model from a matching line and also searches for PHASE2_REGEX. A hit is
 * reported through a SimpleResultBuilder as vendor DELL with type DELL_POWERCONNECT_VAR1, tied to
 * the shared DellPowerconnect1Specification.
 */
package net.dravevan.core.drivers.vendors.dell;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

@Slf4j
public final class DellPowerconnect1DiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * The dots are escaped, so they match only literal periods and this finds the exact dotted
     * digit string.
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile("1\\.3\\.6\\.1\\.4\\.1\\.674");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DellPowerconnect1Specification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // No enable mode is asked for here. The capture group keeps the model, so "Machine
        // Type....... PowerConnect ABC" gives "PowerConnect ABC"; the "Machine " prefix, the colon
        // and the run of dots and spaces are all optional.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind("show system", Matchers.regexp("(?:[Mm]achine )?[Tt]ype:?[\\. ]*(Power[Cc]onnect .+)"), 30, PHASE2_REGEX))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.DELL, DeviceType.DELL_POWERCONNECT_VAR1);
    }
}
