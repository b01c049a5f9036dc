/*
 * Discovery driver that recognises APC Smart-UPS devices over the CLI by filling in the hooks of
 * its configurable base class. Phase 1 checks the prompt and searches the output for the Smart-UPS
 * type text. Phase 2 runs upsabout and needs a Model line that names a numbered Smart-UPS. A match
 * is reported as vendor APC with type APC_SMART_UPS.
 */
package net.dravevan.core.drivers.vendors.apc;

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

public final class ApcSmartUpsDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(ApcSmartUpsDiscoveryDriver.class);

    /**
     * Both phase patterns are built from this, so they accept the same spellings: a hyphen,
     * underscore or space between Smart and UPS, e.g. Smart-UPS, Smart_UPS or Smart UPS.
     */
    private static final String TYPE_REGEX = "Smart[-_ ]UPS";

    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)" + TYPE_REGEX);
    /**
     * Multiline mode anchors each output line, so Model: Smart-UPS 1500 matches and the group
     * captures Smart-UPS 1500, while Model: Smart-UPS 1500 RM fails because only digits may come
     * before the line end.
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile("(?im)^Model: (" + TYPE_REGEX + " \\d+)$");


    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ApcSmartUpsSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true) // check the prompt
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 20))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                // P2-Check with the output capture and matching regex conducted via the Expectit matcher
                .p2check(Phase2Configuration.P2Check.match("upsabout", Matchers.regexp(PHASE2_REGEX), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.APC, DeviceType.APC_SMART_UPS);
    }
}
