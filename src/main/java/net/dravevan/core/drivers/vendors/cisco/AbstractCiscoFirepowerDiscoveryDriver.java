/*
 * Shared discovery for Firepower-based drivers. Phase 2 runs "show version system", pulls the
 * model from the reply and confirms the family with the pattern each subclass returns from
 * getP2CheckRegex. PHASE1_REGEX is exposed for the subclasses' own phase 1 checks.
 */
package net.dravevan.core.drivers.vendors.cisco;

import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class AbstractCiscoFirepowerDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {
    private static final Logger log = LoggerFactory.getLogger(AbstractCiscoFirepowerDiscoveryDriver.class);

    protected final static Pattern PHASE1_REGEX = Pattern.compile("(?i)Cisco Fire Linux OS");

    /**
     * Each subclass returns the pattern that separates its family; it becomes the last argument of
     * the phase 2 matchAndFind check.
     */
    abstract Pattern getP2CheckRegex();

    @Override
    protected Phase2Configuration phase2Configuration() {
        // Group 1 takes the model between "Cisco " and "Threat Defense" or "TD", and it must
        // contain a digit followed by at most three more characters.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind("show version system", Matchers.regexp("[Mm]odel\\h+:\\h++Cisco (.+?\\d+.{0,3}) (?:Threat Defense|TD)"), 30, getP2CheckRegex()))
                .build();
    }
}
