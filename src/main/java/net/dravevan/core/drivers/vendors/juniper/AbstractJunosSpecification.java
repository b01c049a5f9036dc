package net.dravevan.core.drivers.vendors.juniper;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Shared by both Junos families, which differ only in type and prompts. A login may land in the
 * shell ("%" / "#"), so the base prompt is the shell and enable mode is the Junos CLI (">"),
 * entered with "cli". Configure mode is entered from there with "configure". The CLI pages with
 * "---(more)---" or "---(more 42%)---".
 */
public abstract class AbstractJunosSpecification implements DeviceFamilySpecBuilder {

    DeviceFamilySpecification build(DeviceType type, AbstractPromptDefinition basePrompt,
                                    AbstractPromptDefinition enablePrompt, AbstractPromptDefinition configurePrompt) {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(type)
                .basePrompt(basePrompt)
                .enablePrompt(enablePrompt)
                .configurePrompt(configurePrompt)
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.JUNOS)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("-+\\(more(?: \\d{1,3}%)?\\)-+\\h*").replaceWith("")
                        .build())
                .build();
    }
}
