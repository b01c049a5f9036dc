/*
 * Discovers Planet1 devices. A prompt check scores 10; then, in enable and configure mode, show
 * info must print a Model name line, worth 20. The captured model decides the device type, so one
 * driver covers both DSLAM and switch models.
 */
package net.dravevan.core.drivers.vendors.planet;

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

public final class Planet1DiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(Planet1DiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return Planet1Specification.getInstance();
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
                .requiresEnable(true)
                .requiresConfigure(true)
                .p2check(Phase2Configuration.P2Check.match("show info", Matchers.regexp("Model name:\\h+(.+)"), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // The type is left null here and chosen for each model by discoveredType.
        return new SimpleResultBuilder(DeviceVendor.PLANET, null) {
            @Override
            public DeviceType discoveredType(String model) {
                // String.matches needs the whole model to match, and each prefix needs at least
                // one character after it. VC-820M gives PLANET_DSLAM, while GS-4210 or a bare VC
                // gives PLANET_SWITCH1. Matching is case-sensitive.
                if (model.matches("IDL.+|VC.+|VFL.+|XDL.+")) {
                    return DeviceType.PLANET_DSLAM;
                } else {
                    return DeviceType.PLANET_SWITCH1;
                }
            }
        };
    }
}
