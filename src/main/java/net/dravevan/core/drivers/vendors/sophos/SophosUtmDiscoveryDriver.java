/*
 * Identifies Sophos UTM appliances. Phase 1 checks the prompt and searches the login text for
 * "Sophos UTM". Phase 2 sends "version" and captures the hardware type line. Success is reported
 * as vendor SOPHOS and type SOPHOS_UTM.
 */
package net.dravevan.core.drivers.vendors.sophos;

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

public final class SophosUtmDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(SophosUtmDiscoveryDriver.class);

    /**
     * Case-sensitive literal, so "sophos utm" in lower case does not match, unlike the switch
     * driver's pattern.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("Sophos UTM");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return SophosUtmSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // The prompt check is combined with a search for PHASE1_REGEX.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // Matches "Hardware type" or "hardware type", one or more dots and a colon, then captures
        // the rest of the line after optional whitespace. For example, "Hardware type.....: ASG
        // Software" captures "ASG Software". No enable mode is requested for this command.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match(
                        "version",
                        Matchers.regexp("[Hh]ardware type\\.+:\\h*(.+)"),
                        20)
                ).build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // Vendor SOPHOS is shared with the switch driver; the type tells the two apart.
        return new SimpleResultBuilder(DeviceVendor.SOPHOS, DeviceType.SOPHOS_UTM);
    }
}
