/*
 * Holds the CIENA_SAOS_2 specification, built once at class initialization. It uses
 * CienaSaos2BasePrompt, CienaSaos2EnablePrompt and CienaSaos2SectionPrompt, and enters enable mode
 * with the CIENA_SAOS enable command. There is no configure mode, and paging goes through
 * BASIC_MORE_VARIANT_1 with the two-pattern case-insensitive remover.
 */
package net.dravevan.core.drivers.vendors.ciena;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.CienaSaos2BasePrompt;
import net.dravevan.core.cli.prompts.enable.CienaSaos2EnablePrompt;
import net.dravevan.core.cli.prompts.section.CienaSaos2SectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class CienaSaos2Specification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new CienaSaos2Specification().build();

    /**
     * Enable mode is on while configure mode is off, so no configurePrompt or configureCommand is
     * given. The remover removes "--More--" plus nine spaces through its first pattern and " --
     * more --" through its second.
     */
    private DeviceFamilySpecification build() {
        // SAOS 10: "config" enters the configuration level ("user@name *#").
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.CIENA_SAOS_2)
                .basePrompt(new CienaSaos2BasePrompt())
                .enablePrompt(new CienaSaos2EnablePrompt())
                .sectionPrompt(new CienaSaos2SectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.CIENA_SAOS)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i) ?--\\h?more\\h?-- {9}").replaceWith("")
                        .paginationRegex("(?i)\\h*--\\h?more\\h?--").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
