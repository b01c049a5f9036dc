/*
 * Identifies D-Link managed switches through two configured phases of an inherited CLI discovery
 * driver. Phase 1 checks the prompt and searches for the vendor name. Phase 2 enters enable mode,
 * runs show version and looks for a module table row and its header, and success is reported as a
 * D-Link managed switch.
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

public final class DlinkManagedSwitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(DlinkManagedSwitchDiscoveryDriver.class);

    /**
     * The match is case-insensitive and the hyphen is optional, so DLink, d-link and D-LINK all
     * match.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)D-?Link");
    /**
     * Matches a table row that holds a unit number and then a model starting with DES-, DGS- or
     * DXS-, so "  1   DGS-A1   " captures DGS-A1. Whitespace must follow the model.
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile("\\h*\\d+\\h+(D[EGX]S-\\S+)\\h+");
    /**
     * Header line of the module table. It is passed alongside the row pattern as the second check
     * on the show version output.
     */
    private static final Pattern PHASE2_REQUIRED_REGEX = Pattern.compile("Unit ID\\h+Module Name");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DlinkManagedSwitchSpecification.getInstance();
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
                .requiresEnable(true)
                .p2check(
                        Phase2Configuration.P2Check.matchAndFind(
                                "show version",
                                Matchers.regexp(PHASE2_REGEX),
                                20,
                                PHASE2_REQUIRED_REGEX
                        )
                ).build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.DLINK, DeviceType.DLINK_MANAGED_SWITCH);
    }
}
