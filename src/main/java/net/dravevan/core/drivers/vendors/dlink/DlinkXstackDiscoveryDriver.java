/*
 * Identifies xStack switches through two configured phases of an inherited CLI discovery driver.
 * Phase 1 checks the prompt and searches for the vendor name. Phase 2 runs show switch without
 * asking for enable mode and reads the Device Type field, and success is reported as a D-Link
 * xStack switch.
 */
package net.dravevan.core.drivers.vendors.dlink;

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

@SuppressWarnings("Duplicates")
public final class DlinkXstackDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(DlinkXstackDiscoveryDriver.class);

    /**
     * This is the same case-insensitive vendor pattern and weight as in the managed-switch driver,
     * so phase 1 alone cannot tell the two families apart.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)D-?Link");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DlinkXstackSpecification.getInstance();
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
        // The Device Type pattern needs whitespace before the colon and exactly one whitespace
        // character after it, then captures the next non-whitespace run, so "Device Type    :
        // DGS-A1 L2" yields DGS-A1.
        return Phase2Configuration.builder()
                .p2check(
                        Phase2Configuration.P2Check.match(
                                "show switch",
                                Matchers.regexp("Device Type\\h+:\\h([^\\s]+)"),
                                    20
                            )
                ).build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.DLINK, DeviceType.DLINK_XSTACK_SWITCH);
    }
}
