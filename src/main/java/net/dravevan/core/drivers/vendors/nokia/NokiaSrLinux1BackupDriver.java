/*
 * Completes the SR Linux backup for the bash-based family, entering enable mode before "info flat"
 * runs, because that family's enable command leads into the SR CLI.
 */
package net.dravevan.core.drivers.vendors.nokia;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

public final class NokiaSrLinux1BackupDriver extends AbstractNokiaSrLinuxBackupDriver {

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return NokiaSrLinux1Specification.getInstance();
    }

    @Override
    protected boolean requiresEnable() {
        return true;
    }

}
