/*
 * Builds, once at class initialisation, the DeviceFamilySpecification that both ADVA MRV drivers
 * obtain through getInstance. It supports enable mode and configure mode and supplies a prompt for
 * each, plus the base prompt. Enable uses the generic command and configure uses an MRV-specific
 * one. The CLI is marked as unpaginated.
 */
package net.dravevan.core.drivers.vendors.adva;

import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.prompts.base.AdvaMrvBasePrompt;
import net.dravevan.core.cli.prompts.configure.AdvaMrvConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.AdvaMrvEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class AdvaMrvSpecification implements DeviceFamilySpecBuilder {

    /**
     * Created in the static block below, so every getInstance call returns this same object.
     */
    private static final DeviceFamilySpecification instance;

    static {
        instance = new AdvaMrvSpecification().build();
    }

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.ADVA_MRV)
                .basePrompt(new AdvaMrvBasePrompt())
                .enablePrompt(new AdvaMrvEnablePrompt())
                .configurePrompt(new AdvaMrvConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.ADVA_MRV)
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
