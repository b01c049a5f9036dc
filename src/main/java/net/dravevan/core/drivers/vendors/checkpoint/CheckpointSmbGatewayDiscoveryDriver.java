/*
 * Discovery driver that gives AbstractCheckpointSmbGatewayDiscoveryDriver a class-specific logger,
 * the CheckpointSmbGatewaySpecification singleton and the device type it reports. The discovery
 * steps themselves are inherited.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;

/**
 * CheckpointSmbGatewayDiscoveryDriver
 *
 * <p>
 * Driver specification class for Checkpoint SMB family devices.
 *
 * @see AbstractCheckpointSmbGatewayDiscoveryDriver
 */
public final class CheckpointSmbGatewayDiscoveryDriver
        extends AbstractCheckpointSmbGatewayDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CheckpointSmbGatewayDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CheckpointSmbGatewaySpecification.getInstance();
    }

    /**
     * Equals the single type CheckpointSmbGatewaySpecification is built from, so discovery and the
     * specification agree, and the two should change together.
     */
    @Override
    protected DeviceType deviceType() {
        return DeviceType.CHECKPOINT_SMB_GATEWAY;
    }
}
