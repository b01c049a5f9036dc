/*
 * Builds the DD-WRT device family description once and hands the same instance to every caller
 * through getInstance.
 */
package net.dravevan.core.drivers.vendors.ddwrt;

import net.dravevan.core.cli.prompts.base.DdwrtBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class DdwrtSpecification implements DeviceFamilySpecBuilder {

    /**
     * Created eagerly during class initialization, so getInstance never returns null and never
     * rebuilds the description.
     */
    private static final DeviceFamilySpecification instance = new DdwrtSpecification().build();

    /**
     * DD-WRT gets its own base prompt and has enable mode, configure mode and pagination all
     * turned off.
     */
    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification
                .builder()
                .compatibleDevice(DeviceType.DD_WRT)
                .basePrompt(new DdwrtBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

}
