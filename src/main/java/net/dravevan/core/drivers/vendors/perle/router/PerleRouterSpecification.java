/*
 * Holds the single DeviceFamilySpecification shared by the Perle router backup and discovery
 * drivers. It is built eagerly when the class is initialised and returned unchanged by
 * getInstance, so every caller gets the same object. It combines generic prompts and generic
 * enable and configure commands with a --More-- pagination setting and a remover that deletes the
 * marker.
 */
package net.dravevan.core.drivers.vendors.perle.router;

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

public final class PerleRouterSpecification implements DeviceFamilySpecBuilder {

    /**
     * Static initialisation builds the specification exactly once, and the temporary builder
     * object is not kept.
     */
    private final static DeviceFamilySpecification instance = new PerleRouterSpecification().build();

    private DeviceFamilySpecification build() {

        // The remover matches a line start, exactly one space or tab, "--More--" in any letter
        // case, then exactly nine spaces or tabs, and replaces all of it with nothing. " --More--"
        // followed by nine spaces is erased, while any further trailing spaces remain.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.PERLE_ROUTER)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?im)^(?-m)\\h--More--\\h{9}")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

}
