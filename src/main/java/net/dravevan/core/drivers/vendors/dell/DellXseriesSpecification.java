/*
 * Holds the one DELL_X_SERIES specification, built at class initialisation with
 * DeviceConfigureCommand.GENERIC rather than the GENERIC_TERMINAL used for VRTX, and shared
 * through getInstance.
 */
package net.dravevan.core.drivers.vendors.dell;

import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class DellXseriesSpecification extends AbstractDellXseriesSpecification implements DeviceFamilySpecBuilder {

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

    private static final DeviceFamilySpecification instance = new DellXseriesSpecification().build(
            DeviceType.DELL_X_SERIES,
            DeviceConfigureCommand.GENERIC);
}
