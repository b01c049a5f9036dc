/*
 * Decides whether a CLI session reaches a Moxa switch using three checks. Phase 1 checks the
 * prompt and looks for the word 'moxa'. The server identity is tested for the same word. Phase 2
 * runs show version and captures the model name. Results are tagged with the Moxa vendor and the
 * switch device type.
 */
package net.dravevan.core.drivers.vendors.moxa;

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

public final class MoxaSwitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(MoxaSwitchDiscoveryDriver.class);
    /**
     * (?i) makes the search case-insensitive, so 'MOXA', 'Moxa' and 'moxa' are all found.
     */
    private static final Pattern PHASE1_PATTERN = Pattern.compile("(?i)moxa");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return MoxaSwitchSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // Enables the prompt check and adds an optional find of the 'moxa' pattern. The numbers 10
        // and 20 are passed to the builder unchanged.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN, 20))
                .build();
    }

    @Override
    public boolean serverIdentityCheck(String identity) {
        // The identity is lower-cased before the substring test, so 'Moxa-SSH' and 'MOXA' both
        // pass. A null identity throws NullPointerException.
        return identity.toLowerCase().contains("moxa");
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The regex accepts 'Model name' or 'Model Name', then one or more spaces or tabs, a colon
        // and an optional space, and captures the rest of the line. For example, 'Model Name
        // : ABC-1' captures 'ABC-1'.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show version", Matchers.regexp("Model [Nn]ame\\h+?: ?(.+)"), 10))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.MOXA, DeviceType.MOXA_SWITCH);
    }
}
