/*
 * Holds one specification for Huawei VRP and Comware devices. It is built at class load from three
 * Huawei VRP prompt definitions, passed to the Comware base, and handed out through getInstance.
 * getCompatibleDevices lists the four device types it covers.
 */
package net.dravevan.core.drivers.vendors.huawei;

import java.util.HashSet;
import java.util.Set;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.cli.prompts.base.HuaweiVRPBasePrompt;
import net.dravevan.core.cli.prompts.enable.HuaweiVRPEnablePrompt;
import net.dravevan.core.cli.prompts.section.HuaweiVRPSectionPrompt;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.vendors.comware.AbstractComwareSpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class HuaweiH3cVrpSpecification extends AbstractComwareSpecification implements DeviceFamilySpecBuilder {

    /**
     * These prompts are declared before instance because static fields initialize in source order;
     * placing instance above them would pass nulls to the constructor.
     */
    private static final AbstractPromptDefinition basePrompt = new HuaweiVRPBasePrompt();
    private static final AbstractPromptDefinition enabledPrompt = new HuaweiVRPEnablePrompt();
    private static final AbstractPromptDefinition sectionPrompt = new HuaweiVRPSectionPrompt();

    /**
     * The private constructor and this eagerly built field mean every caller of getInstance shares
     * the one object that build() returned.
     */
    private static final DeviceFamilySpecification instance = new HuaweiH3cVrpSpecification(basePrompt, enabledPrompt, sectionPrompt)
            .build();

    private HuaweiH3cVrpSpecification(AbstractPromptDefinition basePrompt, AbstractPromptDefinition enabledPrompt, AbstractPromptDefinition sectionPrompt) {
        super(basePrompt, enabledPrompt, sectionPrompt);
    }

    @Override
    public Set<DeviceType> getCompatibleDevices() {
        // A new HashSet is built on each call, so a caller that changes the returned set does not
        // affect later calls.
        Set<DeviceType> compatibleDevices = new HashSet<>();
        compatibleDevices.add(DeviceType.HUAWEI_VRP);
        compatibleDevices.add(DeviceType.HUAWEI_VRP_SWITCH);
        compatibleDevices.add(DeviceType.HUAWEI_COMWARE_OTHER);
        compatibleDevices.add(DeviceType.HUAWEI_COMWARE_SWITCH);
        return compatibleDevices;
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
