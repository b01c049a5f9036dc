/*
 * Describes, once per class load, how the CLI of Ekinops OneOS6 behaves: which prompts to
 * recognise, the generic enable and configure commands, and how paging and end of output are
 * handled. Both Ekinops drivers obtain this same instance through getInstance, so any change here
 * affects backup and discovery alike.
 */
package net.dravevan.core.drivers.vendors.ekinops;

import net.dravevan.core.cli.constants.CommonOutputTermination;
import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.GenericConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class EkinopsOneOS6Specification implements DeviceFamilySpecBuilder {

    /**
     * build is private and runs only here, so a single specification object exists for the class.
     */
    private static final DeviceFamilySpecification instance = new EkinopsOneOS6Specification().build();

    private DeviceFamilySpecification build() {
        // Each paginationRegex is paired with the replaceWith that follows it. The first deletes a
        // case-insensitive "--more--" at a line start and keeps the rest of the line, so "--More--
        // interface x" becomes " interface x". The second removes "(end)" when it forms a whole
        // line, because multiline mode makes both ^ and $ line anchors.
        PaginationRemoverImpl paginationRemover = PaginationRemoverImpl.builder()
                .paginationRegex("(?im)^(?-m)--more--").replaceWith("")
                .paginationRegex("(?im)^\\(end\\)$").replaceWith("")
                .build();

        return DeviceFamilySpecification.builder()
                // COMPATIBLE DEVICE
                .compatibleDevice(DeviceType.EKINOPS_ONEOS6)

                // PROMPTS
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .configurePrompt(new GenericConfigurePrompt())

                // ENABLE
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)

                // CONFIGURE
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC)

                // PAGINATION/EOF
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .outputTermination(CommonOutputTermination.GENERIC_END)
                .paginationRemover(paginationRemover)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
