/*
 * A phase-1-only discovery driver for Aethra ATOSNT devices, built on the abstract P1 discovery
 * driver. Besides the prompt check, it requires the model regex of the two-phase driver and
 * declares no phase-2 command. It can therefore only succeed when the License and Hardware lines
 * already appear in the text phase 1 examines.
 */
package net.dravevan.core.drivers.vendors.aethra;

import net.dravevan.core.drivers.cli.AbstractConfigurableCliP1DiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class AethraAtosntP1DiscoveryDriver extends AbstractConfigurableCliP1DiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AethraAtosntP1DiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AethraAtosntSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .requiredRegex(Phase1Configuration.P1RegexCheck.find(
                        AethraAtosntDiscoveryDriver.MODEL_REGEX, 40))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.AETHRA, DeviceType.ATOSNT);
    }
}
