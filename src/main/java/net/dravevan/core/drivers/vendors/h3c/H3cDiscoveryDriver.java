/*
 * Plugs H3C specifics into the shared Comware discovery flow. Phase 1 looks for "H3C", and phase 2
 * runs "display version" without enable and reads the model between "H3C " and " uptime". The
 * result builder then trims switch wording from that model before it is reported as vendor H3C
 * with type H3C_SWITCH.
 */
package net.dravevan.core.drivers.vendors.h3c;

import java.util.regex.MatchResult;
import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.vendors.comware.AbstractComwareDiscoveryDriver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class H3cDiscoveryDriver extends AbstractComwareDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(H3cDiscoveryDriver.class);

    private static final Pattern PHASE1_REGEX = Pattern.compile("H3C");

    @Override
    protected Pattern phase1Regex() {
        return PHASE1_REGEX;
    }

    @Override
    protected String phase2Command() {
        return "display version";
    }

    @Override
    protected Matcher phase2Matcher() {
        // Because (.+) is greedy, it keeps a trailing comma: "H3C S5130 Switch, uptime" gives
        // group 1 "S5130 Switch,".
        return Matchers.regexp("H3C (.+),? uptime");
    }

    @Override
    protected boolean requiresEnable() {
        return false;
    }

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return H3cSpecification.getInstance();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.H3C, DeviceType.H3C_SWITCH) {
            // Drops a trailing "switch" / "routing switch" suffix from the reported model
            @Override
            public String discoveredModel(MatchResult result) {
                final String fullModel = result.group(1);
                // The pattern is compiled on each call. "S5130 Switch," gives "S5130", "S7500E
                // Routing Switch" gives "S7500E", and a model with no switch word, such as
                // "MSR3620", fails the match and is returned unchanged.
                final java.util.regex.Matcher matcher = Pattern.compile("(?i)(.+?) (?:routing )?switch.*").matcher(fullModel);

                return matcher.matches() ? matcher.group(1) : fullModel;
            }
        };
    }
}
