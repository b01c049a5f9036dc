/*
 * Recognises a NetScaler device in two phases. Phase 1 checks the prompt and looks for a line
 * holding only "Done". Phase 2 sends "show hardware" and "show ns hardware" and matches the
 * platform line in each reply. A positive result is reported through SimpleResultBuilder as a
 * Citrix NetScaler.
 */
package net.dravevan.core.drivers.vendors.citrix;

import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class NetscalerDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(NetscalerDiscoveryDriver.class);

    /**
     * Multiline mode anchors ^ and $ at each line, so "  Done  " matches but "Done." or "Not Done"
     * does not.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?m)^\\h*Done\\h*$");
    /**
     * Group 1 lazily captures text starting with NetScaler, Netscaler or NS, and the match must
     * end with a space and digits. For example, "Platform: NS-X 1234" gives group 1 "NS-X", skips
     * both optional groups and ends on " 1234".
     */
    private static final String RECOGNITION_REGEX = "Platform:\\h+(Net[Ss]caler.+?|NS.+?)(?: \\d+\\*.+\\+.+)*( .+ )?(?: \\d+)";

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return NetscalerSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 20))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show hardware", Matchers.regexp(RECOGNITION_REGEX), 30))
                .p2check(Phase2Configuration.P2Check.match("show ns hardware", Matchers.regexp(RECOGNITION_REGEX), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CITRIX, DeviceType.CITRIX_NETSCALER);
    }

}
