/*
 * Backs up the first Edgecore switch family with the shared "show running-config" setup. It adds
 * only its own logger and the prebuilt EdgecoreSwitch1Specification.
 */
package net.dravevan.core.drivers.vendors.edgecore;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EdgecoreSwitch1BackupDriver extends AbstractEdgecoreSwitchBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(EdgecoreSwitch1BackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return EdgecoreSwitch1Specification.getInstance();
    }
}
