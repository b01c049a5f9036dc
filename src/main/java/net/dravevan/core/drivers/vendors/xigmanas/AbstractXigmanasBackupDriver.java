/*
 * Shared backup behaviour for the two shell variants: the config file is read with `cat
 * /cf/conf/config.xml` after entering enable mode, the first line of the captured output is
 * dropped, and sensitive-data stripping is refused. The shown subclasses add only
 * `deviceSpecification()`.
 */
package net.dravevan.core.drivers.vendors.xigmanas;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class AbstractXigmanasBackupDriver extends AbstractConfigurableCliBackupDriver {
    private static final Logger log = LoggerFactory.getLogger(AbstractXigmanasBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Enable mode is required, so the session first switches using the specification's enable
        // command before running the `cat`.
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("cat /cf/conf/config.xml")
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
        // Always throws, so no stripped copy of this backup can be produced.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
