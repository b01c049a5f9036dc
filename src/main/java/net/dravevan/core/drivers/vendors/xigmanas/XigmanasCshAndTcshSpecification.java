/*
 * Holds the csh/tcsh specification as one instance, built at class initialisation by passing
 * `FREE_BSD_CSH_AND_TCSH` and this variant's base and enable prompts to the shared `build` method.
 */
package net.dravevan.core.drivers.vendors.xigmanas;

import net.dravevan.core.cli.prompts.base.XigmanasCshAndTcshBasePrompt;
import net.dravevan.core.cli.prompts.enable.XigmanasCshAndTcshEnablePrompt;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class XigmanasCshAndTcshSpecification extends AbstractXigmanasSpecification implements DeviceFamilySpecBuilder {

    /**
     * Both the backup and discovery drivers get this same object from `getInstance`, so they share
     * one specification.
     */
    private static final DeviceFamilySpecification instance = new XigmanasCshAndTcshSpecification().build(
            DeviceType.FREE_BSD_CSH_AND_TCSH,
            new XigmanasCshAndTcshBasePrompt(),
            new XigmanasCshAndTcshEnablePrompt()
    );

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
