/*
 * Supplies the shared DeviceFamilySpecification for SIKLU_ETHERHAUL_LINUX devices, built once at
 * class initialisation and returned by getInstance(). It uses SikluLinuxBasePrompt and gives two
 * pagination entries, the percentage "more" style and the basic one, with a single remover.
 */
package net.dravevan.core.drivers.vendors.siklu;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.SikluLinuxBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * The backup pipes through "more", which pages with "--More--" or "--More--(42%)".
 */
public final class SikluLinuxEtherhaulSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new SikluLinuxEtherhaulSpecification().build();

    private DeviceFamilySpecification build() {
        // (?m) makes ^ match at a line start, and (?-m) turns multiline off again. The match is
        // case-sensitive and takes "--More--", "--More--(7%)" or "--More-- (7%)" plus any trailing
        // spaces or tabs.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.SIKLU_ETHERHAUL_LINUX)
                .basePrompt(new SikluLinuxBasePrompt())
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.LESS_MORE_PERCENTAGE)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?m)^(?-m)--More--(?: ?\\(\\d+%\\))?\\h*").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
