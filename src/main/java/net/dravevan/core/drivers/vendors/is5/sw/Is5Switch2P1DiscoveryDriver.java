/*
 * Identifies the second iS5 switch family from phase 1 alone, by extending the phase-1-only
 * discovery base class. A match reports vendor IS5, type IS5_SWITCH_2.
 */
package net.dravevan.core.drivers.vendors.is5.sw;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliP1DiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

@Slf4j
public final class Is5Switch2P1DiscoveryDriver extends AbstractConfigurableCliP1DiscoveryDriver {

    /**
     * Case-insensitive. The group captures the text between `Welcome to ` and ` Command Line
     * Interface` on one line, and that text must start with `iES`.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)Welcome to (iES.+) Command Line Interface");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return Is5Switch2Specification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // The banner regex is registered as required with weight 30, alongside the prompt check
        // with potential 10.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .requiredRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.IS5, DeviceType.IS5_SWITCH_2);
    }
}
