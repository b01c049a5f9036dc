/*
 * Builds, once at class load, the single DeviceFamilySpecification shared by the Pfsense2xx
 * drivers. It sets the menu and base prompt, turns off enable and configure modes, and declares
 * paged output along with the pager text to remove.
 */
package net.dravevan.core.drivers.vendors.pfsense;

import net.dravevan.core.cli.constants.CommonOutputTermination;
import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.menu.registry.Pfsense2xxMenu;
import net.dravevan.core.cli.prompts.base.PfsensePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class Pfsense2xxSpecification implements DeviceFamilySpecBuilder {

    /**
     * An instance is created only to call build; getInstance always returns this one object.
     */
    private static final DeviceFamilySpecification instance = new Pfsense2xxSpecification().build();

    private DeviceFamilySpecification build() {
        // The pager line is deleted by regex, e.g. --More--(45%) and its newline become empty. A
        // pager line with no newline after it does not match and is left in place.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.PFSENSE_2)
                .menu(new Pfsense2xxMenu())
                .basePrompt(new PfsensePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.LESS_MORE_PERCENTAGE)
                .outputTermination(CommonOutputTermination.GENERIC_END)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("--More--\\(.+\\)\\n")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
