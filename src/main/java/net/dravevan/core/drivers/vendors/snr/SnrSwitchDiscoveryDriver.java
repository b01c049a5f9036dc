/*
 * Recognises SNR switches in two phases for the shared discovery driver. Phase 1 checks the login
 * prompt. Phase 2 sends "show version" and matches its banner line. A hit is reported as vendor
 * SNR and type SNR_SWITCH. Prompts and modes come from the shared SNR specification object.
 */
package net.dravevan.core.drivers.vendors.snr;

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

public final class SnrSwitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {
    private static final Logger log = LoggerFactory.getLogger(SnrSwitchDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return SnrSwitchSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // No optional banner regex is set here, unlike the SonicOS and Sophos drivers, so phase 1
        // uses only the prompt check.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The pattern is case-insensitive and anchored at a line start. It allows leading
        // horizontal whitespace and captures the shortest text that starts with "SNR" and is
        // followed by " Device", an optional comma and " Compiled on". For example, "  SNR-X1
        // Device, Compiled on ..." captures "SNR-X1".
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match(
                        "show version",
                        Matchers.regexp("(?im)^(?-m)\\h*(SNR.+?) Device,? Compiled on"),
                        30)
                ).build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // Vendor and type are fixed values, so every match is reported with the same pair.
        return new SimpleResultBuilder(DeviceVendor.SNR, DeviceType.SNR_SWITCH);
    }
}
