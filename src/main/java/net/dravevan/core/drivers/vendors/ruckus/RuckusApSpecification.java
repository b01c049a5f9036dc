/*
 * Supplies the shared DeviceFamilySpecification for RUCKUS_AP devices, built once at class
 * initialisation and returned by getInstance().
 */
package net.dravevan.core.drivers.vendors.ruckus;

import net.dravevan.core.cli.prompts.base.RuckusApBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * The "rkscli" does not page.
 */
public final class RuckusApSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new RuckusApSpecification().build();

    private DeviceFamilySpecification build() {
        // Paging is declared unused, so no pagination pattern or remover is set.
        // RuckusApBasePrompt is the only prompt, and no enable mode is declared.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.RUCKUS_AP)
                .basePrompt(new RuckusApBasePrompt())
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
