/*
 * Holds the one DELL_POWERCONNECT_VAR3 specification, built once at class initialisation and
 * shared through getInstance.
 */
package net.dravevan.core.drivers.vendors.dell;

import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class DellPowerconnect3Specification extends AbstractDellPowerconnectSpecification implements DeviceFamilySpecBuilder {

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

    /**
     * Uses the same More…Quit…line pager pattern as VAR2, but the blank line after it must hold 20
     * or more spaces, so a 15-space line is left in place.
     */
    private static final DeviceFamilySpecification instance = new DellPowerconnect3Specification().build(
            DeviceType.DELL_POWERCONNECT_VAR3,
            PaginationRemoverImpl.builder()
                    .paginationRegex("More.+Quit.+line.+\\n {20,}\\n").replaceWith("")
                    .build());
}
