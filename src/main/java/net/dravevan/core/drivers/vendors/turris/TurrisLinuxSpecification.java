/*
 * Gives TURRIS_OS devices a DeviceFamilySpecification holding only a Turris Linux base prompt with
 * paging switched off, returned as one shared object by getInstance.
 */
package net.dravevan.core.drivers.vendors.turris;

import net.dravevan.core.cli.prompts.base.TurrisLinuxPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * A Linux shell that does not page; the backup reads files through LinuxHelper.
 */
public final class TurrisLinuxSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new TurrisLinuxSpecification().build();

    private DeviceFamilySpecification build() {
        // Only the base prompt is set here. With CliPagingUsed.NO, no pager pattern, pagination
        // remover, enable prompt or enable command is configured.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.TURRIS_OS)
                .basePrompt(new TurrisLinuxPrompt())
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
