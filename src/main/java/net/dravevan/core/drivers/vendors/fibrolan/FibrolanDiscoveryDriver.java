/*
 * Recognises these devices through a prompt check and an optional case-insensitive search for
 * "FibroLan", "Falcon" or "uFalcon" in the phase-1 text. It then runs "show version" in enable
 * mode and extracts the model from the System Description line. The device is always reported as
 * the FIBROLAN vendor with type UFALCON.
 */
package net.dravevan.core.drivers.vendors.fibrolan;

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

public final class FibrolanDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(FibrolanDiscoveryDriver.class);

    /**
     * This is an unanchored alternation, so a match on any of the three words anywhere in the text
     * counts.
     */
    private static final Pattern PHASE1_PATTERN = Pattern.compile("(?i)FibroLan|u?Falcon");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return FibrolanSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match("show version",
                        Matchers.regexp("(?im)^System[\\h\\-_]Descr(?:\\.|iption)\\h*:\\h*(?:Fibrolan[\\h,]{0,2})?(u?Falcon-.+?)(?:,?\\h|$)"),
                        30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.FIBROLAN, DeviceType.UFALCON);
    }

}
