/*
 * Identifies AudioCodes MP devices and always reports them as AUDIOCODES_MP. Phase one scores the
 * prompt and searches the output for 'last login' in any case. Phase two runs show info and
 * expects a board type line that names an MP model. The device specification is fetched once at
 * class load and shared by every call.
 */
package net.dravevan.core.drivers.vendors.audiocodes;

import static java.util.regex.Pattern.compile;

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

public final class AudiocodesMpDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AudiocodesMpDiscoveryDriver.class);

    private static final DeviceFamilySpecification DEVICE_SPECIFICATION = AudiocodesMpSpecification.getInstance();

    /**
     * The match is case-insensitive, so 'Last login' and 'LAST LOGIN' both count toward the
     * phase-one weight of 10.
     */
    private static final Pattern LAST_LOGIN_REGEX = compile("(?i)last login");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DEVICE_SPECIFICATION;
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(LAST_LOGIN_REGEX, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The lazy +? stops the capture at the first comma, so 'Board type: MP-118, ...' captures
        // 'MP-118'. A line with no comma after the model does not match.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show info", Matchers.regexp("Board type: (MP.+?),"), 10))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // Unlike the Mediant driver, the type here is fixed and does not depend on the matched
        // text.
        return new SimpleResultBuilder(DeviceVendor.AUDIOCODES, DeviceType.AUDIOCODES_MP);
    }

}
