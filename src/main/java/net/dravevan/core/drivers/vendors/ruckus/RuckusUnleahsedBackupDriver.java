/*
 * Runs the shared SmartOS backup steps for Ruckus Unleashed devices, supplying only the Unleashed
 * specification.
 */
package net.dravevan.core.drivers.vendors.ruckus;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

public final class RuckusUnleahsedBackupDriver extends AbstractRuckusSmartosBackupDriver {

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return RuckusUnleashedSpecification.getInstance();
    }
}
