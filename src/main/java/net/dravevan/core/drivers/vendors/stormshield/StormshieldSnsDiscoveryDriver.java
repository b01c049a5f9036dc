/*
 * Recognises a Stormshield SNS firewall in two CLI phases for the shared discovery driver. Phase 1
 * scores the login output: the prompt plus an optional last-login line or version banner. Phase 2
 * runs getversion and getmodel -a and checks their output. A positive result is reported as the
 * Stormshield vendor with the network security device type. VERSION_PATTERN is reused by both
 * phases, so editing it changes both checks.
 */
package net.dravevan.core.drivers.vendors.stormshield;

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

public final class StormshieldSnsDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(StormshieldSnsDiscoveryDriver.class);

    private static final Pattern LAST_LOGIN_PATTERN = Pattern.compile("(?i)Last login: .+? from");
    /**
     * (?im) makes ^ anchor at any line start, and (?-m) then turns multiline off for the rest,
     * which has no $ and so is unaffected. The banner must open a line, in any case: "FIREWALL
     * SOFTWARE VERSION" at a line start matches, but the same words mid-line do not.
     */
    private static final Pattern VERSION_PATTERN = Pattern.compile("(?im)^(?-m)Firewall software version");
    /**
     * Captures the value of a "Key: value" line, stopping before trailing horizontal space, the
     * line end or an opening parenthesis. For "Model: X-100 (rev2)", the lazy key matches "Model",
     * and group 1 is "X-100".
     */
    private static final Pattern MODEL_PATTERN = Pattern.compile("(?m)^[\\w\\-]+?: (.+?)\\h*(?:$|\\()");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return StormshieldSnsSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // Both regex checks are optional and carry the value 10, the same as the prompt check.
        // They look for either of the two banner lines in the text seen after login.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(LAST_LOGIN_PATTERN, 10))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(VERSION_PATTERN, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // getversion output is searched for the same banner as phase 1. getmodel -a output must
        // satisfy MODEL_PATTERN through the expectit regexp matcher, with the value 20.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.find("getversion", VERSION_PATTERN))
                .p2check(Phase2Configuration.P2Check.match("getmodel -a", Matchers.regexp(MODEL_PATTERN), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.STORMSHIELD, DeviceType.STORMSHIELD_NETWORK_SECURITY);
    }

}
