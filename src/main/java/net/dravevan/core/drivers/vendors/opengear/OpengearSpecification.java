/*
 * Device description shared by the three older Opengear types, built once at class initialisation
 * and returned by getInstance.
 */
package net.dravevan.core.drivers.vendors.opengear;

import net.dravevan.core.cli.prompts.base.OpengearBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class OpengearSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new OpengearSpecification().build();

    private DeviceFamilySpecification build() {
        // Only a base prompt is given. Enable and configure modes are off and no paging is
        // declared, so unlike the OOB specification no pagination remover is set.
        return DeviceFamilySpecification
                .builder()
                .compatibleDevice(DeviceType.OPENGEAR_CONSOLE_SERVER)
                .compatibleDevice(DeviceType.OPENGEAR_INFRASTRUCTURE_MANAGER)
                .compatibleDevice(DeviceType.OPENGEAR_REMOTE_MANAGEMENT_GATEWAY)
                .basePrompt(new OpengearBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
