/*
 * Identifies a vSZ-D device in two phases. Phase 1 checks the prompt and can search the login text
 * for the welcome banner. Phase 2 enters enable mode and matches the Model line of "show version".
 * A positive result is reported as vendor RUCKUS and type RUCKUS_VSZ_D, with
 * RuckusVszDSpecification as its CLI specification.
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
public final class RuckusVszDDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Case-insensitive: "Welcome", at least one character, "VSZ" or "Virtual Smart Zone" (the
     * space before "Zone" is optional), a hyphen with optional blanks around it, then "Dataplane"
     * or "D". For example, "Welcome to Ruckus Virtual SmartZone - Dataplane" matches.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)Welcome.+?(?:Ruckus)?.+?(?:VSZ|Virtual Smart\\h*Zone)\\h*\\-\\h*(?:Dataplane|D)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return RuckusVszDSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // The prompt potential of 10 and the regex weight of 30 are handed as they stand to the
        // base class, which scores phase 1.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The Model line must read "vSZ-D", in any case and with optional blanks around the
        // hyphen, anywhere on its line. A "vSZ-E" or "vSZ-H" model fails this check.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match("show version", Matchers.regexp("(?im)^\\h*Model\\h*:\\h*(vSZ\\h*-\\h*D)"), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.RUCKUS, DeviceType.RUCKUS_VSZ_D);
    }
}
