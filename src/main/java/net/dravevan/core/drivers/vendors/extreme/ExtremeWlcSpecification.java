/*
 * Builds the minimal family description for the second wireless controller type once at class
 * load: only a base prompt, with enable mode, configure mode and paging all switched off.
 * getInstance returns that one shared object.
 */
package net.dravevan.core.drivers.vendors.extreme;

import net.dravevan.core.cli.prompts.base.ExtremeWlcBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class ExtremeWlcSpecification implements DeviceFamilySpecBuilder {

    /**
     * Created during class initialisation, so every getInstance call sees the same fully built
     * specification.
     */
    private static final DeviceFamilySpecification instance = new ExtremeWlcSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.EXTREME_WIRELESS_CONTROLLER_2)
                .basePrompt(new ExtremeWlcBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
