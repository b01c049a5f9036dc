/*
 * Runs the shared SmartOS backup flow of its base class and only binds it to the ZoneDirector
 * specification.
 */
package net.dravevan.core.drivers.vendors.ruckus;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

public final class RuckusZonedirectorBackupDriver extends AbstractRuckusSmartosBackupDriver {

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return RuckusZonedirectorSpecification.getInstance();
    }
}
