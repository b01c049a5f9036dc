/*
 * Describes the second iS5 switch family with only a base prompt, and with enable mode, configure
 * mode and pagination all switched off. The description is built once at class load and returned
 * by getInstance.
 */
package net.dravevan.core.drivers.vendors.is5.sw;

import net.dravevan.core.cli.prompts.base.Is5Switch2BasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class Is5Switch2Specification implements DeviceFamilySpecBuilder {

    /**
     * Created eagerly, so each getInstance call returns this one object.
     */
    private final static DeviceFamilySpecification instance = new Is5Switch2Specification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.IS5_SWITCH_2)
                .basePrompt(new Is5Switch2BasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
