/*
 * Detects a third Dell PowerConnect family for AbstractConfigurableCliDiscoveryDriver. Phase one
 * checks the prompt. Phase two, without enable mode, sends "show system", reads the model from the
 * system description line and also searches for PHASE2_REGEX. A hit is built as DELL with type
 * DELL_POWERCONNECT_VAR3 and tied to DellPowerconnect3Specification.
 */
package net.dravevan.core.drivers.vendors.dell;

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
public final class DellPowerconnect3DiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * This is the same literal dotted string as in the VAR1 driver, and the escaped dots match
     * only periods.
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile("1\\.3\\.6\\.1\\.4\\.1\\.674");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DellPowerconnect3Specification.getInstance();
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
        // A space is required after "PowerConnect", but the colon is optional. Both "System
        // Description: PowerConnect ABC" and "system description  PowerConnect ABC" give
        // "PowerConnect ABC".
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind("show system", Matchers.regexp("[Ss]ystem [Dd]escription:?\\h+(PowerConnect .+)"), 30, PHASE2_REGEX))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.DELL, DeviceType.DELL_POWERCONNECT_VAR3);
    }
}
