/*
 * Identifies Exablaze Fusion switches in the two-phase configurable CLI discovery flow. Phase 1
 * checks the login prompt and carries a potential of 10. Phase 2 sends "show version" and expects
 * the hardware type line to match within a potential of 20. A device that passes is reported
 * through a simple result builder as vendor EXABLAZE, type EXABLAZE_SWITCH.
 */
package net.dravevan.core.drivers.vendors.exablaze;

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
public final class ExablazeFusionDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * The value must hold FSN or FMB with at least one character on each side: "Hardware type   :
     * XFSN-12" matches and captures "XFSN-12", while a value of just "FSN" does not.
     */
    private static final Pattern PHASE2_PATTERN = Pattern.compile("Hardware type\\h+: (.+(?:FSN|FMB).+)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ExablazeFusionSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show version",
                        Matchers.regexp(PHASE2_PATTERN),
                        20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // No model is extracted here; the result builder receives only the fixed vendor and device
        // type.
        return new SimpleResultBuilder(DeviceVendor.EXABLAZE, DeviceType.EXABLAZE_SWITCH);
    }
}
