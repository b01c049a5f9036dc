/*
 * Holds one eagerly built DeviceFamilySpecification for DeviceType.CHECKPOINT_VSX_2 on the
 * AbstractCheckpointGaiaSpecification2 base, and getInstance returns it to both VSX variant-2
 * drivers.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import java.util.Collections;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * CheckpointVsxSpecification2
 * <p>
 * Device group specification singleton object for Checkpoint VSX.
 */
public final class CheckpointVsxSpecification2
        extends AbstractCheckpointGaiaSpecification2 {

    /**
     * Class initialization runs once, so every caller sees this single object.
     * Collections.singleton gives build an immutable one-element set.
     */
    private static final DeviceFamilySpecification instance = new CheckpointVsxSpecification2()
            .build(
                    Collections.singleton(
                            DeviceType.CHECKPOINT_VSX_2
                    ));

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
