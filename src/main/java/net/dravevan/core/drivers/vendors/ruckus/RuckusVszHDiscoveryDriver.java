/*
 * Identifies a vSZ-H device. Phase 1 checks the prompt and optionally searches the banner, and
 * phase 2 matches the Model line of "show version" after entering enable mode. The result is
 * vendor RUCKUS with type RUCKUS_VSZ_H. It is bound to RuckusVszGeneralSpecification, the same
 * object the vSZ-E driver uses.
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
public final class RuckusVszHDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Case-insensitive: "Welcome", at least one character, "VSZ" or "Virtual Smart Zone", a hyphen
     * with optional blanks, then "High Scale" or "H". For example, "Welcome to Ruckus Virtual
     * SmartZone - High Scale" matches.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)Welcome.+?(?:Ruckus)?.+?(?:VSZ|Virtual Smart\\h*Zone)\\h*\\-\\h*(?:High Scale|H)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        // This is the shared specification, so its pagination settings and remover apply here as
        // they do for vSZ-E.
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
        // Only a Model line reading "vSZ-H" (any case, optional blanks around the hyphen) passes.
        // The banner alone cannot confirm the type.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match("show version", Matchers.regexp("(?im)^\\h*Model\\h*:\\h*(vSZ\\h*-\\h*H)"), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.RUCKUS, DeviceType.RUCKUS_VSZ_H);
    }
}
