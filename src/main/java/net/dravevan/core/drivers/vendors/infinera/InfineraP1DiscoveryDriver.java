/*
 * Recognises an Infinera device from phase-1 output alone: the prompt must check out and
 * InfineraDiscoveryDriver.MODEL_REGEX must be found, with no command sent afterwards. It uses the
 * same InfineraSpecification instance and the same vendor and type pair as the two-phase driver,
 * so a hit from either driver produces the same kind of result.
 */
package net.dravevan.core.drivers.vendors.infinera;

import net.dravevan.core.drivers.cli.AbstractConfigurableCliP1DiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * Detects the device from a login banner that already names the model, with no phase-2 command.
 */
public final class InfineraP1DiscoveryDriver extends AbstractConfigurableCliP1DiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(InfineraP1DiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return InfineraSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // The two-phase driver only optionally looks for the bare word "Infinera", but here a
        // model is required. A banner such as "Welcome to Infinera" fails, because MODEL_REGEX
        // needs whitespace and then a word holding a digit after the vendor name.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .requiredRegex(Phase1Configuration.P1RegexCheck.find(InfineraDiscoveryDriver.MODEL_REGEX, 40))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.INFINERA, DeviceType.INFINERA);
    }
}
