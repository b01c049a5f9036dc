package net.dravevan.core.drivers.vendors.adtran;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adtran OLT discovery in enable mode: the identification string is found in the "software-revision" line of the
 * "display olt" command output.
 */
public final class AdtranOltEnableDiscoveryDriver extends AdtranOltDiscoveryDriver {

    /**
     * A separate logger, so messages name this subclass.
     */
    private static final Logger log = LoggerFactory.getLogger(AdtranOltEnableDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // Phase 1 is inherited. For example, "software-revision : sdx6320-1.2" gives "sdx6320" and
        // is worth 30 points.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match("display olt",
                        Matchers.regexp("(?im)^software-revision\\h*:\\h*(sdx6\\d+)(?:[-_,. ]|$)"), 30))
                .build();
    }
}
