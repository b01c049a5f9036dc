package net.dravevan.core.drivers.vendors.hp;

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
 * @see HpBladeSwitchSpecification
 */
public final class HpBladeSwitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(HpBladeSwitchDiscoveryDriver.class);

    /**
     * Case-insensitive. "HPE?" accepts both "HP" and "HPE". "Blade Switch" must come before the
     * vendor name on the same line, because ".+" does not cross a line break here.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)Blade Switch.+HPE?");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return HpBladeSwitchSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The capture runs from "Blade Switch" to the end of that line, so any text after the
        // model on the same line is kept too.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("info/sys/general",
                        Matchers.regexp("(?i)(Blade Switch.+)"),
                        30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.HP, DeviceType.HP_BLADE_SWITCH);
    }
}
