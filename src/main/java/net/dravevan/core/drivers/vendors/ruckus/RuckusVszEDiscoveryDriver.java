/*
 * Identifies a vSZ-E device in the same two phases as the other vSZ discovery drivers. Phase 1
 * checks the prompt and optionally searches the banner, and phase 2 matches the Model line of
 * "show version" in enable mode. The result is vendor RUCKUS with type RUCKUS_VSZ_E. The device is
 * bound to RuckusVszGeneralSpecification, which it shares with the vSZ-H driver.
 */
package net.dravevan.core.drivers.vendors.ruckus;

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
public final class RuckusVszEDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Case-insensitive: "Welcome", at least one character, "VSZ" or "Virtual Smart Zone", a hyphen
     * with optional blanks, then "Essentials" or "E". For example, "Welcome to Virtual SmartZone -
     * Essentials" matches.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)Welcome.+?(?:Ruckus)?.+?(?:VSZ|Virtual Smart\\h*Zone)\\h*\\-\\h*(?:Essentials|E)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        // This returns the general specification rather than a vSZ-E-only one. Changing that
        // specification therefore affects vSZ-H devices too.
        return RuckusVszGeneralSpecification.getInstance();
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
        // Only a Model line reading "vSZ-E" (any case, optional blanks around the hyphen) passes
        // phase 2, which separates this driver from the D and H variants.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match("show version", Matchers.regexp("(?im)^\\h*Model\\h*:\\h*(vSZ\\h*-\\h*E)"), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.RUCKUS, DeviceType.RUCKUS_VSZ_E);
    }
}
