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
 * @see HpBladesystemSpecification
 */
public final class HpBladesystemDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(HpBladesystemDiscoveryDriver.class);

    /**
     * Case-insensitive. "HP" or "HPE", then "BladeSystem", then "Administrator" must appear in
     * that order on one line.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)HPE?.+BladeSystem.+Administrator");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return HpBladesystemSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .build();
    }

    /**
     * Only the text after "Enclosure Type: BladeSystem " is captured, and it must contain "
     * Enclosure". For example, "Enclosure Type: BladeSystem c7000 Enclosure G2" captures "c7000
     * Enclosure G2".
     */
    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show enclosure info",
                        Matchers.regexp("(?i)Enclosure Type: BladeSystem (.+ Enclosure.*)"),
                        30))
                .build();
    }

    /**
     * The type is fixed. Every device passing both phases is reported as HP_BLADESYSTEM.
     */
    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.HP, DeviceType.HP_BLADESYSTEM);
    }
}
