/*
 * Identifies ADVA FSP 1xx devices in two declaratively configured phases. A recognised prompt
 * scores 20 in phase 1. In phase 2, the output of 'show system' must contain an FSP system
 * description to score 20 more. Matches are reported by SimpleResultBuilder with vendor ADVA and
 * type ADVA_FSP_1XX_SERIES.
 */
package net.dravevan.core.drivers.vendors.adva;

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
 * Discovery driver responsible for determining that the device belongs to the ADVA FSP 1xx Series family.
 */
public final class AdvaFsp1xxSeriesDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AdvaFsp1xxSeriesDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AdvaFsp1xxSeriesSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)

                 // no P1 regex

                 .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show system", Matchers.regexp("(?im)^\\h+System Description ?: ?(FSP ?(.+?))$"), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // Every device that passes both phases gets this same vendor and type.
        return new SimpleResultBuilder(DeviceVendor.ADVA, DeviceType.ADVA_FSP_1XX_SERIES);
    }
}
