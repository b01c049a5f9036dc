/*
 * Identifies an Array load balancer in two phases through the inherited configurable discovery
 * driver. Phase 1 checks the prompt and may look for a vendor marker. Phase 2 enters enable mode,
 * runs show version, and both matches a model line and looks for the same marker. Results are
 * built for the Array vendor and its load balancer device type.
 */
package net.dravevan.core.drivers.vendors.array;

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

public final class ArrayDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(ArrayDiscoveryDriver.class);
    /**
     * Case-insensitive vendor marker. \h? allows zero or one horizontal space and s? an optional
     * plural, so 'ArrayOS', 'Array Networks' and 'arraynetwork' all match. It is shared by both
     * phases so they test the same text.
     */
    private static final Pattern VENDOR_PATTERN = Pattern.compile("(?i)ArrayOS|Array\\h?Networks?");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ArraySpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(VENDOR_PATTERN, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // With (?im), each line is checked without regard to case. For example, 'Model: Array APV
        // 2600, rev 3' captures 'APV 2600': the lazy .+? grows until ', ' satisfies the closing
        // ,?\h group, and a model at end of line is cut at $.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.matchAndFind(
                        "show version",
                        Matchers.regexp("(?im)^\\h*Model\\h*:\\h*(?:Array )?(APV\\h?.+?)(?:,?\\h|$)"),
                        30,
                        VENDOR_PATTERN))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ARRAY, DeviceType.ARRAY_LOAD_BALANCER);
    }
}
