/*
 * Holds the one DELL_POWERCONNECT_VAR1 specification, built when the class is first initialised;
 * getInstance returns that same object every time.
 */
package net.dravevan.core.drivers.vendors.dell;

import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class DellPowerconnect1Specification extends AbstractDellPowerconnectSpecification implements DeviceFamilySpecBuilder {

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

    /**
     * Each pager pattern is replaced with an empty string: the "--More-- or (q)uit" line, and a
     * More…Quit…line line followed by a line of 15 or more spaces.
     */
    private static final DeviceFamilySpecification instance = new DellPowerconnect1Specification().build(
            DeviceType.DELL_POWERCONNECT_VAR1,
            PaginationRemoverImpl.builder()
                    .paginationRegex("--More-- or \\(q\\)uit\\n").replaceWith("")
                    .paginationRegex("More.+Quit.+line.+\\n {15,}\\n").replaceWith("")
                    .build());
}
