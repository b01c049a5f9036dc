/*
 * Identifies IES-family switches in discovery Phase 2 by running "show version" in enable mode and
 * extracting the model from either a "Product :" line or a "Model Name :" line. Matches are
 * reported as the Fiberstore IES device type. The Phase 1 settings and PHASE2_REGEX come from the
 * abstract base.
 */
package net.dravevan.core.drivers.vendors.fiberstore;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * Discovery driver for Fiberstore Enterprise Switch devices.
 *
 */
@Slf4j
public final class FiberstoreIESSwitchDiscoveryDriver extends AbstractFiberstoreSwitchDiscoveryDriver {

    /**
     * Command to run during Phase2.
     */
    private static final String DISCOVERY_COMMAND = "show version";

    /**
     * Model name line regex, first pattern: a "Product : IES..." line.
     */
    private static final Pattern IES_PHASE2_REGEX_1 = Pattern.compile("(?im)^(?-m)Product +: +(IES.+?),? ");

    /**
     * Model name line regex, second pattern: a "Model Name : IES..." line.
     */
    private static final Pattern IES_PHASE2_REGEX_2 = Pattern.compile("(?im)^Model Name\\h*?:\\h(IES.+?)$");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return FiberstoreIESSwitchSpecification.getInstance();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // Both checks run the same command, and only the second also takes PHASE2_REGEX. For a
        // line "Product : IES123, rev" the first regex captures "IES123", stopping at the optional
        // comma and space. The second regex captures everything after "Model Name: " up to the end
        // of that line.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match(DISCOVERY_COMMAND, Matchers.regexp(IES_PHASE2_REGEX_1), 20))
                // multi line
                .p2check(Phase2Configuration.P2Check.matchAndFind(DISCOVERY_COMMAND, Matchers.regexp(IES_PHASE2_REGEX_2), 40, PHASE2_REGEX))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.FIBERSTORE, DeviceType.FIBERSTORE_IES_SWITCH);
    }
}
