/*
 * Recognises a Versa device in two phases. Phase 1 checks the prompt and looks for two optional
 * patterns in the session text. Phase 2 runs one command and reads a model line from its output.
 * Both phases use the shared Versa specification, and a match is reported as vendor VERSA with
 * device type VERSA_VOS.
 */
package net.dravevan.core.drivers.vendors.versa;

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

public final class VersaSDWanDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(VersaSDWanDiscoveryDriver.class);

    /**
     * The i flag applies throughout, but m is turned off right after the anchor. The text must
     * start at a line start and reach 'software' on the same line, because . does not cross line
     * breaks. For example, 'versa os software' matches, while 'Versa' and 'software' on separate
     * lines do not.
     */
    private static final Pattern PHASE1_REGEX1 = Pattern.compile("(?im)^(?-m)Versa.+?software");
    /**
     * Matches a whole line that starts with 'Last login:' and contains 'from', with at least one
     * character on each side of it.
     */
    private static final Pattern PHASE1_REGEX2 = Pattern.compile("(?im)^Last login:.+from.+$");


    /**
     * Case-insensitive and unanchored, so 'VERSA' anywhere in the checked output satisfies it.
     */
    private static final Pattern PHASE2_REQUIRED_REGEX = Pattern.compile("(?i)versa");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return VersaSDWanSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)

                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX1, 20))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX2, 10)
                )
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(
                        Phase2Configuration.P2Check.matchAndFind(
                                "show system details",
                                Matchers.regexp("(?m)^\\h+Model\\h+(.+)$(?-m)"),
                                30,
                                PHASE2_REQUIRED_REGEX
                        )
                )
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.VERSA, DeviceType.VERSA_VOS);
    }

}
