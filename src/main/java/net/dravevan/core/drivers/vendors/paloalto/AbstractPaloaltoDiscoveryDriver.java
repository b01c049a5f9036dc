/*
 * Shared base for the Palo Alto discovery drivers. It binds them to the common Palo Alto family
 * specification and sets up both discovery phases. Phase 1 checks the prompt and optionally
 * searches for a case-insensitive "last login" banner. Phase 2 sends "show system info" and
 * matches the reply against the pattern that each subclass returns from getChildMatcher.
 */
package net.dravevan.core.drivers.vendors.paloalto;

import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

public abstract class AbstractPaloaltoDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * The (?i) flag makes "Last Login" and "LAST LOGIN" match as well.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)last login");

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return PaloaltoSpecification.getInstance();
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
        // getChildMatcher is called each time this configuration is built, so the subclass's model
        // pattern decides which driver accepts the device.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show system info", Matchers.regexp(getChildMatcher()), 20))
                .build();
    }

    /**
     * @return child discovery driver phase 2 regex {@link Pattern} matcher.
     */
    protected abstract Pattern getChildMatcher();
}
