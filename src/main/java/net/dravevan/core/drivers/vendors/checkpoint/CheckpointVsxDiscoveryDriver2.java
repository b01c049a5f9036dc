/*
 * Discovery driver on the same VSX base as CheckpointVsxDiscoveryDriver, but bound to
 * CheckpointVsxSpecification2 and DeviceType.CHECKPOINT_VSX_2, and it fixes whether enable mode is
 * required.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;

/**
 * CheckpointVsxDiscoveryDriver2
 *
 * <p>
 * Driver specification class for Checkpoint VSX family devices.
 *
 * @see AbstractCheckpointVsxDiscoveryDriver
 */
public final class CheckpointVsxDiscoveryDriver2
        extends AbstractCheckpointVsxDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CheckpointVsxDiscoveryDriver2.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CheckpointVsxSpecification2.getInstance();
    }

    @Override
    protected DeviceType deviceType() {
        // Matches the only type in CheckpointVsxSpecification2.
        return DeviceType.CHECKPOINT_VSX_2;
    }

    /**
     * Fixed at false, while CheckpointVsxDiscoveryDriver leaves the answer to the base class.
     */
    @Override
    public boolean requiresEnableMode() {
        return false;
    }
}
