/*
 * Builds the specification once, at class load, for the SR Linux family whose base prompt is the
 * bash shell and whose enable command leads to the SR CLI prompt. Configure mode is off, so its
 * command and prompt are null.
 */
package net.dravevan.core.drivers.vendors.nokia;

import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class NokiaSrLinux1Specification extends AbstractNokiaSrLinuxSpecification implements DeviceFamilySpecBuilder {

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

    /**
     * build is an instance method, so a temporary instance is created just to call it.
     */
    private static final DeviceFamilySpecification instance = new NokiaSrLinux1Specification().build(
            DeviceType.NOKIA_SR_LINUX_1,
            bashPrompt(),
            true,
            DeviceEnableCommand.NOKIA_SR_LINUX_SR_CLI,
            srcliPrompt(),
            false,
            null,
            null
    );
}
