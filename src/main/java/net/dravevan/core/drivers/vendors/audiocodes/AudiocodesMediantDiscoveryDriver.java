/*
 * Identifies AudioCodes Mediant devices in two phases and reports them as AUDIOCODES_MEDIANT. The
 * server identity must contain 'AudioCodes'. Phase one scores the prompt and searches for the same
 * word. Phase two, in enable mode, runs show system version against three regexes weighted 30, 20
 * and 20. The result builder stores the match passed to discoveredModel and reads it later in
 * discoveredType, so those two calls must come in that order on the same builder.
 */
package net.dravevan.core.drivers.vendors.audiocodes;

import static java.util.regex.Pattern.compile;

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

public final class AudiocodesMediantDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AudiocodesMediantDiscoveryDriver.class);

    private static final Pattern
            PHASE1_REGEX = compile("AudioCodes"),
            PHASE2_REGEX1 = compile("Board:\\h+(Mediant .+)"),
            PHASE2_REGEX2 = compile(";? ?Hardware[Vv]ersion: ([Mm].+)"),
            PHASE2_REGEX3 = compile(";? ?([Hh][Ww] [Bb]oard [Tt]ype: \\d+)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AudiocodesMediantSpecification.getInstance();
    }

    @Override
    public boolean serverIdentityCheck(String identity) {
        return identity.contains("AudioCodes");
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match("show system version", Matchers.regexp(PHASE2_REGEX1), 30))
                .p2check(Phase2Configuration.P2Check.match("show system version", Matchers.regexp(PHASE2_REGEX2), 20))
                .p2check(Phase2Configuration.P2Check.match("show system version", Matchers.regexp(PHASE2_REGEX3), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // The vendor is fixed, but the type is null because the override below works out the type
        // from the stored match.
        return new SimpleResultBuilder(DeviceVendor.AUDIOCODES, null) {

            // Set only by discoveredModel. Until that call it is null, and discoveredType would
            // throw NullPointerException.
            MatchResult r;

            // Ignores model and tests the whole match held in r, with the first passing branch
            // winning. 'Board: Mediant 800' contains Mediant. '; HardwareVersion: M800' fully
            // matches the second regex. '; HW Board Type: 12' contains 'board type' once
            // lowercased. Any other text throws.
            @Override
            public DeviceType discoveredType(String model) {
                //reliability of this function depends on the vendor guaranteeing that various model names will result in a 'Mediant' detection
                if (r.group().contains("Mediant")) {
                    return DeviceType.AUDIOCODES_MEDIANT;
                } else if (r.group().matches(PHASE2_REGEX2.pattern())) {
                    return DeviceType.AUDIOCODES_MEDIANT;
                } else if (r.group().toLowerCase().contains("board type")) {
                    return DeviceType.AUDIOCODES_MEDIANT;
                }else {
                    throw new RuntimeException("Unhandled result in device type identification");
                }
            }

            @Override
            public String discoveredModel(MatchResult result) {
                // Stores the match before delegating so that discoveredType can read it
                // afterwards.
                r = result;
                return super.discoveredModel(result);
            }

        };
    }

}
