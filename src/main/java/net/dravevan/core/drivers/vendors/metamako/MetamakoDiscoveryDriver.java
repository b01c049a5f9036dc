/*
 * Recognises Metamako devices in two phases that are configured as data for the base driver. Phase
 * 1 scores the prompt and a login banner. Phase 2 runs "show version" and looks for the vendor
 * name followed by more text. A SimpleResultBuilder then labels a match with the Metamako vendor
 * and device type.
 */
package net.dravevan.core.drivers.vendors.metamako;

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
public final class MetamakoDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Case-insensitive and searched anywhere in the output, so "Last login" counts; this check is
     * paired with 10, the same as the prompt.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)last login");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return MetamakoSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {

        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {

        // No enable mode is requested here, unlike the Mellanox driver. The group (.+) needs at
        // least one character after "Metamako " for a match, and a match is paired with 30.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show version", Matchers.regexp("Metamako (.+)"), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {

        return new SimpleResultBuilder(DeviceVendor.METAMAKO, DeviceType.METAMAKO);
    }
}
