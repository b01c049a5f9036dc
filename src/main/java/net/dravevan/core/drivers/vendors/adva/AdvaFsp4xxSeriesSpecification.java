/*
 * Builds the DeviceFamilySpecification for the ADVA FSP 4xx series once, during class
 * initialisation, and hands that same object to every getInstance caller. The spec enables enable
 * mode with the family's own enable command. It turns configure mode off and marks the CLI as
 * unpaginated, so no pagination handler is supplied.
 */
package net.dravevan.core.drivers.vendors.adva;

import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.prompts.base.AdvaFsp4xxSeriesBasePrompt;
import net.dravevan.core.cli.prompts.enable.AdvaFsp4xxSeriesEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class AdvaFsp4xxSeriesSpecification implements DeviceFamilySpecBuilder {

    /**
     * Set once in the static block. Class initialisation completes before getInstance can run, so
     * every caller gets this one shared object.
     */
    private static final DeviceFamilySpecification instance;

    static {
        instance = new AdvaFsp4xxSeriesSpecification().build();
    }

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.ADVA_FSP_4XX_SERIES)
                .basePrompt(new AdvaFsp4xxSeriesBasePrompt())
                .enablePrompt(new AdvaFsp4xxSeriesEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.ADVA_FSP_4XX_SERIES)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
