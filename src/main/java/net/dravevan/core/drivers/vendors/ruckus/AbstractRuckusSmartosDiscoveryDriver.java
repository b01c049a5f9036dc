/*
 * Provides two-phase discovery shared by Ruckus SmartOS drivers. Phase 1 checks the prompt and
 * looks for a subclass-supplied pattern in the login text, with weight 30. Phase 2 enters enable
 * mode, runs "show sysinfo" and matches "Model=", capturing the rest of that line. Subclasses also
 * supply the specification and the result builder.
 */
package net.dravevan.core.drivers.vendors.ruckus;

import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class AbstractRuckusSmartosDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AbstractRuckusSmartosDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(getPhase1CheckRegex(), 30))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match("show sysinfo", Matchers.regexp("Model=(.+)"), 20))
                .build();
    }

    /**
     * Called whenever phase1Configuration builds its optional check, so the returned pattern
     * decides what counts as a phase 1 hit.
     */
    protected abstract Pattern getPhase1CheckRegex();
}
