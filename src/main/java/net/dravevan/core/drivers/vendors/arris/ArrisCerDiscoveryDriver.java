/*
 * Identifies an Arris CER device in two phases through the inherited configurable discovery
 * driver. Phase 1 relies on the prompt check alone. Phase 2 enters enable mode, runs show linecard
 * status, captures the chassis type, and also looks for a known module name. Results are built for
 * the Arris vendor and the CER device type.
 */
package net.dravevan.core.drivers.vendors.arris;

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

public final class ArrisCerDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(ArrisCerDiscoveryDriver.class);
    /**
     * A blank final, assigned exactly once in the static block at the end of the class; Java
     * requires that assignment before class initialisation finishes.
     */
    private static final Pattern MODULE_PATTERN;

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ArrisCerSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // Unlike the Arista and Array drivers, no optionalRegex is set, so phase 1 has only the
        // prompt check with potential 10.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The capture must start with E or C, in either case given (?i). For example, 'Chassis
        // Type: Exyz' captures 'Exyz', and the space after the colon is optional.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.matchAndFind(
                        "show linecard status",
                        Matchers.regexp("(?i)Chassis Type: ?([EC].+)"),
                        30,
                        MODULE_PATTERN))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ARRIS, DeviceType.ARRIS_CER);
    }

    static {
        // Case-insensitive alternation of module names. Since alternatives are tried left to right
        // at each position, text 'UCAM' matches as 'UCAM' rather than the shorter 'CAM' found one
        // character later.
        MODULE_PATTERN = Pattern.compile("(?i)DCAM|EPFM|RPD|RSM|UCAM|CAM|RCM|SCM");
    }
}
