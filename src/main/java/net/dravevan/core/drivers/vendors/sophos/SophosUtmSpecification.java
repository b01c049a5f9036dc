/*
 * Supplies the shared DeviceFamilySpecification for SOPHOS_UTM devices, built once at class
 * initialisation and returned by getInstance(). It sets SophosUtmPrompt, two pagination entries,
 * three remover patterns and the generic end output termination.
 */
package net.dravevan.core.drivers.vendors.sophos;

import net.dravevan.core.cli.constants.CommonOutputTermination;
import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.SophosUtmPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * The backup pipes through "less -EQ".
 */
public final class SophosUtmSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new SophosUtmSpecification().build();

    private DeviceFamilySpecification build() {
        // Each pattern uses (?m) only to anchor ^ at a line start, and all three are
        // case-sensitive. One drops "--More--(NN%)" with its newline. One drops "(END)" with an
        // optional newline. One drops a line holding only ":" or ": " together with its newline.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.SOPHOS_UTM)
                .basePrompt(new SophosUtmPrompt())
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.LESS_MORE_PERCENTAGE)
                .pagination(CommonPagination.DOUBLE_COLUMN)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?m)^(?-m)--More--\\(\\d+%\\)\\n").replaceWith("")
                        .paginationRegex("(?m)^(?-m)\\(END\\)\\n?").replaceWith("")
                        .paginationRegex("(?m)^(?-m): ?\\n").replaceWith("")
                        .build())
                .outputTermination(CommonOutputTermination.GENERIC_END)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
