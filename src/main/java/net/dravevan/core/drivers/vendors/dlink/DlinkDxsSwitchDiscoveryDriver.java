/*
 * Identifies DXS-family switches through two configured phases of an inherited CLI discovery
 * driver. Phase 1 checks the prompt and searches for a DXS model string. Phase 2 enters enable
 * mode, runs show version and matches the System Description line, and success is reported as a
 * D-Link DXS switch.
 */
package net.dravevan.core.drivers.vendors.dlink;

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

public final class DlinkDxsSwitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(DlinkDxsSwitchDiscoveryDriver.class);

    /**
     * Captures DXS- plus the shortest run of characters up to a comma-and-space, a lone space or a
     * line end, so "DXS-A1, rev B" yields DXS-A1; the inline (?m) lets $ match at every line end.
     */
    private static final Pattern DXS_REGEX = Pattern.compile("(DXS-.+?)(?m)(?:,?\\h|$)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DlinkDxsSwitchSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(DXS_REGEX, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The DXS pattern's text is appended to the System Description prefix, so group 1 is still
        // the model. At least one space or dot must follow the label before its optional colon.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(
                        Phase2Configuration.P2Check.match(
                                "show version",
                                Matchers.regexp("(?m)^(?-m)System [Dd]escription[\\h\\.]+?:?\\h?" + DXS_REGEX),
                                20
                        )
                )
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.DLINK, DeviceType.DLINK_DXS_SWITCH);
    }
}
