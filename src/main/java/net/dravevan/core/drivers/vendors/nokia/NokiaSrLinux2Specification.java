/*
 * Builds the specification once, at class load, for the SR Linux family whose base prompt is the
 * SR CLI. Its enable command leads to the bash prompt, and configure mode is on, using the SR
 * Linux configure command and prompt. It mirrors the first family with the base and enable prompts
 * swapped.
 */
package net.dravevan.core.drivers.vendors.nokia;

import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.prompts.configure.NokiaSrLinuxConfigurePrompt;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class NokiaSrLinux2Specification extends AbstractNokiaSrLinuxSpecification implements DeviceFamilySpecBuilder {

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

    private static final DeviceFamilySpecification instance = new NokiaSrLinux2Specification().build(
            DeviceType.NOKIA_SR_LINUX_2,
            srcliPrompt(),
            true,
            DeviceEnableCommand.NOKIA_SR_LINUX_BASH,
            bashPrompt(),
            true,
            DeviceConfigureCommand.NOKIA_SR_LINUX,
            new NokiaSrLinuxConfigurePrompt()
    );

}
