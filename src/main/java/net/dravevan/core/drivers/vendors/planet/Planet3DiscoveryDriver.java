/*
 * Discovers Planet3 switches in two phases. The prompt and an optional welcome-banner regex each
 * add 10. Then, in enable mode, show version must match a Software, Version line for 30 more, with
 * PHASE2_REQUIRED_PATTERN also passed to that check. The model is the captured series name,
 * reported with type PLANET_SWITCH3.
 */
package net.dravevan.core.drivers.vendors.planet;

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

public final class Planet3DiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(Planet3DiscoveryDriver.class);
    /**
     * Case-insensitive; since . does not cross lines, the welcome words and Switch must be on one
     * line.
     */
    private static final Pattern PHASE1_PATTERN = Pattern.compile("(?i)Welcome to PLANET.+Switch");
    /**
     * Group 1 starts with two to four letters from DFNMGSWX, in either case because of (?i). It
     * ends lazily at the first space or tab before an optional Series and Software, Version. For
     * example, GS-5220-24T4X Series Software, Version 2.3 gives GS-5220-24T4X.
     */
    private static final Pattern PHASE2_PATTERN = Pattern.compile("(?im)^(?:Planet )?([DFNMGSWX]{2,4}.+?)\\h(?:Series )?Software, ?Version.+");
    /**
     * Passed to matchAndFind together with the version regex; it can match anywhere in the output,
     * in any case.
     */
    private static final Pattern PHASE2_REQUIRED_PATTERN = Pattern.compile("(?i)PLANET Technology");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return Planet3Specification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.matchAndFind("show version", Matchers.regexp(PHASE2_PATTERN), 30,
                        PHASE2_REQUIRED_PATTERN))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.PLANET, DeviceType.PLANET_SWITCH3);
    }
}
