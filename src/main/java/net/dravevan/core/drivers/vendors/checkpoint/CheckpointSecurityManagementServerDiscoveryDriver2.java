/*
 * Discovery driver on the same security management server base as
 * CheckpointSecurityManagementServerDiscoveryDriver, but bound to
 * CheckpointSecurityManagementServerSpecification2 and
 * DeviceType.CHECKPOINT_SECURITY_MANAGEMENT_SERVER_2. It also fixes whether enable mode is
 * required.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;

/**
 * CheckpointSecurityManagementServerDiscoveryDriver2
 *
 * <p>
 * Driver specification class for Checkpoint Security Management Server
 *
 * @see AbstractCheckpointSecurityManagementServerDiscoveryDriver
 */
public final class CheckpointSecurityManagementServerDiscoveryDriver2
        extends AbstractCheckpointSecurityManagementServerDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CheckpointSecurityManagementServerDiscoveryDriver2.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CheckpointSecurityManagementServerSpecification2.getInstance();
    }

    @Override
    protected DeviceType deviceType() {
        // Matches the only type in CheckpointSecurityManagementServerSpecification2, so the two
        // must change together.
        return DeviceType.CHECKPOINT_SECURITY_MANAGEMENT_SERVER_2;
    }

    /**
     * Fixed at false, while CheckpointSecurityManagementServerDiscoveryDriver does not override
     * this and keeps the base class answer.
     */
    @Override
    public boolean requiresEnableMode() {
        return false;
    }
}
