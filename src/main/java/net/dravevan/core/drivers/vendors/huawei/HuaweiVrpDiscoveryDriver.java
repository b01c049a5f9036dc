package net.dravevan.core.drivers.vendors.huawei;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.vendors.comware.AbstractComwareDiscoveryDriver;

import org.slf4j.Logger;

/**
 * Huawei VRP discovery driver. "display version" names the VRP software, which tells it apart from
 * the Comware devices of the same vendor.
 */
@Slf4j
public final class HuaweiVrpDiscoveryDriver extends AbstractComwareDiscoveryDriver {

    private static final Pattern PHASE1_REGEX = Pattern.compile("(?im)^\\h*Huawei|Info: The max number of VTY users");
    private static final Pattern VRP_REGEX = Pattern.compile("(?i)VRP \\(R\\) software");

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
        // "HUAWEI S5720-28X-SI-AC Routing Switch uptime is" gives "S5720-28X-SI-AC Routing Switch".
        return Matchers.regexp("(?i)Huawei (.+?),? uptime");
    }

    @Override
    protected boolean requiresEnable() {
        return false;
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .requiresEnable(requiresEnable())
                .p2check(Phase2Configuration.P2Check.matchAndFind(phase2Command(), phase2Matcher(), 30, VRP_REGEX))
                .build();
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
        return new H3cVrpResultBuilder(H3cVrpResultBuilder.OS.VRP);
    }
}
