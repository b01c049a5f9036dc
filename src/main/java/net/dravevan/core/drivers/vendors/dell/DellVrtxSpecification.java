/*
 * Holds the one DELL_VRTX_SWITCH specification, built at class initialisation with
 * DeviceConfigureCommand.GENERIC_TERMINAL where the X-series specification uses GENERIC;
 * getInstance returns that shared object.
 */
package net.dravevan.core.drivers.vendors.dell;

import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class DellVrtxSpecification extends AbstractDellXseriesSpecification implements DeviceFamilySpecBuilder {

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

    private static final DeviceFamilySpecification instance = new DellVrtxSpecification().build(
            DeviceType.DELL_VRTX_SWITCH,
            DeviceConfigureCommand.GENERIC_TERMINAL);
}
