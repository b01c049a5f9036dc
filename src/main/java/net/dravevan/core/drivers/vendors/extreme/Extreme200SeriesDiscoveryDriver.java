/*
 * Identifies Extreme 200 series switches. Phase one only scores the prompt. Phase two runs show
 * version, takes the Machine Model line and checks it against a series pattern. Matches are
 * reported with the fixed Extreme vendor and the 200-series type.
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

public final class Extreme200SeriesDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(Extreme200SeriesDiscoveryDriver.class);
    /**
     * Accepts forms such as "Extreme 220-Series", "extreme210 series" or "Extreme 250_Series": an
     * optional space, a 2 followed by two digits, then an optional space, hyphen or underscore
     * before Series.
     */
    private static final Pattern PHASE2_REGEX =
            Pattern.compile("[Ee]xtreme ?2\\d{2}[\\h\\-_]?[Ss]eries");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return Extreme200SeriesSpecification.getInstance();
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
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind("show version",
                        Matchers.regexp("(?im)^Machine ?Model[\\h\\.]+(.+)$"),
                        30,
                        PHASE2_REGEX))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.EXTREME, DeviceType.EXTREME_200_SERIES);
    }
}
