/*
 * Holds one shared family specification for seven Ubiquiti device types that share
 * UbntGenericPrompt, and hands it out through getInstance. The discovery driver caches the same
 * object in its own static field.
 */
package net.dravevan.core.drivers.vendors.ubnt;

import com.google.common.collect.Sets;

import net.dravevan.core.cli.prompts.base.UbntGenericPrompt;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Device family of UBNT devices that are based on the UbntGenericPrompt.
 */
public final class UbntUniversalSpecification extends AbstractUbntUniversalSpecification implements DeviceFamilySpecBuilder {

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

    /**
     * The seven types listed here match the seven branches of
     * UbntUniversalDiscoveryDriver.getType, so a new prefix there needs a type added here too. The
     * object is built once, when the class is initialized.
     */
    private static final DeviceFamilySpecification instance = new UbntUniversalSpecification()
            .build(Sets.newHashSet(DeviceType.UBNT_AIRFIBER,
                            DeviceType.UBNT_AIRMAX,
                            DeviceType.UBNT_TOUGHSWITCH,
                            DeviceType.UBNT_UNIFI_AP,
                            DeviceType.UBNT_EDGEPOWER,
                            DeviceType.UBNT_GIGABEAM,
                            DeviceType.UBNT_LTU),
                    new UbntGenericPrompt(),
                    false);

}
