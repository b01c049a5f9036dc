/*
 * Builds, once, the device family description for the Adtran OLT line. It sets which prompts
 * identify the base and enable modes, how enable mode is entered, that there is no configure mode,
 * and how paged output is detected and cleaned. The result is held in a static field and returned
 * by getInstance, so every caller shares one object.
 */
package net.dravevan.core.drivers.vendors.adtran;

import net.dravevan.core.cli.constants.CommonOutputTermination;
import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.AdtranOltBasePrompt;
import net.dravevan.core.cli.prompts.enable.AdtranOltEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Defines the Adtran olt series device family.
 */
public final class AdtranOltSpecification implements DeviceFamilySpecBuilder {

    /**
     * Created during class initialisation, so the builder chain runs once and every getInstance
     * call returns this same object.
     */
    private static final DeviceFamilySpecification instance = new AdtranOltSpecification().build();

    private DeviceFamilySpecification build() {
        // Command echoes are matched through AdtranDolarSignShorteningEchoMatcherFactory. The
        // pagination remover gets two rules in order: a '--More--(...)' marker with its trailing
        // newline, and '(END)' at the start of any line. Both are replaced with nothing.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.ADTRAN_OLT)
                .basePrompt(new AdtranOltBasePrompt())
                .enablePrompt(new AdtranOltEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.ADTRAN_OLT)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.LESS_MORE_PERCENTAGE)
                .commandEchoMatcherFactory(AdtranDolarSignShorteningEchoMatcherFactory.getInstance())
                .outputTermination(CommonOutputTermination.GENERIC_END)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("--More--\\(.+\\)\\n")
                        .replaceWith("")
                        .paginationRegex("(?im)^\\(END\\)")
                        .replaceWith("")
                        .build())
                .build();
    }

    /**
     * Always returns the same instance of the specification.
     *
     * @return the specification instance
     */
    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
