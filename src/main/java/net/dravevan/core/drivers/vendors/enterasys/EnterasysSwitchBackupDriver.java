/*
 * Concrete Enterasys backup driver that plugs the Lombok-generated logger and the shared Enterasys
 * specification singleton into the abstract backup driver, which supplies the command, formatting
 * and stripping behaviour.
 */
package net.dravevan.core.drivers.vendors.enterasys;

import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class EnterasysSwitchBackupDriver extends AbstractEnterasysSwitchBackupDriver {

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return EnterasysSwitchSpecification.getInstance();
    }
}
