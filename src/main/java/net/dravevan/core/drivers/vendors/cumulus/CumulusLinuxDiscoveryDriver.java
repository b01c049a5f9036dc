/*
 * Discovery driver for Cumulus Linux. Phase one checks the prompt and optionally searches for a
 * Welcome to Cumulus greeting. Phase two has two checks, each of which captures a version string.
 * The result builder puts that captured version into the model name.
 */
package net.dravevan.core.drivers.vendors.cumulus;

import java.util.regex.MatchResult;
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

public final class CumulusLinuxDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CumulusLinuxDiscoveryDriver.class);

    /**
     * Case-insensitive, with an optional NVIDIA word, so it matches both "Welcome to Cumulus" and
     * "welcome to nvidia CUMULUS".
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)Welcome to (?:NVIDIA )?Cumulus");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CumulusLinuxSpecification.getInstance();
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
        // No requiresEnable is set here. The first check expects a build line from nv show system,
        // so "build   Cumulus Linux 5.4.0" captures "5.4.0". The second needs the DISTRIB_RELEASE
        // line to follow DISTRIB_ID directly, with any line ending between them, and captures the
        // rest of that line.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match(
                        "nv show system",
                        Matchers.regexp("(?im)^build\\h*Cumulus Linux (\\d+(?:\\.\\d+)+)\\h*$"),
                        40

                ))
                .p2check(Phase2Configuration.P2Check.match(
                        "cat /etc/lsb-release",
                        Matchers.regexp("DISTRIB_ID=\"Cumulus Linux\"(?:\\r\\n|\\n|\\r)DISTRIB_RELEASE=(.+)"),
                        30
                ))

                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CUMULUS, DeviceType.CUMULUS_LINUX) {
            @Override
            public String discoveredModel(MatchResult result) {
                // Group 1 is the version captured by a phase-two regex. For "5.4.0" the model
                // becomes the string form of DeviceType.CUMULUS_LINUX followed by " v. 5.4.0".
                return DeviceType.CUMULUS_LINUX + " v. " + result.group(1);
            }
        };
    }
}
