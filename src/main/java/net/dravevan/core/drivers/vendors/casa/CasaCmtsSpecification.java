/*
 * Builds one shared DeviceFamilySpecification for the CASA_CMTS type from generic base, enable,
 * section and configure prompts. Both enable mode (GENERIC command) and configure mode (CASA_CMTS
 * command) are supported. Paging is detected with the common DOUBLE_COLUMN definition, and pager
 * lines are removed from collected output. The instance is built during class initialisation and
 * returned by getInstance.
 */
package net.dravevan.core.drivers.vendors.casa;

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

public final class CasaCmtsSpecification implements DeviceFamilySpecBuilder {

    /**
     * Created once when the class loads; every getInstance call returns this same object.
     */
    private static final DeviceFamilySpecification instance = new CasaCmtsSpecification().build();

    private DeviceFamilySpecification build() {
        // The remover deletes a line that holds only a colon, so "a\n:\nb" becomes "a\nb". No
        // log-message variant is handled here, unlike the vCCAP specification.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.CASA_CMTS)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.CASA_CMTS)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.DOUBLE_COLUMN)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?m)^(?-m):\\n")
                        .replaceWith("")
                        .build()
                )
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
