/*
 * Configures the two-phase CLI discovery flow of AbstractConfigurableCliDiscoveryDriver for
 * IgniteNet FusionSwitch devices. Phase 1 checks the prompt and may also search the session text
 * for a CLI-session banner. Phase 2 enters enable mode, runs "show system", and matches the system
 * description line. A positive result is built by SimpleResultBuilder with vendor IGNITENET and
 * type IGNITENET_FUSIONSWITCH.
 */
package net.dravevan.core.drivers.vendors.ignitenet;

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

public final class FusionswitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(FusionswitchDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return FusionswitchSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {

        // In the regex, \h+ allows any run of spaces or tabs on both sides of the colon, and the
        // group captures the rest of the line, so "System Description  :  Example Switch" yields
        // "Example Switch".
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match("show system",
                        Matchers.regexp("System Description\\h+:\\h+(.+)"), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.IGNITENET, DeviceType.IGNITENET_FUSIONSWITCH);
    }

    /**
     * The (?i) flag makes this case-insensitive, and find allows a match anywhere in the text;
     * ".+" spans whatever sits between the two phrases, e.g. "CLI session with admin opened".
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)CLI session with.+opened");

}
