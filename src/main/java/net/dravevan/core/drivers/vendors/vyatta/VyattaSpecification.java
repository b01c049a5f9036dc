/*
 * Builds the shared DeviceFamilySpecification for VYATTA devices. It has Vyatta base and enable
 * prompts, the Vyatta enable command, a pipe-to-more paging suffix, a "more" pager with a remover
 * for its markers, and a generic end-of-output marker. getInstance returns the single value held
 * in the static field.
 */
package net.dravevan.core.drivers.vendors.vyatta;

import net.dravevan.core.cli.constants.CommonOutputTermination;
import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.VyattaBasePrompt;
import net.dravevan.core.cli.prompts.enable.VyattaEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingSuffix;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Like VyOS: "configure" is the enable mode and "| more" pages the output.
 */
public final class VyattaSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new VyattaSpecification().build();

    private DeviceFamilySpecification build() {
        // Unlike the other vendor patterns here, this one has no (?i), so only "--More--" in
        // exactly that case matches. It also consumes one optional space and the following
        // newline, so "--More-- \n" leaves no blank line. Each literal "(END)" is removed as well.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.VYATTA)
                .basePrompt(new VyattaBasePrompt())
                .enablePrompt(new VyattaEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.VYATTA)
                .usesPagination(CliPagingUsed.YES)
                .outputPagingSuffix(CliPagingSuffix.PIPE_MORE)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("--More-- ?\\n|\\(END\\)").replaceWith("")
                        .build())
                .outputTermination(CommonOutputTermination.GENERIC_END)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
