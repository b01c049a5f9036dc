/*
 * Builds, once at class load, the shared device-family description for Calix AXOS that both AXOS
 * drivers return from deviceSpecification. It uses generic base, enable and configure prompts and
 * commands. It declares paging with the basic "more" prompt and a generic end marker, and supplies
 * a remover for paging leftovers in collected output.
 */
package net.dravevan.core.drivers.vendors.calix;

import net.dravevan.core.cli.constants.CommonOutputTermination;
import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.GenericConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class CalixAxosSpecification implements DeviceFamilySpecBuilder {

    /**
     * Created when the class initialises, so every getInstance call returns this same object;
     * build is private, so this is the only description the class builds.
     */
    private static final DeviceFamilySpecification instance = new CalixAxosSpecification().build();

    private DeviceFamilySpecification build() {
        // The remover regex escapes the parentheses of "(END)" so they match literally; both
        // "--More--" and "(END)" are replaced with an empty string.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.CALIX_AXOS)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .outputTermination(CommonOutputTermination.GENERIC_END)
                .paginationRemover(
                        PaginationRemoverImpl.builder()
                                .paginationRegex("--More--|\\(END\\)")
                                .replaceWith("")
                                .build()
                ).build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
