package net.dravevan.core.drivers.vendors.hp;

import java.io.IOException;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.drivers.vendors.comware.AbstractComwareBackupDriver;
import net.dravevan.core.drivers.vendors.hp.unlock.AbstractDeviceUnlockingMechanism;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @see HpLockedComwareSpecification
 */
public final class HpLockedComwareBackupDriver extends AbstractComwareBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(HpLockedComwareBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return HpLockedComwareSpecification.getInstance();
    }

    /**
     * Runs once the prompt is found, so the device is unlocked before any backup command is sent.
     * The stored device type and the prompt regex are passed on, and a failure surfaces as
     * IOException or DriverHookException.
     */
    @Override
    protected void postPromptHook(DeviceCommandLine cli, String promptRegex, BackupData backupData) throws IOException, DriverHookException {
        AbstractDeviceUnlockingMechanism.unlockDevice(backupData.getDeviceType(), cli, promptRegex);
    }
}
