/*
 * Identifies a wireless bridge. Phase 1 checks the prompt and can search the login text for the
 * identification regex. Phase 2 sends "get model-display" and requires the same regex in the
 * reply, without asking for enable mode. A positive result is reported as vendor RUCKUS, type
 * RUCKUS_WIRELESS_BRIDGE.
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
public final class RuckusWirelessBridgeDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * "Ruckus" must be capitalized, but the W of "wireless" and the B of "bridge" may be either
     * case. Group 1 captures the text ending in " Wireless Bridge". For example, in "Ruckus
     * Wireless Foo Wireless Bridge" the optional group takes the first "Wireless ", so group 1 is
     * "Foo Wireless Bridge".
     */
    private static final Pattern IDENTIFICATION_REGEX = Pattern.compile("Ruckus (?:[Ww]ireless )?(.+ [Ww]ireless [Bb]ridge)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return RuckusWirelessBridgeSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(IDENTIFICATION_REGEX, 20))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The banner pattern is reused for the model-display reply, so one regex change affects
        // both phases.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("get model-display", Matchers.regexp(IDENTIFICATION_REGEX), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.RUCKUS, DeviceType.RUCKUS_WIRELESS_BRIDGE);
    }
}
