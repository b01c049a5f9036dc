/*
 * Phase 1 detection for the Horizon Compact adds a prompt check weighted 10 and a required regex
 * find weighted 30. A matching device is reported with vendor DRAGONWAVE and type
 * DRAGONWAVE_HORIZON_COMPACT by a plain SimpleResultBuilder.
 */
package net.dravevan.core.drivers.vendors.dragonwave;

import java.util.regex.Pattern;

import net.dravevan.core.drivers.cli.AbstractConfigurableCliP1DiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * Phase 1 discovery for the Horizon Compact.
 */
public final class HorizonCompactP1DiscoveryDriver extends AbstractConfigurableCliP1DiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(HorizonCompactP1DiscoveryDriver.class);

    /**
     * Matches "Horizon Compact" with an optional '+', followed somewhere later by "DragonWave" (or "Dragonwave").
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?s)(Horizon Compact\\+?).+Dragon[Ww]ave");


    @Override
    protected Logger logger() {
        return log;
    }


    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return HorizonCompactSpecification.getInstance();
    }


    @Override
    protected Phase1Configuration phase1Configuration() {

        // With (?s) the ".+" also spans line breaks, so the model name and the vendor name may sit
        // on different lines. At least one character must lie between them, and the vendor name
        // appearing first does not match.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .requiredRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .build();
    }


    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.DRAGONWAVE, DeviceType.DRAGONWAVE_HORIZON_COMPACT);
    }
}
