/*
 * Supplies the single specification for the first Edgecore switch family. It is built once,
 * through the parent's shared build, from the Edgecore base, enable, section and configure prompts
 * and the EDGECORE_SWITCH_1 type.
 */
package net.dravevan.core.drivers.vendors.edgecore;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.cli.prompts.base.EdgecoreBasePrompt;
import net.dravevan.core.cli.prompts.configure.EdgecoreConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.EdgecoreEnablePrompt;
import net.dravevan.core.cli.prompts.section.EdgecoreSectionPrompt;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class EdgecoreSwitch1Specification extends AbstractEdgecoreSwitchSpecification implements DeviceFamilySpecBuilder {

    private static final AbstractPromptDefinition basePrompt = new EdgecoreBasePrompt();
    private static final AbstractPromptDefinition enabledPrompt = new EdgecoreEnablePrompt();
    private static final AbstractPromptDefinition sectionPrompt = new EdgecoreSectionPrompt();
    private static final AbstractPromptDefinition configurePrompt = new EdgecoreConfigurePrompt();
    private static final DeviceType deviceType = DeviceType.EDGECORE_SWITCH_1;
    /**
     * Must stay below the fields it reads. Static fields initialise in textual order, so moving
     * this line above them would hand nulls to the constructor.
     */
    private static final DeviceFamilySpecification instance = new EdgecoreSwitch1Specification(basePrompt, enabledPrompt, sectionPrompt, configurePrompt, deviceType).build();

    /**
     * Private, so the only object of this class is the one created for the static field above.
     */
    private EdgecoreSwitch1Specification(final AbstractPromptDefinition basePrompt, final AbstractPromptDefinition enabledPrompt, final AbstractPromptDefinition sectionPrompt, final AbstractPromptDefinition configurePrompt, final DeviceType deviceType) {
        super(basePrompt, enabledPrompt, sectionPrompt, configurePrompt, deviceType);
    }

    /**
     * Returns the same prebuilt specification on every call.
     */
    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
