/*
 * Identifies an Arista EOS switch in two phases through the inherited configurable discovery
 * driver. Phase 1 checks the prompt and can also look for a login banner. Phase 2 runs show
 * version and matches its output. A positive result is reported through a builder fixed to the
 * Arista vendor and the switch device type, and the specification is the same shared instance the
 * backup driver returns.
 */
package net.dravevan.core.drivers.vendors.arista;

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

public final class AristaEosDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AristaEosDiscoveryDriver.class);

    /**
     * Case-insensitive, so 'Last login' and 'LAST LOGIN' both match; it is used as phase 1's
     * optional regex.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)last login");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AristaEosSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The (?m) flag makes ^ anchor at each output line. For example, the line 'Arista
        // DCS-7050' puts 'DCS-7050' in group 1, while a line holding only 'vEOS', with at most one
        // trailing blank, fills group 2 and leaves group 1 empty.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show version",
                        Matchers.regexp("(?m)^\\h*Arista (.+)|^\\h*(vEOS)\\h?$"), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ARISTA, DeviceType.ARISTA_SWITCH);
    }
}
