/*
 * Builds the specification shape shared by UBNT families. Callers supply the compatible device
 * types, the base prompt, and whether prompts are validated during data collection. Enable mode
 * and configure mode are switched off, and pagination is declared as not used.
 */
package net.dravevan.core.drivers.vendors.ubnt;

import java.util.Set;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

abstract class AbstractUbntUniversalSpecification {

    /**
     * Each call builds a new specification object; no caching happens here.
     */
    DeviceFamilySpecification build(Set<DeviceType> deviceTypes, AbstractPromptDefinition basePrompt, boolean doPromptValidationInDataCollection) {
        return DeviceFamilySpecification.builder()
                .compatibleDevices(deviceTypes)
                .basePrompt(basePrompt)
                .doPromptValidationInDataCollection(doPromptValidationInDataCollection)
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

}
