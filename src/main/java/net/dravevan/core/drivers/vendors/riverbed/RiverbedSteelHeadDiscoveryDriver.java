/*
 * Recognises a Riverbed SteelHead in two phases for a shared discovery base class. Phase 1 looks
 * at the login text with prompt checking on and two optional patterns, a last-login line and the
 * phrase "Riverbed Steelhead", each weighted 10. Phase 2 enters enable mode, runs "show version"
 * and matches the Product model line, then looks for further lines in the same output. A positive
 * result is reported as vendor RIVERBED with type RIVERBED_STEELHEAD.
 */
package net.dravevan.core.drivers.vendors.riverbed;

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

public final class RiverbedSteelHeadDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(RiverbedSteelHeadDiscoveryDriver.class);

    /**
     * Case-insensitive and multiline, so it matches one whole line anywhere in the banner that
     * starts with "Last login:" and has "from" somewhere after it.
     */
    private static final Pattern LAST_LOGIN_PATTERN = Pattern.compile("(?im)^Last login:.+from.+$");
    private static final Pattern RIVERBED_STEELHEAD = Pattern.compile("(?i)Riverbed Steelhead");

    /**
     * Requires the value to be exactly rbt_sh alone on its line, with only horizontal whitespace
     * allowed around the label and the value.
     */
    private static final Pattern PRODUCT_NAME = Pattern.compile("(?im)^\\h*Product name:\\h*rbt_sh\\h*$");
    /**
     * Accepts any release text of 3 to 12 characters after the label, running to the end of the
     * line.
     */
    private static final Pattern PRODUCT_RELEASE = Pattern.compile("(?im)^\\h*Product release:\\h*.{3,12}$");


    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return RiverbedSteelHeadSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(LAST_LOGIN_PATTERN, 10))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(RIVERBED_STEELHEAD, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.matchAndFind("show version", Matchers.regexp("(?im)^\\h*Product model:\\h*(.{2,32})\\b(?:\\h*\\(.{2,32}\\))?\\h*$"), 30, PRODUCT_NAME))
                .p2check(Phase2Configuration.P2Check.matchAndFind("show version", Matchers.regexp("(?im)^\\h*Product model:\\h*((?:[CV]?CXA?|INT).{0,30})\\b(?:\\h*\\(.{2,32}\\))?\\h*$"), 20, PRODUCT_RELEASE))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.RIVERBED, DeviceType.RIVERBED_STEELHEAD);
    }
}
