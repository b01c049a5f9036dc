/*
 * Supplies the shared DeviceFamilySpecification for RADWARE_ALTEON devices, built once at class
 * initialisation and returned by getInstance() to RadwareAlteonDiscoveryDriver. No enable or
 * configure mode is declared; it sets only RadwareBasePrompt and paging.
 */
package net.dravevan.core.drivers.vendors.radware;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.RadwareBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Menu-style CLI without modes.
 */
public final class RadwareAlteonSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new RadwareAlteonSpecification().build();

    private DeviceFamilySpecification build() {
        // Paging uses the quit/continue style. The remover deletes the text "press q to quit, any
        // other key to continue", in any case, together with any trailing spaces or tabs.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.RADWARE_ALTEON)
                .basePrompt(new RadwareBasePrompt())
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.TO_QUIT_TO_CONTINUE)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i)press q to quit, any other key to continue\\h*").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
