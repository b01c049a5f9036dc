/*
 * Identifies a Blonder Tongue CMTS in two phases that are configured here and run by the inherited
 * discovery driver. Phase 1 scores the prompt and may also find the vendor string. Phase 2 enters
 * enable mode, runs show software-version, captures the product model line and looks for the
 * vendor string again. A match feeds a SimpleResultBuilder tagged with the Blonder Tongue vendor
 * and the CMTS device type.
 */
package net.dravevan.core.drivers.vendors.blondertongue;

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

public final class BlonderTongueCmtsDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(BlonderTongueCmtsDiscoveryDriver.class);

    /**
     * Shared by phase 1 and phase 2, so changing this text changes both checks. It is
     * case-sensitive and unanchored.
     */
    private static final Pattern VENDOR_PATTERN = Pattern.compile("Blonder Tongue");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return BlonderTongueCmtsSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration
                .builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(VENDOR_PATTERN, 20))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration
                .builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.matchAndFind("show software-version",
                        Matchers.regexp(
                                "(?m)^(?-m)Product [Mm]odel\\h+: ?(.+?)(?m)$(?-m)"
                        ),
                        30, VENDOR_PATTERN
                ))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.BLONDER_TONGUE, DeviceType.BLONDER_CMTS);
    }

}
