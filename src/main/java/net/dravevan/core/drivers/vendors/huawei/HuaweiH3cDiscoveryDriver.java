/*
 * Fills the hooks of the Comware discovery base for Huawei devices: a phase-one pattern, the
 * 'display version' command and its matcher, no enable mode, the Huawei VRP/Comware specification,
 * and a result builder set to the COMWARE OS.
 */
package net.dravevan.core.drivers.vendors.huawei;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.vendors.comware.AbstractComwareDiscoveryDriver;

import org.slf4j.Logger;

/**
 * Huawei H3C Comware discovery driver
 *
 */
@Slf4j
public final class HuaweiH3cDiscoveryDriver extends AbstractComwareDiscoveryDriver {

    /**
     * Case-insensitive and multiline, so any line that starts with optional spaces or tabs
     * followed by 'Huawei' matches, including '  HUAWEI'.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?im)^\\h*Huawei");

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
        // A new matcher is built on each call. Group 1 runs lazily up to an optional comma before
        // ' uptime', so 'Huawei AR2220, uptime is 3 days' yields 'AR2220'.
        return Matchers.regexp("(?i)Huawei (.+?),? uptime");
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
        return HuaweiH3cVrpSpecification.getInstance();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new H3cVrpResultBuilder(H3cVrpResultBuilder.OS.COMWARE);
    }
}
