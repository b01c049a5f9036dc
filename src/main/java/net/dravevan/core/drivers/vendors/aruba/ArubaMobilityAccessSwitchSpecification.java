/*
 * Supplies the cached mobility access switch specification. It passes the ArubaWifiController1
 * prompt set and the mobility access switch device type into the shared controller builder.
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

public final class ArubaMobilityAccessSwitchSpecification extends AbstractArubaWifiControllerSpecification implements DeviceFamilySpecBuilder {

	private static final AbstractPromptDefinition basePrompt = new ArubaWifiController1BasePrompt();
	private static final AbstractPromptDefinition enablePrompt = new ArubaWifiController1EnablePrompt();
	private static final AbstractPromptDefinition sectionPrompt = new ArubaWifiController1SectionPrompt();
	private static final AbstractPromptDefinition configurePrompt = new ArubaWifiController1ConfigurePrompt();

	/**
	 * Must stay below the four prompt fields. Static initializers run in textual order, so placing
	 * this line earlier would hand null prompts to the constructor.
	 */
	private static final DeviceFamilySpecification instance = new ArubaMobilityAccessSwitchSpecification().build();

	/**
	 * Private, so the class can only be instantiated here; callers use getInstance().
	 */
	private ArubaMobilityAccessSwitchSpecification() {
		super(basePrompt, enablePrompt, sectionPrompt, configurePrompt, DeviceType.ARUBA_MOBILITY_ACCESS_SWITCH);
	}

	public static DeviceFamilySpecification getInstance() {
		return instance;
	}
}
