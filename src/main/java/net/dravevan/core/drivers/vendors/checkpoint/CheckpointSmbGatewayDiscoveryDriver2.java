/*
 * Discovery driver on the same SMB gateway base as CheckpointSmbGatewayDiscoveryDriver, but bound
 * to CheckpointSmbGatewaySpecification2 and DeviceType.CHECKPOINT_SMB_GATEWAY_2, and it fixes the
 * enable-mode answer.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;

/**
 * CheckpointSmbGatewayDiscoveryDriver2
 *
 * <p>
 * Driver specification class for Checkpoint SMB family devices.
 *
 * @see AbstractCheckpointSmbGatewayDiscoveryDriver
 */
public final class CheckpointSmbGatewayDiscoveryDriver2
        extends AbstractCheckpointSmbGatewayDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CheckpointSmbGatewayDiscoveryDriver2.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CheckpointSmbGatewaySpecification2.getInstance();
    }

    @Override
    protected DeviceType deviceType() {
        // Matches the only type in CheckpointSmbGatewaySpecification2.
        return DeviceType.CHECKPOINT_SMB_GATEWAY_2;
    }

    /**
     * Fixed at true, unlike the security management server and VSX variant-2 discovery drivers,
     * which return false.
     */
    @Override
    public boolean requiresEnableMode() {
        return true;
    }
}
