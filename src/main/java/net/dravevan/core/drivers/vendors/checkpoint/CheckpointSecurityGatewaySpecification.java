/*
 * Holds one shared security gateway specification, built by the inherited builder for the
 * CHECKPOINT_SECURITY_GATEWAY type alone.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import com.google.common.collect.Sets;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class CheckpointSecurityGatewaySpecification extends AbstractCheckpointGaiaSpecification {

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

    /**
     * The field is set during class initialisation, so getInstance never sees it unset from
     * outside the class.
     */
    private static final DeviceFamilySpecification instance = new CheckpointSecurityGatewaySpecification()
            .build(Sets.newHashSet(DeviceType.CHECKPOINT_SECURITY_GATEWAY));
}
