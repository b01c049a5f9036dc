/*
 * Applies the banner-based Edgecore discovery to the first switch family. It supplies the shared
 * Switch1 specification, a prompt potential of 20 and the EDGECORE_SWITCH_1 type.
 */
package net.dravevan.core.drivers.vendors.edgecore;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;

public final class EdgecoreSwitch1P1DiscoveryDriver extends AbstractEdgecoreSwitchP1DiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(EdgecoreSwitch1P1DiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return EdgecoreSwitch1Specification.getInstance();
    }

    @Override
    int getPromptPotential() {
        // The Switch2 driver returns 10 here.
        return 20;
    }

    @Override
    DeviceType getType(){
        return DeviceType.EDGECORE_SWITCH_1;
    }
}
