/*
 * Identifies Adtran OLT devices: a prompt check plus an optional "Last login" banner in phase 1,
 * then an SDX6 model line in "cat /etc/version". The class is not final and MODEL_PATTERN is
 * protected, so subclasses can override phases and reuse the pattern.
 */
package net.dravevan.core.drivers.vendors.adtran;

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

public class AdtranOltDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AdtranOltDiscoveryDriver.class);

    /**
     * Captures "sdx6" plus its digits when followed by a hyphen, underscore, comma, dot, space or
     * line end. With the (?im) prefix used below, "SDX6320-24" at a line start captures "SDX6320".
     */
    protected static final String MODEL_PATTERN = "(sdx6\\d+)(?:[-_,. ]|$)";
    /**
     * Case-insensitive, from a line start: "Last login:" followed later on the same line by
     * "from".
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?im)^Last login:.+?from");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AdtranOltSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("cat /etc/version",
                        Matchers.regexp("(?im)^" + MODEL_PATTERN), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ADTRAN, DeviceType.ADTRAN_OLT);
    }
}
