/*
 * Builds, once at class load, the shared CLI specification for RUCKUS_VSZ_D devices. It uses
 * generic base, enable, section and configure prompts, the generic enable command, the SmartOS
 * configure command, and no pagination. getInstance hands out that single object.
 */
package net.dravevan.core.drivers.vendors.ruckus;

import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.GenericConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.GenericSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class RuckusVszDSpecification implements DeviceFamilySpecBuilder {

    /**
     * Created during static initialization. Because build is private, every caller gets this same
     * instance through getInstance.
     */
    private static final DeviceFamilySpecification instance = new RuckusVszDSpecification().build();

    private DeviceFamilySpecification build() {
        // Pagination is declared as NO, so unlike the general vSZ specification no pagination
        // handling or remover is set.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.RUCKUS_VSZ_D)

                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .configurePrompt(new GenericConfigurePrompt())

                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)

                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.RUCKUS_SMARTOS)

                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
