/*
 * Describes how VyOS devices are recognised during CLI discovery, with the same two-phase shape as
 * the Vyatta driver. Phase 1 checks the prompt and searches for a "Welcome to VyOS" banner. Phase
 * 2 runs "show version", captures the version value and also requires the vendor word. A match is
 * tagged with the VyOS vendor and type. The hooks are stateless and return fresh objects on every
 * call.
 */
package net.dravevan.core.drivers.vendors.vyos;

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

public final class VyosDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(VyosDiscoveryDriver.class);
    private static final Pattern PHASE1_REGEX = Pattern.compile("Welcome to VyOS");
    /**
     * Case-sensitive: it matches any text containing "VyOS", so the phase-1 banner matches it as
     * well.
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile("VyOS");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return VyosSpecification.getInstance();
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
                                          Matchers.regexp("Version:\\h+(.+)"),
                                          30,
                                          PHASE2_REGEX))
                                  .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // The vendor and type are fixed, so every successful match is reported as VyOS.
        return new SimpleResultBuilder(DeviceVendor.VYOS, DeviceType.VYOS);
    }
}
