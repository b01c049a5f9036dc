/*
 * Recognises WiTek switches over the CLI. A prompt check comes first, then two second-phase checks
 * on show version that share one firmware pattern. SimpleResultBuilder tags a recognised device
 * with the WiTek vendor and the switch device type.
 */
package net.dravevan.core.drivers.vendors.witek;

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

public final class WiTekSwitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(WiTekSwitchDiscoveryDriver.class);

    /**
     * Multiline and case-insensitive. It needs 'Firmware:' followed by a newline, then at most one
     * horizontal space on the next line. It captures from WI- lazily up to the first space, comma
     * or line end. For example, 'Firmware:\n WI-X1 1.0' captures 'WI-X1', and
     * 'Firmware:\nWI-X1,rev' also captures 'WI-X1'.
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile("" +
            "(?im)Firmware:\\n" +
            "\\h?(WI-.+?)(?:\\h|,|$)"
    );

    /**
     * Accepts 'Layer 2 Switch' or 'Layer 3 Switch' in any letter case.
     */
    private static final Pattern PHASE2_REQUIRED_REGEX = Pattern.compile("" +
            "(?i)Layer [23] Switch"
    );

    @Override
    protected Logger logger() {

        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {

        return WiTekSwitchSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {

        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {

        // Both checks send the same command with the same pattern. The first differs only in also
        // passing PHASE2_REQUIRED_REGEX and using 30 rather than 20.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind(
                        "show version",
                        Matchers.regexp(PHASE2_REGEX),
                        30,
                        PHASE2_REQUIRED_REGEX)
                )
                .p2check(Phase2Configuration.P2Check.match(
                        "show version",
                        Matchers.regexp(PHASE2_REGEX),
                        20
                ))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {

        return new SimpleResultBuilder(DeviceVendor.WITEK, DeviceType.WITEK_SWITCH);
    }
}
