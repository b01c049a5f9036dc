package net.dravevan.core.drivers.vendors.ribbon;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

/**
 * Implementation of the {@link net.dravevan.core.drivers.BackupDriver} for retrieving a backup for an Ribbon Apollo
 * device family using a configurable CLI driver.
 * <p>
 * Backup can be retrieved by executing the {@code show configuration} command.
 */
@Slf4j
public final class RibbonApolloBackupDriver extends AbstractConfigurableCliBackupDriver {

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return RibbonApolloSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Only the command is set; every other option keeps the builder default.
        return BackupConfiguration.builder()
                .command("show configuration")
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
        // Stripping is not supported for this family, so every call throws regardless of input.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
