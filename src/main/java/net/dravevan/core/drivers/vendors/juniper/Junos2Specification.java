/*
 * Holds the single device-family specification for JUNIPER_JUNOS_2. It is created at class load by
 * the shared Junos build routine, using the Junos2 base, enable and configure prompts.
 */
package net.dravevan.core.drivers.vendors.juniper;

import net.dravevan.core.cli.prompts.base.JuniperJunos2BasePrompt;
import net.dravevan.core.cli.prompts.configure.JuniperJunos2ConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.JuniperJunos2EnablePrompt;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;

public final class Junos2Specification extends AbstractJunosSpecification {

    private final static Logger log = LoggerFactory.getLogger(Junos2Specification.class);

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

    /**
     * Built once during class initialisation; getInstance returns this same object on every call.
     */
    private static final DeviceFamilySpecification instance = new Junos2Specification().build(
            DeviceType.JUNIPER_JUNOS_2,
            new JuniperJunos2BasePrompt(),
            new JuniperJunos2EnablePrompt(),
            new JuniperJunos2ConfigurePrompt()
    );
}
