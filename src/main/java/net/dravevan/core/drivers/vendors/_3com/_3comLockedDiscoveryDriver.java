/*
 * Detects 3Com Baseline switches through the hooks of the Comware discovery base class, as the
 * counterpart of _3comDiscoveryDriver. Both drivers share the "3Com" phase 1 pattern, so phase 2
 * tells them apart. This driver sends "summary" and requires "3Com Baseline" in the reply, which
 * the other driver's lookahead refuses. Every match gets one fixed type, the only type that
 * _3comLockedSpecification accepts.
 */
package net.dravevan.core.drivers.vendors._3com;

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
 * The locked CLI of 3Com Baseline switches offers "summary" in place of "display version".
 *
 * @see _3comLockedSpecification
 */
public final class _3comLockedDiscoveryDriver extends AbstractComwareDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(_3comLockedDiscoveryDriver.class);
    private static final Pattern PHASE1_REGEX = Pattern.compile("3Com");
    /**
     * "3Com Baseline Switch 2928-SFP Plus uptime is ..." captures "2928-SFP Plus".
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile("3Com Baseline (?:Switch )?(.+?) uptime is");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return _3comLockedSpecification.getInstance();
    }

    @Override
    protected Pattern phase1Regex() {
        return PHASE1_REGEX;
    }

    @Override
    protected String phase2Command() {
        return "summary";
    }

    @Override
    protected Matcher<Result> phase2Matcher() {
        // "Switch " is optional, so "3Com Baseline 2250 Plus uptime is" still yields "2250 Plus";
        // the lazy group stops at the first " uptime is".
        return Matchers.regexp(PHASE2_REGEX);
    }

    @Override
    protected boolean requiresEnable() {
        return false;
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor._3COM, DeviceType._3COM_BASELINE_SWITCH);
    }
}
