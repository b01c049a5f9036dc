/*
 * Applies the banner-based Edgecore discovery to the second switch family. It supplies the shared
 * Switch2 specification, a prompt potential of 10 and the EDGECORE_SWITCH_2 type.
 */
package net.dravevan.core.drivers.vendors.edgecore;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;

public final class EdgecoreSwitch2P1DiscoveryDriver extends AbstractEdgecoreSwitchP1DiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(EdgecoreSwitch2P1DiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return EdgecoreSwitch2Specification.getInstance();
    }

    @Override
    int getPromptPotential() {
        // The Switch1 driver returns 20 here.
        return 10;
    }

    @Override
    DeviceType getType() {
        return DeviceType.EDGECORE_SWITCH_2;
    }
}
