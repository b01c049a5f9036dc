/*
 * Identifies a Siklu MultiHaul device. Phase 1 checks the prompt with a potential of 10. Phase 2
 * runs "show system" and matches a product line whose value starts with "MH", with 20 as the limit
 * argument. A recognised device is reported with vendor SIKLU and type SIKLU_MULTIHAUL.
 */
package net.dravevan.core.drivers.vendors.siklu;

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

/**
 * Discovery driver for Siklu MultiHaul (MH) devices.
 */
@Slf4j
public final class SikluMultihaulDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return SikluMultihaulSpecification.getInstance();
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
                .p2check(Phase2Configuration.P2Check.match("show system",
                        Matchers.regexp("(?m)^\\h*product\\h*(?::\\h*)?(MH.+?)(?:,?\\h|;|$)"),
                        20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.SIKLU, DeviceType.SIKLU_MULTIHAUL);
    }
}
