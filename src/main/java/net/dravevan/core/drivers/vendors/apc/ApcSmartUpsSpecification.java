package net.dravevan.core.drivers.vendors.apc;

import net.dravevan.core.cli.prompts.base.ApcSmartUpsBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * CLI specification of the APC Smart-UPS device family: base prompt only,
 * no enable mode, no configuration mode and no pagination.
 *
 * @see DeviceFamilySpecification
 **/
public final class ApcSmartUpsSpecification implements DeviceFamilySpecBuilder {


    // initialisation on class load
    private static final DeviceFamilySpecification instance = new ApcSmartUpsSpecification().build();

    /**
     * Called once from the static initialiser. Every driver of this family receives this same
     * object through getInstance.
     */
    private DeviceFamilySpecification build() {

        return DeviceFamilySpecification.builder()
                // device type this specification applies to
                .compatibleDevice(DeviceType.APC_SMART_UPS)
                // there is no enable mode, no pagination and no configuration mode
                .basePrompt(new ApcSmartUpsBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    /**
     * Returns the instance built at class load rather than a new one per call, so all callers
     * share it.
     */
    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
