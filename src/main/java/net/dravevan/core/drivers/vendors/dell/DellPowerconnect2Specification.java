/*
 * Holds the one DELL_POWERCONNECT_VAR2 specification, built at class initialisation and returned
 * unchanged by every getInstance call.
 */
package net.dravevan.core.drivers.vendors.dell;

import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class DellPowerconnect2Specification extends AbstractDellPowerconnectSpecification implements DeviceFamilySpecBuilder {

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

    /**
     * Only one pager pattern is removed: a More…Quit…line line followed by a line of at least 15
     * spaces. The "--More--" pattern used for VAR1 is absent.
     */
    private static final DeviceFamilySpecification instance = new DellPowerconnect2Specification().build(
            DeviceType.DELL_POWERCONNECT_VAR2,
            PaginationRemoverImpl.builder()
                    .paginationRegex("More.+Quit.+line.+\\n {15,}\\n").replaceWith("")
                    .build());
}
