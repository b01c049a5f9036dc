/*
 * Shared two-phase discovery for Junos devices; subclasses add only the specification and a result
 * builder that fixes the device type. Phase 1 looks for a dashed banner line followed by 'JUNOS'
 * and a digit. Phase 2 runs 'show version' in enable mode, takes the model from the 'Model:' line
 * and also requires a Junos software marker in the output.
 */
package net.dravevan.core.drivers.vendors.juniper;

import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Junos discovery driver parts
 */
abstract class AbstractJunosDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private final static Logger log = LoggerFactory.getLogger(AbstractJunosDiscoveryDriver.class);

    // markers identifying Junos in the login banner and in 'show version' output
    private static final Pattern PHASE1_REGEX = Pattern.compile(
            "-+ JUNOS \\d"
    );
    /**
     * Case-insensitive; accepts 'JUNOS' followed later by 'software', or 'JUNOS OS' and 'JUNOS-EVO
     * OS'.
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile(
            "(?i)JUNOS(?:.+software|(?:-EVO)? OS)"
    );

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration
                .builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX,30))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // Group 1 captures the rest of the line after 'Model:' and any horizontal space, so
        // 'Model: ex2300-24t' gives 'ex2300-24t'. 30 is passed as the check's limit, and
        // PHASE2_REGEX must also be found in the output.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.matchAndFind(
                            "show version",
                            Matchers.regexp(
                                    "Model:\\h*(.+)"
                            ),
                            30,
                            PHASE2_REGEX
                    )
                ).build();
    }
}
