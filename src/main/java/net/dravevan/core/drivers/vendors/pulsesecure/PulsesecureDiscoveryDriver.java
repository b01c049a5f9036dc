/*
 * Identifies a Pulse Secure Virtual Traffic Manager in two phases and reports it as a
 * PULSE_SECURE_VTM device from the PULSE_SECURE vendor. The first phase checks the prompt and
 * looks for vendor or product wording. The second runs in enable mode, sends "info" and captures
 * the version text. It uses the same PulsesecureVtmSpecification as the backup driver.
 */
package net.dravevan.core.drivers.vendors.pulsesecure;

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
 * Discovery driver for the Virtual Traffic Manager (VTM) variant of the PulseSecure device family.
 * It reports the general {@link software.pritanor.core_api.shared.DeviceType#PULSE_SECURE_VTM} device type.
 */
public final class PulsesecureDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(PulsesecureDiscoveryDriver.class);

    /**
     * Case-insensitive with an optional space, so "PulseSecure", "Pulse Secure" and "pulse secure"
     * all match.
     */
    private static final Pattern PULSE_SECURE_PATTERN = Pattern.compile("(?i)Pulse ?Secure");
    /**
     * Neither branch has word boundaries, so "vtm" inside a longer word, in any case, also
     * matches.
     */
    private static final Pattern VTM_PATTERN = Pattern.compile("(?i)VTM|Virtual Traffic Manager");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return PulsesecureVtmSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(
                        PULSE_SECURE_PATTERN,
                        10
                ))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(
                        VTM_PATTERN,
                        10
                ))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // For "Virtual Traffic Manager (version 20.1, rev 3)" the lazy groups capture "version
        // 20.1". Capture stops at the first comma plus space, a horizontal space, a ')' or the end
        // of input. Because '.' excludes newlines, the version must be on the same line as the
        // product name.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match(
                        "info",
                        Matchers.regexp("(?i)(?:VTM|Virtual Traffic Manager).+?(version .+?)(?:,?\\h|\\)|$)"),
                        30
                ))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.PULSE_SECURE, DeviceType.PULSE_SECURE_VTM);
    }
}
