/*
 * Detects the first iS5 switch family, using only the prompt check in phase 1. Phase 2 runs `show
 * system-info`, whose reply must hold an Industrial...port...switch description and a `System
 * OID:` line under 1.3.6.1.4.1.41094. The result builder turns the captured port count into the
 * reported model name.
 */
package net.dravevan.core.drivers.vendors.is5.sw;

import java.util.regex.MatchResult;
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
public final class Is5Switch1DiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Case-sensitive and confined to one line. The port group allows optional spaces and a hyphen,
     * so `24-port`, `24 port` and `24 - port` all match.
     */
    private static final Pattern PHASE2_MODEL_PATTERN = Pattern.compile("Industrial.+?(\\d+ ?-? ?port).+?switch");

    /**
     * The line must start with `System OID:`, and the space after the colon is optional.
     */
    private static final Pattern PHASE2_FIND_PATTERN = Pattern.compile("(?m)^(?-m)System OID: ?1\\.3\\.6\\.1\\.4\\.1\\.41094.*");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return Is5Switch1Specification.getInstance();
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
                .p2check(Phase2Configuration.P2Check.matchAndFind("show system-info",
                        Matchers.regexp(PHASE2_MODEL_PATTERN), 40, PHASE2_FIND_PATTERN))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.IS5, DeviceType.IS5_SWITCH_1) {

            // Uses only group 1 of the model pattern. For example, `Industrial 8-port managed
            // switch` gives `8-port switch`.
            @Override
            public String discoveredModel(MatchResult result) {
                String rawModel = result.group(1);

                return rawModel + " switch";
            }
        };
    }
}
