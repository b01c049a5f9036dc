/*
 * Supplies the VyOS backup settings to the inherited configurable CLI backup driver: the family
 * spec, a single retrieval command with no failover, and first-line stripping. The spec is fetched
 * once into a static field. Because VyosSpecification.getInstance returns its one static instance,
 * this is the same object the VyOS discovery driver gets on each call.
 */
package net.dravevan.core.drivers.vendors.vyos;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VyosBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(VyosBackupDriver.class);
    /**
     * Initialising this field initialises VyosSpecification when this class loads, so the spec is
     * already built before any driver method runs.
     */
    private static final DeviceFamilySpecification DEVICE_SPECIFICATION = VyosSpecification.getInstance();

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DEVICE_SPECIFICATION;
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                                  .command("show configuration commands")
                                  .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                                      .stripFirstLine(true)
                                      .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws regardless of input; callers must handle the exception rather than expect
        // a cleaned backup.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
