/*
 * Describes how WatchGuard Fireware devices are recognised during CLI discovery. The server
 * identity string must contain the vendor name. Phase 1 checks the prompt and searches for a
 * Fireware banner. Phase 2 runs "sysinfo" and captures the system model. A match is tagged with
 * the WatchGuard vendor and the Fireware type. Unlike the Vyatta and VyOS drivers, this one also
 * overrides the identity check and passes no vendor pattern in phase 2.
 */
package net.dravevan.core.drivers.vendors.watchguard;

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

public final class WatchguardFirewareDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(WatchguardFirewareDiscoveryDriver.class);
    /**
     * The non-capturing alternation matches "Fireware OS" or "Fireware XTM" with exactly one
     * literal space, and is case-sensitive.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("Fireware (?:OS|XTM)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return WatchguardFirewareSpecification.getInstance();
    }

    @Override
    public boolean serverIdentityCheck(String identity) {
        // Case-insensitive substring test: "WatchGuard SSH" lowercases to "watchguard ssh" and
        // passes. A null identity throws NullPointerException. Lowercasing uses the default
        // locale.
        return identity.toLowerCase().contains("watchguard");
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
        return Phase2Configuration.builder()
                                  .p2check(Phase2Configuration.P2Check.match(
                                          "sysinfo",
                                          Matchers.regexp("[Ss]ystem model +:(.+)"),
                                          20))
                                  .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.WATCHGUARD, DeviceType.WATCHGUARD_FIREWARE);
    }
}
