/*
 * Builds a single Edgecore Switch 2 family specification when the class loads. It passes four
 * generic prompt definitions and the device type to the abstract Edgecore parent, then calls
 * build(). The constructor is private, so getInstance is the only way to reach the result, and
 * every caller shares that one built specification.
 */
package net.dravevan.core.drivers.vendors.edgecore;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.GenericConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.GenericSectionPrompt;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Specification for Edgecore Switch 2 devices.
 */
public final class EdgecoreSwitch2Specification extends AbstractEdgecoreSwitchSpecification implements DeviceFamilySpecBuilder {

    /**
     * Java initializes these static fields in the order they are written, so the prompts and the
     * device type must stay above instance; if instance came first, its constructor would receive
     * nulls.
     */
    private static final AbstractPromptDefinition basePrompt = new GenericBasePrompt();
    private static final AbstractPromptDefinition enabledPrompt = new GenericEnablePrompt();
    private static final AbstractPromptDefinition sectionPrompt = new GenericSectionPrompt();
    private static final AbstractPromptDefinition configurePrompt = new GenericConfigurePrompt();

    private static final DeviceType deviceType = DeviceType.EDGECORE_SWITCH_2;

    private static final DeviceFamilySpecification instance =
            new EdgecoreSwitch2Specification(basePrompt, enabledPrompt, sectionPrompt, configurePrompt, deviceType).build();

    private EdgecoreSwitch2Specification(AbstractPromptDefinition basePromptDefinition, AbstractPromptDefinition enablePromptDefinition, AbstractPromptDefinition sectionPromptDefinition, AbstractPromptDefinition configurePromptDefinition, DeviceType deviceType) {
        super(basePromptDefinition, enablePromptDefinition, sectionPromptDefinition, configurePromptDefinition, deviceType);
    }

    /**
     * Returns the object built during class initialization; no new specification is created per
     * call.
     */
    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

}
