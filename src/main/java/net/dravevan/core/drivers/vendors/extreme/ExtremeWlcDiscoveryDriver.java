/*
 * Recognises the second wireless controller family with a prompt check in phase 1 and a single
 * regex check in phase 2, run without enable mode. The model captured from 'show system_state
 * manufacturing' is reported as vendor EXTREME with the fixed type EXTREME_WIRELESS_CONTROLLER_2.
 */
package net.dravevan.core.drivers.vendors.extreme;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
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

public final class ExtremeWlcDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(ExtremeWlcDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ExtremeWlcSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // There are no optional regexes, so phase 1 relies on the prompt alone.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

    /**
     * Reads the model from the "Model:" line of the manufacturing information.
     */
    @Override
    protected Phase2Configuration phase2Configuration() {

        // Needs at least one leading blank and a model of one word character followed only by
        // digits up to line end. '   Model: C5215' gives 'C5215', while an unindented line or
        // 'C5210B' with a trailing letter fails. The 'i' flag also accepts 'model:'.
        Matcher<Result> p2check1 = Matchers.regexp("(?im)^\\h+Model: (\\w\\d+)$");

        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show system_state manufacturing", p2check1, 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.EXTREME, DeviceType.EXTREME_WIRELESS_CONTROLLER_2);
    }
}
