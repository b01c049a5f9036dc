/*
 * Describes how the SonicOS CLI behaves. It uses vendor-specific base and enable prompts and the
 * SonicWall enable command, supports no configure mode, and uses "--MORE--" paging. Built once in
 * a static field, it is shared by both SonicOS drivers through getInstance.
 */
package net.dravevan.core.drivers.vendors.sonicwall;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.SonicosBasePrompt;
import net.dravevan.core.cli.prompts.enable.SonicosEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class SonicosSpecification implements DeviceFamilySpecBuilder {

    /**
     * Created during class initialisation; build is private, so no other instance is made.
     */
    private static final DeviceFamilySpecification INSTANCE = new SonicosSpecification().build();

    private DeviceFamilySpecification build() {

        // Configure mode is declared unsupported, so no configure prompt or command is given. The
        // paging regex is literal, case-sensitive and unanchored. Every "--MORE--" anywhere in the
        // output is removed, but the whitespace around it is kept, unlike the anchored SNR
        // pattern.
        return DeviceFamilySpecification
                .builder()
                .compatibleDevice(DeviceType.SONICWALL)
                .basePrompt(new SonicosBasePrompt())
                .enablePrompt(new SonicosEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.SONICWALL)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("--MORE--")
                        .replaceWith("")
                        .build()
                ).build();
    }

    /**
     * Returns the same shared object on every call.
     */
    public static DeviceFamilySpecification getInstance() {
        return INSTANCE;
    }
}
