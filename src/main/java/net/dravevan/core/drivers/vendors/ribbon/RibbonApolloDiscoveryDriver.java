/*
 * Describes to the configurable CLI discovery base how to recognise a Ribbon Apollo device: a
 * prompt check in phase 1, then two phase 2 command checks, each carrying its own potential, and a
 * fixed vendor and type for the result. The device family settings come from the shared
 * RibbonApolloSpecification instance.
 */
package net.dravevan.core.drivers.vendors.ribbon;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * Implementation of the {@link net.dravevan.core.drivers.DiscoveryDriver} for device discovery for an Ribbon Apollo device
 * family using a configurable CLI driver.
 */
@Slf4j
public final class RibbonApolloDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return RibbonApolloSpecification.getInstance();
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
        // The bundle-info check captures the text after "Model:" up to a slash or the line end, so
        // "Model: X1 / rev" yields "X1". The show version check needs a line containing OPT, and
        // it also needs the vendor text of RIBBON_PATTERN somewhere in the output.
        return Phase2Configuration.builder()

                .p2check(Phase2Configuration.P2Check.match(
                        "show system software bundle-info",
                        Matchers.regexp("(?im)Model: ?(.+?)(?: ?\\/|$)"),
                        40))

                .p2check(Phase2Configuration.P2Check.matchAndFind(
                        "show version",
                        Matchers.regexp("(?im)OPT(.+?)$"),
                        30,
                        RIBBON_PATTERN))

                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.RIBBON, DeviceType.APOLLO);
    }

    /**
     * Case-insensitive vendor text that the show version check searches for in addition to its OPT
     * regex.
     */
    private static final Pattern RIBBON_PATTERN = Pattern.compile("(?i)Ribbon Communications Inc.");
}
