/*
 * Describes the Brocade FOS device family as one DeviceFamilySpecification held in a static field.
 * It sets a FOS-specific base prompt, turns off enable and configure modes, and declares no
 * paging, so no pagination constant or remover is set.
 */
package net.dravevan.core.drivers.vendors.brocade;

import net.dravevan.core.cli.prompts.base.BrocadeFosPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class BrocadeFosSpecification implements DeviceFamilySpecBuilder {

    /**
     * Built once during class initialization by calling the private build on a throwaway instance;
     * every caller then shares this object.
     */
    private static final DeviceFamilySpecification instance = new BrocadeFosSpecification().build();

    private DeviceFamilySpecification build() {
        // configShow runs unpaged over a non-interactive session.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.BROCADE_FOS)
                .basePrompt(new BrocadeFosPrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
