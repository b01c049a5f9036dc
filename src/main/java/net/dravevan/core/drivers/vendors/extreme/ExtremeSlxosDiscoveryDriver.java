/*
 * Identifies SLX-OS switches that carry either the Brocade or the Extreme name. Phase one scores
 * the prompt and searches the text for a welcome banner. Phase two runs show inventory and
 * captures the switch identifier. Matches report the Extreme vendor and the SLX-OS type.
 */
package net.dravevan.core.drivers.vendors.extreme;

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

public final class ExtremeSlxosDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(ExtremeSlxosDiscoveryDriver.class);
    /**
     * Case-sensitive, and needs all three parts in order on one line. Examples are "Welcome to the
     * Extreme SLX-OS Software" or "Welcome to the Brocade SLXOS".
     */
    private static final Pattern PHASE1_REGEX =
            Pattern.compile("Welcome to.+(?:Brocade|Extreme).+SLX-?OS");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ExtremeSlxosSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show inventory",
                        Matchers.regexp("(?i)SID\\h*:\\h*(.*?SLX.+?)\\h+SwitchType\\h*:.+"),
                        20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.EXTREME, DeviceType.EXTREME_SLXOS);
    }
}
