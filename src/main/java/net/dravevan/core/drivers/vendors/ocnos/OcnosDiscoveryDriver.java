/*
 * Identifies OcNOS switches in two phases. The first checks the prompt and optionally looks for
 * OcNOS in the initial output. The second runs show version and show license, extracts a model or
 * software line from each, and searches each output for OcNOS. A device found this way is reported
 * with the fixed vendor OCNOS and type OCNOS_SWITCH.
 */
package net.dravevan.core.drivers.vendors.ocnos;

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

public final class OcnosDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(OcnosDiscoveryDriver.class);

    /**
     * Case-insensitive, so "OCNOS" or "ocnos" also count; it is reused as the find pattern of both
     * phase-two checks.
     */
    private static final Pattern PHASE1_PATTERN_1 = Pattern.compile("(?i)OcNOS");

    /**
     * The possessive .++ takes the rest of the line, and the inline (?m) lets $ match before the
     * line break; e.g. "Hardware Model: X9\n" captures "X9".
     */
    private static final Pattern PHASE2_PATTERN_1 = Pattern.compile("Hardware Model: (.++)(?m)$(?-m)");
    /**
     * Multiline, so the label may sit on any line, with optional horizontal space before and after
     * the colon.
     */
    private static final Pattern PHASE2_PATTERN_2 = Pattern.compile("(?m)^\\h*Device software\\h*:\\h*(.+)$");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return OcnosSpecification.getInstance();
    }


    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_1, 20))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()

                .p2check(Phase2Configuration.P2Check.matchAndFind("show version", Matchers.regexp(PHASE2_PATTERN_1), 30, PHASE1_PATTERN_1))
                .p2check(Phase2Configuration.P2Check.matchAndFind("show license", Matchers.regexp(PHASE2_PATTERN_2), 30, PHASE1_PATTERN_1))

                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.OCNOS, DeviceType.OCNOS_SWITCH);
    }

}
