/*
 * Holds one eagerly built DeviceFamilySpecification for
 * DeviceType.CHECKPOINT_SECURITY_MANAGEMENT_SERVER, made by the
 * AbstractCheckpointGaiaSpecification build step, and hands it out through getInstance to the
 * matching backup and discovery drivers.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import com.google.common.collect.Sets;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * CheckpointSecurityManagementServerSpecification
 * <p>
 * Device group specification singleton object for Checkpoint Security Management Server.
 */
public final class CheckpointSecurityManagementServerSpecification
        extends AbstractCheckpointGaiaSpecification {

    /**
     * Built during class initialization, which the JVM runs once, so every getInstance caller gets
     * the same object. The type set is a Guava HashSet.
     */
    private static final DeviceFamilySpecification instance = new CheckpointSecurityManagementServerSpecification()
            .build(
                    Sets.newHashSet(
                            DeviceType.CHECKPOINT_SECURITY_MANAGEMENT_SERVER
                    ));

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
