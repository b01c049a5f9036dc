/*
 * Discovers security gateways by supplying the inherited gateway discovery logic with this class's
 * logger, the security gateway specification and the CHECKPOINT_SECURITY_GATEWAY type.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;

public final class CheckpointSecurityGatewayDiscoveryDriver extends AbstractCheckpointSecurityGatewayDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CheckpointSecurityGatewayDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CheckpointSecurityGatewaySpecification.getInstance();
    }

    /**
     * The parent places this value into the result it reports.
     */
    @Override
    protected DeviceType deviceType() {
        return DeviceType.CHECKPOINT_SECURITY_GATEWAY;
    }
}
