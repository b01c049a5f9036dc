/*
 * Holds the single device family specification for the second Aruba wireless controller family. It
 * is built at class load from the base, enable, section and configure prompt definitions plus the
 * matching device type, and getInstance returns it unchanged.
 */
package net.dravevan.core.drivers.vendors.aruba;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.cli.prompts.base.ArubaWifiController2BasePrompt;
import net.dravevan.core.cli.prompts.configure.ArubaWifiController2ConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.ArubaWifiController2EnablePrompt;
import net.dravevan.core.cli.prompts.section.ArubaWifiController2SectionPrompt;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class ArubaWifiController2Specification extends AbstractArubaWifiControllerSpecification implements DeviceFamilySpecBuilder {

    private static final AbstractPromptDefinition basePrompt = new ArubaWifiController2BasePrompt();

    private static final AbstractPromptDefinition enabledPrompt = new ArubaWifiController2EnablePrompt();

    private static final AbstractPromptDefinition sectionPrompt = new ArubaWifiController2SectionPrompt();

    private static final AbstractPromptDefinition configurePrompt = new ArubaWifiController2ConfigurePrompt();

    /**
     * This must stay below the prompt fields. Static initializers run top to bottom and the
     * constructor reads those fields, so an earlier position would build the specification with
     * nulls.
     */
    private static final DeviceFamilySpecification instance = new ArubaWifiController2Specification().build();

    private ArubaWifiController2Specification() {
        // The argument order matches the first family's specification: base, enable, section,
        // configure, then type.
        super(basePrompt, enabledPrompt, sectionPrompt, configurePrompt, DeviceType.ARUBA_WIRELESS_CONTROLLER_2);
    }

    /**
     * Return an instance based on this specification.
     *
     * @return A {@link DeviceFamilySpecification} instance.
     */
    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

}
