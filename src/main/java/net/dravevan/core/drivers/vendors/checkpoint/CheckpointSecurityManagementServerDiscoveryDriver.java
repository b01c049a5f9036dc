/*
 * Discovery driver that gives AbstractCheckpointSecurityManagementServerDiscoveryDriver three
 * values: a class-specific logger, the CheckpointSecurityManagementServerSpecification singleton
 * and the device type to report. All discovery steps are inherited.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;

/**
 * CheckpointSecurityManagementServerDiscoveryDriver
 *
 * <p>
 * Driver specification class for Checkpoint Security Management Server
 *
 * @see AbstractCheckpointSecurityManagementServerDiscoveryDriver
 */
public final class CheckpointSecurityManagementServerDiscoveryDriver
        extends AbstractCheckpointSecurityManagementServerDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CheckpointSecurityManagementServerDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CheckpointSecurityManagementServerSpecification.getInstance();
    }

    /**
     * Returns the one type CheckpointSecurityManagementServerSpecification is built from, which
     * keeps discovery and the specification in step, so change both together.
     */
    @Override
    protected DeviceType deviceType() {
        return DeviceType.CHECKPOINT_SECURITY_MANAGEMENT_SERVER;
    }
}
