/*
 * Builds the device family specification for the first Aruba wireless controller family once, at
 * class load, from four prompt definitions and the matching device type. Every caller of
 * getInstance gets that same built object.
 */
package net.dravevan.core.drivers.vendors.aruba;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.cli.prompts.base.ArubaWifiController1BasePrompt;
import net.dravevan.core.cli.prompts.configure.ArubaWifiController1ConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.ArubaWifiController1EnablePrompt;
import net.dravevan.core.cli.prompts.section.ArubaWifiController1SectionPrompt;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class ArubaWifiController1Specification extends AbstractArubaWifiControllerSpecification implements DeviceFamilySpecBuilder {

    private static final AbstractPromptDefinition basePrompt = new ArubaWifiController1BasePrompt();

    private static final AbstractPromptDefinition enablePrompt = new ArubaWifiController1EnablePrompt();

    private static final AbstractPromptDefinition sectionPrompt = new ArubaWifiController1SectionPrompt();

    private static final AbstractPromptDefinition configurePrompt = new ArubaWifiController1ConfigurePrompt();

    /**
     * This must stay below the four prompt fields. Static fields initialize in text order, so
     * placing this line above them would pass null prompts into the constructor.
     */
    private static final DeviceFamilySpecification instance = new ArubaWifiController1Specification().build();

    private ArubaWifiController1Specification() {
        super(basePrompt, enablePrompt, sectionPrompt, configurePrompt, DeviceType.ARUBA_WIRELESS_CONTROLLER_1);
    }

    /**
     * Return an instance based on this specification.
     *
     * @return A {@link DeviceFamilySpecification} instance.
     */
    public static DeviceFamilySpecification getInstance() {
        // The same prebuilt specification is returned on every call, and no build happens here.
        return instance;
    }

}
