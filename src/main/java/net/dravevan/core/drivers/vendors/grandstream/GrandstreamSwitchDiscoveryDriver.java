/*
 * Describes how Grandstream switches are recognised in the base class's two-phase CLI discovery.
 * Phase 1 checks the prompt and passes a welcome-banner pattern as an optional, not a required,
 * check. Phase 2 runs "show lldp local-device" and reads the model from the System Description
 * line. A match is reported as vendor GRANDSTREAM with type GRANDSTREAM_SWITCH.
 */
package net.dravevan.core.drivers.vendors.grandstream;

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

/**
 * Implementation of DiscoveryDriver for Grandstream Switch devices.
 */
public final class GrandstreamSwitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(GrandstreamSwitchDiscoveryDriver.class);

    /**
     * Case-insensitive, and 1 to 18 non-newline characters may sit between the two words. "Welcome
     * to Grandstream GWN7813 Switch" matches, with 9 characters in the gap.
     */
    private static final Pattern PHASE1_OPTIONAL_REGEX = Pattern.compile("(?i)Welcome to GRANDSTREAM.{1,18}Switch");
    /**
     * Group 1 must start with G (or g, under (?i)), and the lazy group followed by \h* leaves out
     * trailing blanks. For example, "System Description : GWN7813P  " yields "GWN7813P".
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile("(?im)^\\h*System Description\\h*:\\h*(G.+?)\\h*$");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return GrandstreamSwitchSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_OPTIONAL_REGEX, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show lldp local-device",
                        Matchers.regexp(PHASE2_REGEX),
                        20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.GRANDSTREAM, DeviceType.GRANDSTREAM_SWITCH);
    }
}
