/*
 * Builds the device-family description for DeviceType.NOKIA_TIMOS once and hands it out through
 * getInstance(). It reuses the Nokia base and section prompts. It has no enable prompt or command
 * and disables enable and configure modes. Its only paging matcher is the any-key prompt, and the
 * remover deletes that prompt plus the whitespace-only line after it.
 */
package net.dravevan.core.drivers.vendors.nokia;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.NokiaBasePrompt;
import net.dravevan.core.cli.prompts.section.NokiaSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class NokiaTimosSpecification implements DeviceFamilySpecBuilder {

    /**
     * Created during class initialization. Every caller of getInstance() receives this same
     * object.
     */
    private static final DeviceFamilySpecification instance = new NokiaTimosSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.NOKIA_TIMOS)
                .basePrompt(new NokiaBasePrompt())
                .sectionPrompt(new NokiaSectionPrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.ANY_KEY_TO_CONTINUE)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("Press any key to continue \\(Q to quit\\) ?\\n\\h+\\n").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
