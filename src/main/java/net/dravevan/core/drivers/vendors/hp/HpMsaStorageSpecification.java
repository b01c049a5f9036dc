package net.dravevan.core.drivers.vendors.hp;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.HpMsaStoragePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Shared by the HpMsaStorage drivers; built once when the class loads.
 */
public final class HpMsaStorageSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new HpMsaStorageSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.HP_MSA_STORAGE)
                .basePrompt(new HpMsaStoragePrompt())
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.ANY_KEY_TO_CONTINUE)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i)press any key to continue \\(q to quit\\)\\h*").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
