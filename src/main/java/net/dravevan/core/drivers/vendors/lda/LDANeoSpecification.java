/*
 * Describes the LDA Neo CLI with only its own LdaNeoBasePrompt. Enable and configure modes are
 * declared unsupported, so no enable or configure prompts or commands are set. Pagination is
 * declared unused, so no pager pattern or remover is given. The description is built once at class
 * initialization and shared through getInstance.
 */
package net.dravevan.core.drivers.vendors.lda;

import net.dravevan.core.cli.prompts.base.LdaNeoBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class LDANeoSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new LDANeoSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.LDA_NEO)
                .basePrompt(new LdaNeoBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
