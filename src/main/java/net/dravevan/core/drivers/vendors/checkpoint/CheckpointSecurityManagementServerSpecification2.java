/*
 * Holds one eagerly built DeviceFamilySpecification for
 * DeviceType.CHECKPOINT_SECURITY_MANAGEMENT_SERVER_2, made by the
 * AbstractCheckpointGaiaSpecification2 build step, and hands it out through getInstance to the
 * variant-2 backup and discovery drivers.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import com.google.common.collect.Sets;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * CheckpointSecurityManagementServerSpecification2
 * <p>
 * Device group specification singleton object for Checkpoint Security Management Server.
 */
public final class CheckpointSecurityManagementServerSpecification2
        extends AbstractCheckpointGaiaSpecification2 {

    /**
     * Class initialization runs once, so every caller sees this single object. The one-type set is
     * built with Guava Sets.newHashSet.
     */
    private static final DeviceFamilySpecification instance = new CheckpointSecurityManagementServerSpecification2()
            .build(
                    Sets.newHashSet(
                            DeviceType.CHECKPOINT_SECURITY_MANAGEMENT_SERVER_2
                    ));

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
