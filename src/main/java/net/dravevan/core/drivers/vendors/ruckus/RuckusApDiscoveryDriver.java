/*
 * Detects a Ruckus AP from phase 1 alone. Prompt checking is on, and PHASE1_REGEX is a required
 * match with weight 30. A hit is reported as vendor RUCKUS with type RUCKUS_AP, using the same
 * RuckusApSpecification as the backup driver.
 */
package net.dravevan.core.drivers.vendors.ruckus;

import java.util.regex.Pattern;

import net.dravevan.core.drivers.cli.AbstractConfigurableCliP1DiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class RuckusApDiscoveryDriver extends AbstractConfigurableCliP1DiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(RuckusApDiscoveryDriver.class);
    /**
     * Needs asterisks, then text, then "Ruckus", a captured number, more text and " AP". For
     * example, "** Welcome to Ruckus 1234 Multimedia AP" captures 1234.
     */
    private static final Pattern PHASE1_REGEX =  Pattern.compile("\\*+.+Ruckus (\\d+) .+ AP");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return RuckusApSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .requiredRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.RUCKUS, DeviceType.RUCKUS_AP);
    }
}
