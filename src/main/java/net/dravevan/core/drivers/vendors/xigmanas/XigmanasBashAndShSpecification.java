/*
 * Holds the bash/sh specification as one instance, built at class initialisation by passing
 * `FREE_BSD_BASH_AND_SH` and this variant's base and enable prompts to the shared `build` method.
 */
package net.dravevan.core.drivers.vendors.xigmanas;

import net.dravevan.core.cli.prompts.base.XigmanasBashAndShBasePrompt;
import net.dravevan.core.cli.prompts.enable.XigmanasBashAndShEnablePrompt;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class XigmanasBashAndShSpecification extends AbstractXigmanasSpecification implements DeviceFamilySpecBuilder {

    /**
     * Both the backup and discovery drivers get this same object from `getInstance`, so they share
     * one specification.
     */
    private static final DeviceFamilySpecification instance = new XigmanasBashAndShSpecification().build(
            DeviceType.FREE_BSD_BASH_AND_SH,
            new XigmanasBashAndShBasePrompt(),
            new XigmanasBashAndShEnablePrompt()
    );

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
