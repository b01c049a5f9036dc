/*
 * Builds, once at class load, the shared device-family description for Calix E7 returned by both
 * E7 drivers. Only a generic base prompt is set: enable and configure modes are off, so no enable
 * or configure prompt or command is given. Paging uses the basic "more" prompt, and a remover
 * deletes the E7 paging marker. Output normalization supplies two control characters, and prompt
 * validation is on during data collection.
 */
package net.dravevan.core.drivers.vendors.calix;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.VT100Constants;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.interaction.interfaces.CliOutputNormalization;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class CalixE7Specification implements DeviceFamilySpecBuilder {

    /**
     * Returns the string values of VT100Constants.CTRL_C and CTRL_R joined in that order.
     */
    private static final CliOutputNormalization CALIX_E7_NORMALIZATION = () -> VT100Constants.CTRL_C.getStringValue() + VT100Constants.CTRL_R.getStringValue();
    private static final DeviceFamilySpecification instance = new CalixE7Specification().build();

    private DeviceFamilySpecification build() {
        // The remover regex needs "--MORE--" followed by exactly eight spaces; a marker with fewer
        // trailing spaces is not matched.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.CALIX_E7)
                .basePrompt(new GenericBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .outputNormalization(CALIX_E7_NORMALIZATION)
                .doPromptValidationInDataCollection(true)
                .paginationRemover(
                        PaginationRemoverImpl.builder()
                                .paginationRegex("--MORE-- {8}")
                                .replaceWith("")
                                .build()
                )
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
