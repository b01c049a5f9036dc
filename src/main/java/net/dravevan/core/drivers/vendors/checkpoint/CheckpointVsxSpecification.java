/*
 * Holds one eagerly built DeviceFamilySpecification for DeviceType.CHECKPOINT_VSX and shares it
 * through getInstance. It goes through the AbstractCheckpointGaiaSpecification build step even
 * though the VSX drivers use their own VSX bases.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import java.util.Collections;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * CheckpointVsxSpecification
 * <p>
 * Device group specification singleton object for Checkpoint VSX.
 */
public final class CheckpointVsxSpecification
        extends AbstractCheckpointGaiaSpecification {

    /**
     * Built once at class initialization from an immutable one-element set.
     */
    private static final DeviceFamilySpecification instance = new CheckpointVsxSpecification()
            .build(
                    Collections.singleton(
                            DeviceType.CHECKPOINT_VSX
                    ));

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
