/*
 * Builds the two discovery-phase configurations for Comware-family drivers from four abstract
 * hooks that each concrete subclass supplies: the phase-one regex, the phase-two command, its
 * matcher and whether enable mode is needed. Phase one checks the prompt and optionally searches
 * the device output with the subclass regex, while phase two sends the subclass command and
 * matches its output.
 */
package net.dravevan.core.drivers.vendors.comware;

import java.util.regex.Pattern;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractComwareDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AbstractComwareDiscoveryDriver.class);

    protected abstract Pattern phase1Regex();

    protected abstract String phase2Command();

    protected abstract Matcher<Result> phase2Matcher();

    protected abstract boolean requiresEnable();

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(phase1Regex(), 30))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // Every abstract hook is called again each time a configuration is built, so a subclass
        // must give the same answer on every call.
        return Phase2Configuration.builder()
                .requiresEnable(requiresEnable())
                .p2check(Phase2Configuration.P2Check.match(
                        phase2Command(),
                        phase2Matcher(),
                        20
                ))
                .build();
    }
}
