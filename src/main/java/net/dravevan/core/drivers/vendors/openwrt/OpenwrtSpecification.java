/*
 * Supplies the shared DeviceFamilySpecification for OPENWRT devices, created once when the class
 * initialises and returned by getInstance().
 */
package net.dravevan.core.drivers.vendors.openwrt;

import net.dravevan.core.cli.prompts.base.OpenwrtBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * A Linux shell that does not page.
 */
public final class OpenwrtSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new OpenwrtSpecification().build();

    private DeviceFamilySpecification build() {
        // Paging is declared as unused, so no pagination pattern and no remover are given. Only
        // the compatible device and OpenwrtBasePrompt are set.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.OPENWRT)
                .basePrompt(new OpenwrtBasePrompt())
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
