/*
 * Configures the shared two-phase CLI discovery base class to recognise the metro switch family.
 * Phase 1 only checks the prompt. Phase 2 sends "show system" and matches the product name line.
 * The result builder tags a device that passes with the Zyxel vendor and the metro switch type.
 * Each method builds a fresh configuration object, and the base class decides when to read it.
 */
package net.dravevan.core.drivers.vendors.zyxel;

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

public final class ZyxelMetroSwitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(ZyxelMetroSwitchDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ZyxelMetroSwitchSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // There is only a prompt check here, with no extra regex, unlike the plain switch
        // discovery driver; promptPotential 10 is passed to the base class as it stands.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(
                        Phase2Configuration.P2Check.match(
                                "show system",
                                Matchers.regexp("(?i)product name\\h++:\\h++ZYXEL (MGS.+?)(?:(?m)$(?-m)| .++)"),
                                30
                        )
                )
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(
                DeviceVendor.ZYXEL,
                DeviceType.ZYXEL_METRO_SWITCH
        );
    }
}
