/*
 * Sets up CLI discovery for Cambium cnPilot devices. Phase one checks only the prompt. Phase two
 * runs "show version", captures the model after "cnPilot", and also searches the output for
 * "Cambium Networks". Matches are reported as the Cambium vendor and the cnPilot device type.
 */
package net.dravevan.core.drivers.vendors.cambium;

import static net.sf.expectit.matcher.Matchers.regexp;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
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
public final class CambiumCnpilotDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Matches "Cambium Networks" anywhere in the output, in any letter case.
     */
    private static final Pattern CAMBIUM_NETWORKS = Pattern.compile("(?im)Cambium Networks");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CambiumCnpilotSpecification.getInstance();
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
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind(
                        "show version",
                        regexp("(?im)^.+? cnPilot (.+?)(?:,| |$)"),
                        30,
                        CAMBIUM_NETWORKS))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CAMBIUM, DeviceType.CAMBIUM_CNPILOT);
    }
}
