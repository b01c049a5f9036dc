/*
 * Discovers second-variant security gateways with the inherited gateway discovery logic. It
 * supplies the second specification and the CHECKPOINT_SECURITY_GATEWAY_2 type, and declares that
 * discovery does not require enable mode.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;

public final class CheckpointSecurityGatewayDiscoveryDriver2 extends AbstractCheckpointSecurityGatewayDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CheckpointSecurityGatewayDiscoveryDriver2.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CheckpointSecurityGatewaySpecification2.getInstance();
    }

    @Override
    protected DeviceType deviceType() {
        return DeviceType.CHECKPOINT_SECURITY_GATEWAY_2;
    }

    /**
     * Returning false tells the driver framework not to demand enable mode for this variant.
     */
    @Override
    public boolean requiresEnableMode() {
        return false;
    }
}
