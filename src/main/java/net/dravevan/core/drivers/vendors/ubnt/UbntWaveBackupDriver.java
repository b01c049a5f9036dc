/*
 * Backs up Wave devices by running one fixed shell command over the CLI. The inherited
 * configurable backup flow runs the command and applies the formatting settings given here. Both
 * this driver and the matching discovery driver use UbntWaveSpecification. Sensitive-data
 * stripping always throws.
 */
package net.dravevan.core.drivers.vendors.ubnt;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UbntWaveBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(UbntWaveBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return UbntWaveSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // jq's -M flag turns off coloured output, so no terminal colour codes reach the stored
        // backup. The "." filter pretty-prints the whole configuration JSON.
        return BackupConfiguration.builder()
                .command("jq -M . /etc/config.json")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Only the first line of the collected output is dropped; all other formatting is left at
        // its default.
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    /**
     * Callers get an exception here, never an unchanged backup.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // sensitive data stripping is not supported by this driver
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
