/*
 * Builds one shared device-family specification for Adtran AOS, NetVanta and TA devices. It sets
 * generic prompts, enable and configure modes, two pagination styles with matching removal
 * regexes, and a custom command-echo matcher. It is created once when the class loads and handed
 * out by getInstance.
 */
package net.dravevan.core.drivers.vendors.adtran;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.GenericConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.GenericSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class AdtranAosSpecification implements DeviceFamilySpecBuilder {

    /**
     * Built during class initialisation, so every caller of getInstance receives the same
     * specification object.
     */
    private static final DeviceFamilySpecification instance = new AdtranAosSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.ADTRAN_AOS)
                .compatibleDevice(DeviceType.ADTRAN_NETVANTA)
                .compatibleDevice(DeviceType.ADTRAN_TA)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .pagination(CommonPagination.PAGE_CONTINUE_QUIT)
                .commandEchoMatcherFactory(AdtranDolarSignShorteningEchoMatcherFactory.getInstance())
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("--MORE-- {8}")
                        .replaceWith("")
                        .paginationRegex("(?im)^\\h*-+\\hmore\\h-+.+?page.+?continue.+?quit:.+?\\h{51}")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

}
