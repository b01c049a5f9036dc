/*
 * Builds the specification for INFINET_WANFLEX devices: the Wanflex base prompt and no paging, so
 * no pagination constant or remover is configured. No enable prompt or enable command is set.
 * getInstance returns the object that the static initializer created.
 */
package net.dravevan.core.drivers.vendors.infinet;

import net.dravevan.core.cli.prompts.base.InfinetWanflexPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Shared by the Infinet drivers; built once when the class loads.
 */
public final class InfinetSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new InfinetSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.INFINET_WANFLEX)
                .basePrompt(new InfinetWanflexPrompt())
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
