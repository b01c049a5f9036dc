/*
 * Scores a CLI session as a VOSS device in two phases through configuration handed to the shared
 * discovery base class. Phase 1 checks the prompt and adds three optional pattern checks. Phase 2
 * enters enable mode and runs 'show sys-info' twice with different extraction patterns, each also
 * carrying the vendor pattern as its find pattern. The model string found is reported as vendor
 * EXTREME with the fixed type EXTREME_VOSS.
 */
package net.dravevan.core.drivers.vendors.extreme;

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

public final class ExtremeVossDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(ExtremeVossDiscoveryDriver.class);

    /**
     * Matches 'Extreme', 'extreme', 'ExtremeNetworks' or 'Extreme Network', with an optional space
     * and an optional trailing 's'; only the first letter of each word is case-insensitive. It
     * serves as a phase 1 hint and as the find pattern of both phase 2 checks.
     */
    private static final Pattern EXTREME_REGEX = Pattern.compile("[Ee]xtreme(?: ?[Nn]etworks?)?");
    /**
     * Each expansion is optional on its own, so 'VSP', 'Virtual Services Platform' and 'VSP
     * Operating System' all match, and so do mixed forms such as 'Virtual SP'.
     */
    private static final Pattern PHASE1_REGEX_2 = Pattern.compile("V(?:irtual )?S(?:ervices )?P(?:latform)?(?: Operating System)?");

    /**
     * Case-insensitive and applied per line: '  Extreme Networks VOSS' matches, but 'Extreme' and
     * 'VOSS' on separate lines do not, because '.' stops at line ends.
     */
    private static final Pattern PHASE1_REGEX_3 = Pattern.compile("(?im)^\\h*Extreme .+? VOSS");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ExtremeVossSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(EXTREME_REGEX, 10))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX_2, 10))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX_3, 20))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.matchAndFind("show sys-info", Matchers.regexp("(?im)^\\h*Model ?Name\\h*:?\\h*(.+)$"), 30, EXTREME_REGEX))
                .p2check(Phase2Configuration.P2Check.matchAndFind("show sys-info", Matchers.regexp("(?im)^\\h*SysDescr\\h*:?\\h*(.+?)(?:,?\\h|$)"), 20, EXTREME_REGEX))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.EXTREME, DeviceType.EXTREME_VOSS);
    }
}
