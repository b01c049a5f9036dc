/*
 * Shared builder for SAF Tehnika device family specifications. Given a device type, it yields a
 * specification with a generic base prompt, no enable or configure mode and no CLI paging, which
 * both the Integra and Lumina subclasses use.
 */
package net.dravevan.core.drivers.vendors.saftehnika;

import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public abstract class AbstractSafTehnikaSpecification {

    protected DeviceFamilySpecification build(DeviceType deviceType) {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(deviceType)
                .basePrompt(new GenericBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.NO)
                .build();
    }
}
