/*
 * Backs up a Mellanox MLNX-OS switch by describing the job as data that the base driver reads. It
 * supplies the device family from MlnxosSpecification, the command to run in enable mode, and a
 * pattern used when formatting the output. Sensitive-data stripping is not offered, because the
 * override throws on every call.
 */
package net.dravevan.core.drivers.vendors.mellanox;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class MlnxosBackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * Compiled once and shared by every call to formattingConfiguration(), which passes it on as a
     * literal "#".
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("#");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return MlnxosSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Thrown whatever rawBackup holds, so callers never receive a stripped copy for this
        // family and must handle the exception instead.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
