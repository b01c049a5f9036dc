package net.dravevan.core.drivers.vendors.checkpoint;

import java.util.Collections;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * CheckpointSmbGatewaySpecification2
 * <p>
 * Device group specification singleton object for Checkpoint SMB (small and medium business family).
 */
public final class CheckpointSmbGatewaySpecification2
        extends AbstractCheckpointGaiaSpecification2 {

    /**
     * Uses the "2" Gaia base and holds only CHECKPOINT_SMB_GATEWAY_2; one shared instance, built
     * at class load.
     */
    private static final DeviceFamilySpecification instance = new CheckpointSmbGatewaySpecification2()
            .build(
                    Collections.singleton(
                            DeviceType.CHECKPOINT_SMB_GATEWAY_2
                    ));

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
