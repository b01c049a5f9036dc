/*
 * Template for a SmartOS device specification. It sets generic base, enable, section and configure
 * prompts, the SmartOS enable and configure commands, and no pagination. A subclass supplies the
 * compatible device set and calls build to produce its shared specification.
 */
package net.dravevan.core.drivers.vendors.ruckus;

import java.util.Set;

import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.GenericConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.GenericSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Base specification for Ruckus SmartOS devices
 */
abstract class AbstractRuckusSmartosSpecification {

    protected DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevices(getCompatibleDevices())
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.RUCKUS_SMARTOS)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.RUCKUS_SMARTOS)
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    /**
     * The returned set goes straight into compatibleDevices, so it decides which device types this
     * specification claims.
     */
    protected abstract Set<DeviceType> getCompatibleDevices();
}
