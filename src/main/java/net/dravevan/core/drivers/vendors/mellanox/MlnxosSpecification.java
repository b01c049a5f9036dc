/*
 * Configures the MELLANOX_MLNXOS family. It has base, enable, configure and section prompts,
 * enable mode with the GENERIC enable command, and configure mode with GENERIC_TERMINAL. Paging
 * uses LINE_WITH_NUMBER, and a remover strips the less-style status line. LINE_WITH_NUMBER_END is
 * set as the output termination. The spec is built in the static initializer and shared through
 * getInstance.
 */
package net.dravevan.core.drivers.vendors.mellanox;

import net.dravevan.core.cli.constants.CommonOutputTermination;
import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.MlnxosBasePrompt;
import net.dravevan.core.cli.prompts.configure.MlnxosConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.MlnxosEnablePrompt;
import net.dravevan.core.cli.prompts.section.MlnxosSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Pages like less, with a "lines 1-24" status line.
 */
public final class MlnxosSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new MlnxosSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.MELLANOX_MLNXOS)
                .basePrompt(new MlnxosBasePrompt())
                .enablePrompt(new MlnxosEnablePrompt())
                .configurePrompt(new MlnxosConfigurePrompt())
                .sectionPrompt(new MlnxosSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.LINE_WITH_NUMBER)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?m)^(?-m)lines \\d+-\\d+(?:/\\d+)?(?: \\(END\\))?\\h*\\n?").replaceWith("")
                        .build())
                .outputTermination(CommonOutputTermination.LINE_WITH_NUMBER_END)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
