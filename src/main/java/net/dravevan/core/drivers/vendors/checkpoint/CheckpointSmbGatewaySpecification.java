package net.dravevan.core.drivers.vendors.checkpoint;

import java.util.Collections;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * CheckpointSmbGatewaySpecification
 * <p>
 * Device group specification singleton object for Checkpoint SMB (small and medium business family).
 */
public final class CheckpointSmbGatewaySpecification
        extends AbstractCheckpointGaiaSpecification {

    /**
     * Created once at class load; Collections.singleton gives an immutable one-element type set,
     * and getInstance always returns this object.
     */
    private static final DeviceFamilySpecification instance = new CheckpointSmbGatewaySpecification()
            .build(
                    Collections.singleton(
                            DeviceType.CHECKPOINT_SMB_GATEWAY
                    ));

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
