/*
 * Completes the SR Linux backup for the family that starts at the SR CLI prompt, so "info flat"
 * runs without entering enable mode.
 */
package net.dravevan.core.drivers.vendors.nokia;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

public final class NokiaSrLinux2BackupDriver extends AbstractNokiaSrLinuxBackupDriver {

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return NokiaSrLinux2Specification.getInstance();
    }

    @Override
    protected boolean requiresEnable() {
        return false;
    }
}
