/*
 * Tells the abstract CLI discovery driver how to recognise an Aethra ATOSNT device. Phase 1 checks
 * the prompt and searches for an "ATOS Version:", "ATOS Date:" or "ATOS License:" line. Phase 2
 * sends "info" and extracts the hardware model. MODEL_REGEX has package visibility because
 * AethraAtosntP1DiscoveryDriver reuses it as its required phase-1 check.
 */
package net.dravevan.core.drivers.vendors.aethra;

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

public final class AethraAtosntDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AethraAtosntDiscoveryDriver.class);

    private static final Pattern PHASE1_REGEX = Pattern.compile("(?im)^(?-m)ATOS (?:Version|Date|License):");

    /**
     * .+? cannot cross line breaks, so "Hardware:" must follow the "ATOS License:" line with only
     * line breaks between them, and the License line needs at least one character after its colon.
     * Group 1 ends lazily at the first space, underscore, hyphen or line break, so "Hardware:
     * ABC_123" gives "ABC". A model at the very end of the text, with nothing after it, does not
     * match.
     */
    static final Pattern MODEL_REGEX = Pattern.compile("(?im)^(?-m)ATOS License:.+?\\v+Hardware: ?(.+?)[ _\\-\\v]");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AethraAtosntSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 40))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match(
                        "info",
                        Matchers.regexp(MODEL_REGEX),
                        40))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.AETHRA, DeviceType.ATOSNT);
    }

}
