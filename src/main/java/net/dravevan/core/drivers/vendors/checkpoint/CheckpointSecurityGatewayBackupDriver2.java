/*
 * Backs up second-variant security gateways with the inherited Gaia backup behaviour unchanged. It
 * only supplies its own logger and the second gateway specification, whose singleton sets prompts
 * and pagination.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CheckpointSecurityGatewayBackupDriver2 extends AbstractCheckpointGaiaBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(CheckpointSecurityGatewayBackupDriver2.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CheckpointSecurityGatewaySpecification2.getInstance();
    }
}
