/*
 * Discovery for the older Opengear device types, shared by three subclasses that differ only in a
 * model prefix and a result type. Phase 1 scores a recognised prompt plus an optional line
 * beginning with OpenGear, each worth 20. Phase 2 runs two shell commands, each worth 30, and
 * matches their output against regexes the subclass supplies. The specification and both phase
 * configurations are final, so subclasses shape detection only through the two pattern getters and
 * their result builder.
 */
package net.dravevan.core.drivers.vendors.opengear;

import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration.P1RegexCheck;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration.P2Check;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractOpengearDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AbstractOpengearDiscoveryDriver.class);

    /**
     * Case-insensitive and multiline, so it matches any line that starts with optional spaces or
     * tabs and then opengear in any case. Subclasses prefix their version patterns with its
     * source, which carries these flags into the combined pattern.
     */
    protected static final Pattern OPENGEAR_PATTERN = Pattern.compile("(?im)^\\h*OpenGear");

    @Override
    public final DeviceFamilySpecification deviceSpecification() {
        return OpengearSpecification.getInstance();
    }

    /**
     * Matched against the output of cat /etc/version in phase 2.
     */
    protected abstract Pattern getVersionCommandRegex();

    protected abstract Pattern getConfigCommandRegex();

    @Override
    protected final Phase1Configuration phase1Configuration() {
        return Phase1Configuration
                .builder()
                .checkPrompt(true)
                .promptPotential(20)
                .optionalRegex(P1RegexCheck.find(OPENGEAR_PATTERN, 20))
                .build();
    }

    @Override
    protected final Phase2Configuration phase2Configuration() {
        return Phase2Configuration
                .builder()
                .p2check(P2Check.match("cat /etc/config/config.xml",
                        Matchers.regexp(getConfigCommandRegex()), 30))
                .p2check(P2Check.match("cat /etc/version",
                        Matchers.regexp(getVersionCommandRegex()), 30))
                .build();
    }
}
