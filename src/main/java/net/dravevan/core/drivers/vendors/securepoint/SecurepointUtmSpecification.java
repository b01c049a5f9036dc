/*
 * Builds one DeviceFamilySpecification for Securepoint UTM when the class is initialised, and
 * getInstance returns that same object on every call. It sets the base prompt, disables enable and
 * configure modes, and declares that no paging is used.
 */
package net.dravevan.core.drivers.vendors.securepoint;

import net.dravevan.core.cli.prompts.base.SecurepointUtmPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class SecurepointUtmSpecification implements DeviceFamilySpecBuilder {

    /**
     * Initialised eagerly, so build runs once per class load and every caller shares the result.
     */
    private static final DeviceFamilySpecification instance = new SecurepointUtmSpecification().build();

    /**
     * Private, so the only call is the one in the static initialiser above.
     */
    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.SECUREPOINT_UTM)
                .basePrompt(new SecurepointUtmPrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
