/*
 * Builds the one DeviceFamilySpecification shared by the Teltonika RUTOS drivers. It declares the
 * RUTOS device type and base prompt, and states that the family has no enable mode, no configure
 * mode and no paging.
 */
package net.dravevan.core.drivers.vendors.teltonika;

import net.dravevan.core.cli.prompts.base.TeltonikaRutOsBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class TeltonikaRutOsSpecification implements DeviceFamilySpecBuilder {

    /**
     * Created once during class initialization, so getInstance returns the same object on every
     * call.
     */
    private static final DeviceFamilySpecification instance = new TeltonikaRutOsSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.TELTONIKA_RUTOS)
                .basePrompt(new TeltonikaRutOsBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
