/*
 * Configures the two-phase CLI discovery base class for the plain switch family. Phase 1 checks
 * the prompt and also runs a regex find for "zyxel" in any case. Phase 2 sends "show
 * system-information" and matches the "Product Model" line. The result builder tags a device that
 * passes with the Zyxel vendor and the switch type. Each method returns a fresh object that the
 * base class reads when it needs it.
 */
package net.dravevan.core.drivers.vendors.zyxel;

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

/**
 * Discovery driver for Zyxel switches.
 */
public final class ZyxelSwitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(ZyxelSwitchDiscoveryDriver.class);

    /**
     * Unanchored and case-insensitive, and used through P1RegexCheck.find. Any occurrence counts,
     * so "ZyXEL" inside a longer banner line is enough.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)ZYXEL");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ZyxelSwitchSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(
                        Phase1Configuration.P1RegexCheck.find(
                                PHASE1_REGEX,
                                30
                        )
                )
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(
                        Phase2Configuration.P2Check.match(
                                "show system-information",
                                Matchers.regexp("Product Model\\h*:(.+)"),
                                20
                        )
                )
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(
                DeviceVendor.ZYXEL,
                DeviceType.ZYXEL_SWITCH
        );
    }
}
