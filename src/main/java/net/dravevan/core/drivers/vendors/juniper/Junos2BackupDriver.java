/*
 * Junos backup driver whose only addition to the shared Junos backup logic is pointing at
 * Junos2Specification.
 */
package net.dravevan.core.drivers.vendors.juniper;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

public final class Junos2BackupDriver extends AbstractJunosBackupDriver {
    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return Junos2Specification.getInstance();
    }
}
