package net.dravevan.core.drivers.vendors.ribbon;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.RibbonEdgemarcBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Implementation of the {@link net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder} for defining some basic
 * settings about the Ribbon Edgemarc device family.
 */
public final class RibbonEdgemarcSpecification implements DeviceFamilySpecBuilder {

    /**
     * Builds the specification of the Ribbon Edgemarc device family.
     *
     * @return DeviceFamilySpecification for the Ribbon Edgemarc device family
     */
    private DeviceFamilySpecification build() {
        // Neither enable nor configure mode is supported. The pager marker is removed wherever it
        // appears, case-insensitively, along with one following line break of any style (CRLF, CR
        // or LF).
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.EDGEMARC)
                .basePrompt(new RibbonEdgemarcBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .doPromptValidationInDataCollection(true)
                .promptValidationInDataCollectionMultiplier(40)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i)--more--(?:\\r\\n|\\r|\\n)")
                        .replaceWith("")
                        .build())
                .build();
    }

    /**
     * Get the shared specification instance.
     *
     * @return DeviceFamilySpecification instance
     */
    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

    /**
     * Built once when the class loads, and shared by the backup and discovery drivers.
     */
    private static final DeviceFamilySpecification instance = new RibbonEdgemarcSpecification().build();
}
