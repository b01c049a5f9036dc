/*
 * Builds a single immutable description of the MRV OptiDriver CLI that the discovery and backup
 * drivers share. It sets the prompts, the generic enable and configure commands, and the paging
 * style. It also sets a regex that removes "--More--" markers from captured output.
 */
package net.dravevan.core.drivers.vendors.mrv;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.GenericConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.GenericSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class MrvOptiDriverSpecification implements DeviceFamilySpecBuilder {

    /**
     * Built once when the class loads, using the private build(); getInstance hands out this same
     * object on every call.
     */
    private final static DeviceFamilySpecification instance = new MrvOptiDriverSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
            .compatibleDevice(DeviceType.MRV_OPTI_DRIVER_NETWORK_MANAGER)
            .basePrompt(new GenericBasePrompt())
            .enablePrompt(new GenericEnablePrompt())
            .sectionPrompt(new GenericSectionPrompt())
            .configurePrompt(new GenericConfigurePrompt())
            .supportsEnableMode(true)
            .enableCommand(DeviceEnableCommand.GENERIC)
            .supportsConfigureMode(true)
            .configureCommand(DeviceConfigureCommand.GENERIC)
            .usesPagination(CliPagingUsed.YES)
            .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
            .paginationRemover(PaginationRemoverImpl.builder()
                .paginationRegex("(?im)^(?-m)--More-- ?\\n?\\h{8,9}\\n").replaceWith("")
                .build()
            )
            .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
