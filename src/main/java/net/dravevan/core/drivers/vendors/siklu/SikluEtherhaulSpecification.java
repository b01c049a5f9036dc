/*
 * Supplies the shared DeviceFamilySpecification for SIKLU_ETHERHAUL devices, built once during
 * class initialisation and returned by getInstance(). It pairs GenericBasePrompt with basic "more"
 * paging and declares no enable mode.
 */
package net.dravevan.core.drivers.vendors.siklu;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Shared by the SikluEtherhaul drivers; built once when the class loads.
 */
public final class SikluEtherhaulSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new SikluEtherhaulSpecification().build();

    private DeviceFamilySpecification build() {
        // It differs from SikluLinuxEtherhaulSpecification in prompt and remover. This pattern
        // ignores case and does not need a line start, so " --More-- " is removed wherever it
        // appears.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.SIKLU_ETHERHAUL)
                .basePrompt(new GenericBasePrompt())
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i) ?-+ ?more ?-+ ?").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
