/*
 * Scores whether a CLI session belongs to this device family in two phases. Phase one checks the
 * prompt (worth 10) and also searches the output for the welcome banner (worth 30). Phase two runs
 * `more /etc/prd.name` and matches its output against the product name for another 30. Concrete
 * subclasses add the result builder and the specification.
 */
package net.dravevan.core.drivers.vendors.xigmanas;

import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class AbstractXigmanasDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {
    private static final Logger log = LoggerFactory.getLogger(AbstractXigmanasDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, DEFAULT_POTENTIAL))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("more /etc/prd.name", Matchers.regexp(PHASE2_MATCHER), DEFAULT_POTENTIAL))
                .build();
    }

    /**
     * Case-insensitive and anchored at any line start; the trailing `(?-im)` has nothing after it
     * to affect.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?im)^Welcome to XigmaNAS!(?-im)");
    /**
     * Flags are switched off right after `^`, so the anchor still matches at any line start, but
     * the name itself must match case-sensitively.
     */
    private static final Pattern PHASE2_MATCHER = Pattern.compile("(?im)^(?-im)(XigmaNAS)");
    private static final int DEFAULT_POTENTIAL = 30;
}
