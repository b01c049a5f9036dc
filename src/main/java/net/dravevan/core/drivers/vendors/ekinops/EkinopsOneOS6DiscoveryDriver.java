/*
 * Identifies Ekinops OneOS6 devices through the generic CLI discovery driver's two phases. Phase 1
 * checks the prompt and, as an optional regex, looks for the word Ekinops. Phase 2 sends "show
 * version" and "show system hardware" and tests each reply. A positive result is reported as
 * vendor EKINOPS with type EKINOPS_ONEOS6.
 */
package net.dravevan.core.drivers.vendors.ekinops;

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

public final class EkinopsOneOS6DiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(EkinopsOneOS6DiscoveryDriver.class);

    /**
     * The match is case-insensitive and may occur anywhere in the text, so "EKINOPS" and "ekinops"
     * both count.
     */
    private static final Pattern PHASE1_PATTERN = Pattern.compile("(?i)Ekinops");
    /**
     * The ^ is parsed while multiline mode is on, so it anchors at any line start; (?-m) then
     * turns multiline off for the rest. The separator is optional, so "OneOS", "One-OS", "One_OS"
     * and "One OS" are all accepted. For example, "  Software version : OneOS" matches.
     */
    private static final Pattern PHASE2_FIND_PATTERN = Pattern.compile("(?im)^(?-m)\\h*Software version\\h*:\\h*One[-_ ]?OS");

    /**
     * Group 1 captures everything after the colon up to the end of that line, because . does not
     * cross line breaks; "Device : X100" captures "X100".
     */
    private static final String PHASE2_MATCH_REGEX = "(?im)^(?-m)\\h*Device\\h*:\\h*(.+)";

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return EkinopsOneOS6Specification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN, 30))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.find("show version", PHASE2_FIND_PATTERN))
                .p2check(Phase2Configuration.P2Check.match("show system hardware", Matchers.regexp(PHASE2_MATCH_REGEX), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.EKINOPS, DeviceType.EKINOPS_ONEOS6);
    }
}
