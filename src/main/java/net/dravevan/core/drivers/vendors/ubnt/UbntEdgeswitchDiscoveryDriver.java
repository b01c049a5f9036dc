/*
 * Scores whether a device belongs to the UbntEdgeswitchSpecification family in two phases driven
 * by the base discovery driver. Phase 1 checks only the base prompt, worth 20. Phase 2 runs 'show
 * version', expects a 'Machine Model' line naming an ES or EP model, searches for 'EdgeSwitch' or
 * 'EdgePoint', and is worth 30. The anonymous result builder then turns the model string into a
 * device type.
 */
package net.dravevan.core.drivers.vendors.ubnt;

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

public final class UbntEdgeswitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(UbntEdgeswitchDiscoveryDriver.class);
    /**
     * Alternation used as the phase 2 find pattern; either word alone satisfies it.
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile("EdgeSwitch|EdgePoint");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return UbntEdgeswitchSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // no optionalRegex for P1 extra check, only base prompt check
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The expect matcher needs 'Machine Model', one or more dots, optional horizontal
        // whitespace, then text beginning with ES or EP; e.g. 'Machine Model....... ES-24' matches
        // with 'ES-24' in the group.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind(
                        "show version",
                        Matchers.regexp("Machine Model\\.+\\h*(ES.+|EP.+)"),
                        30,
                        PHASE2_REGEX))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // The vendor is fixed to UBIQUITI and the second argument is passed as null.
        return new SimpleResultBuilder(DeviceVendor.UBIQUITI, null) {
            @Override
            public DeviceType discoveredType(String model) {
                // The check is case-sensitive: only a model starting with 'EP' gives UBNT_EP,
                // while every other model, including 'ep-x' or an empty string, gives UBNT_ES.
                if (model.startsWith("EP")) {
                    return DeviceType.UBNT_EP;
                } else {
                    return DeviceType.UBNT_ES;
                }
            }
        };
    }
}
