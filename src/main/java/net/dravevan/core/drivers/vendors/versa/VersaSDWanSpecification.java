/*
 * Builds the Versa family specification once, when the class initializes, and hands that same
 * object to both Versa drivers. It has only a base prompt and no enable or configure mode. It also
 * sets a more-style pagination setting, a generic end marker, and a remover for paging leftovers.
 */
package net.dravevan.core.drivers.vendors.versa;

import net.dravevan.core.cli.constants.CommonOutputTermination;
import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.VersaBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class VersaSDWanSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new VersaSDWanSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.VERSA_VOS)
                .basePrompt(new VersaBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .outputTermination(CommonOutputTermination.GENERIC_END)
                .paginationRemover(PaginationRemoverImpl.builder()
                                          .paginationRegex("(?m)^(?-m)--[Mm]ore--").replaceWith("")
                                          .paginationRegex("(?m)^(?-m)\\(END\\)(?:\\r\\n|\\r|\\n)?").replaceWith("")
                                          .paginationRegex("(?i)\\[(?:ok|error)\\].*$").replaceWith("")
                                          .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
