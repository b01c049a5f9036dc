/*
 * The Exalt ExtendAir device is set up as a single-prompt target with no enable mode, no configure
 * mode and no paging. The specification is built once and returned by getInstance.
 */
package net.dravevan.core.drivers.vendors.exalt;

import net.dravevan.core.cli.prompts.base.ExaltExtendairPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class ExaltExtendairSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new ExaltExtendairSpecification().build();

    /**
     * Pagination is declared NO, so neither a pagination style nor a remover is supplied, and
     * nothing here strips text from output.
     */
    private DeviceFamilySpecification build() {
        // A menu device: the base prompt is the menu selection line the backup waits for after every key.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.EXALT_EXTENDAIR)
                .basePrompt(new ExaltExtendairPrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
