/*
 * Tells the shared two-phase CLI discovery base class how to recognise the family in
 * OmniswitchSpecification. Phase 1 scores the prompt (weight 10) and two optional regex finds
 * (weights 10 and 20). Phase 2 runs "show chassis" and "show system" and scores regex matches on
 * their output. The second phase-2 check also takes OID_PATTERN. A device that passes is reported
 * through SimpleResultBuilder with the ALCATEL vendor and ALCATEL_OMNISWITCH type.
 */
package net.dravevan.core.drivers.vendors.alcatel;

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
public final class OmniswitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Pattern PHASE1_PATTERN_1 = Pattern.compile("Alcatel-Lucent");
    /**
     * Accepts "Omniswitch" or "OmniSwitch", an optional space, then at least one more character on
     * the same line, so the bare name at the end of a line fails.
     */
    private static final Pattern PHASE1_PATTERN_2 = Pattern.compile("Omni[Ss]witch ?.+");

    /**
     * Captures the shortest text between "Model:" or "Model Name:"/"Model name:" (plus at least
     * one horizontal space) and the next comma on that line. For example, "Model Name:  X100-24,
     * Rev 3" yields "X100-24". With no comma on the line, there is no match.
     */
    private static final Pattern PHASE2_PATTERN_1 = Pattern.compile("Model(?: ?[Nn]ame)?:\\h+(.+?),");
    /**
     * (?i) makes the whole pattern case-insensitive. The (?m) placed just before the end group
     * lets $ match at any line end, so the lazy capture stops at the first horizontal space or
     * line end. For example, "Description: <vendor> AB12 8.1" yields "AB12".
     */
    private static final Pattern PHASE2_PATTERN_2 = Pattern.compile("(?i)Description:\\h+Alcatel(?:[\\- ]Lucent)? ?((?:OS)?.+?)(?m)(?:\\h|$)");

    /**
     * Quoted so each dot matches only a literal dot, not any character.
     */
    private static final Pattern OID_PATTERN = Pattern.compile(Pattern.quote("1.3.6.1.4.1.6486"));

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return OmniswitchSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_1, 10))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_2, 20))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The "show system" check carries twice the weight of the chassis check (40 against 20)
        // and is the only one given OID_PATTERN.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show chassis", Matchers.regexp(PHASE2_PATTERN_1), 20))
                .p2check(Phase2Configuration.P2Check.matchAndFind("show system", Matchers.regexp(PHASE2_PATTERN_2), 40, OID_PATTERN))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ALCATEL, DeviceType.ALCATEL_OMNISWITCH);
    }
}
