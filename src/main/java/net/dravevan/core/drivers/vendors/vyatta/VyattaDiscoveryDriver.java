/*
 * Describes how Vyatta devices are recognised during CLI discovery. Phase 1 checks the prompt and
 * searches the login text for a welcome banner. Phase 2 runs "show version", requires a version
 * line and the vendor word, and captures the version value. The result builder then tags a hit
 * with the Vyatta vendor and type. Every hook returns a new configuration object and touches no
 * shared state, so the hooks do not depend on one another.
 */
package net.dravevan.core.drivers.vendors.vyatta;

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

public final class VyattaDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(VyattaDiscoveryDriver.class);
    private static final Pattern PHASE1_REGEX = Pattern.compile("Welcome to Vyatta");
    /**
     * Case-sensitive substring pattern: any output containing "Vyatta" matches, including the
     * phase-1 banner text itself.
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile("Vyatta");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return VyattaSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                                  .checkPrompt(true)
                                  .promptPotential(20)
                                  .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                                  .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                                  .p2check(Phase2Configuration.P2Check.matchAndFind(
                                          "show version",
                                          Matchers.regexp("Version\\h*:\\h*(VC.+)"),
                                          30,
                                          PHASE2_REGEX))
                                  .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // The vendor and type are fixed, so any device passing both phases is reported as Vyatta.
        return new SimpleResultBuilder(DeviceVendor.VYATTA, DeviceType.VYATTA);
    }
}
