/*
 * Backs up security gateways by reusing the inherited Gaia backup behaviour unchanged. It only
 * supplies its own logger and the security gateway specification, whose singleton decides prompts
 * and pagination.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CheckpointSecurityGatewayBackupDriver extends AbstractCheckpointGaiaBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(CheckpointSecurityGatewayBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CheckpointSecurityGatewaySpecification.getInstance();
    }
}
