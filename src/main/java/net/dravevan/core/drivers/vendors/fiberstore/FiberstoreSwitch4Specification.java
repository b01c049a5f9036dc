/*
 * Builds one DeviceFamilySpecification for this switch family when the class is initialised and
 * returns that same object on every getInstance call. The instance is created only so that the
 * private build method can run.
 */
package net.dravevan.core.drivers.vendors.fiberstore;

import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.GenericConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class FiberstoreSwitch4Specification implements DeviceFamilySpecBuilder {

    /**
     * Initialised once during static class initialisation, so callers always share this object and
     * never trigger another build.
     */
    private static final DeviceFamilySpecification instance = new FiberstoreSwitch4Specification().build();

    private DeviceFamilySpecification build() {

        // Uses the generic base, enable and configure prompts and commands, turns on both enable
        // and configure modes, and declares that the CLI does not paginate, so output is expected
        // to arrive without paging prompts.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.FIBERSTORE_SWITCH_4)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
