/*
 * Detects 3Com switches and routers that are not Baseline models by filling in the hooks of the
 * Comware discovery base class. The phase 1 pattern is just "3Com", so it also fits Baseline
 * output. Phase 2 sends "display version", and its lookahead rejects "3Com Baseline", which leaves
 * those devices to _3comLockedDiscoveryDriver. The captured model text then picks one of the two
 * types that _3comSpecification accepts.
 */
package net.dravevan.core.drivers.vendors._3com;

import java.util.regex.MatchResult;
import java.util.regex.Pattern;

import net.sf.expectit.Result;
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

/**
 * @see _3comSpecification
 */
public final class _3comDiscoveryDriver extends AbstractComwareDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(_3comDiscoveryDriver.class);
    private static final Pattern PHASE1_REGEX = Pattern.compile("3Com");
    /**
     * "3Com Switch 4800G 24-Port uptime is ..." captures "Switch 4800G 24-Port". Baseline switches
     * belong to the locked driver.
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile("3Com (?!Baseline)(.+?) uptime is");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return _3comSpecification.getInstance();
    }

    @Override
    protected Pattern phase1Regex() {
        return PHASE1_REGEX;
    }

    @Override
    protected String phase2Command() {
        return "display version";
    }

    @Override
    protected Matcher<Result> phase2Matcher() {
        return Matchers.regexp(PHASE2_REGEX);
    }

    @Override
    protected boolean requiresEnable() {
        return false;
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // Stateless: the type is read from the model text alone.
        return new SimpleResultBuilder(DeviceVendor._3COM, null) {
            @Override
            public String discoveredModel(MatchResult result) {
                // Drops one leading "Switch " from the capture, so "Switch 4800G 24-Port" becomes
                // "4800G 24-Port", while "Router 5012" stays whole.
                return result.group(1).replaceFirst("^Switch ", "");
            }

            @Override
            public DeviceType discoveredType(String model) {
                // matches() must cover the whole string, so only a model that starts with "Router"
                // or "MSR" in any case, such as "msr 30-20", counts as a router; anything else,
                // "4800G 24-Port" included, is a switch.
                return model.matches("(?i)(?:Router|MSR).*") ? DeviceType._3COM_ROUTER : DeviceType._3COM_SWITCH;
            }
        };
    }
}
