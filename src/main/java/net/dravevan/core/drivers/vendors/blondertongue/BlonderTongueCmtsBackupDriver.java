/*
 * Describes how the inherited CLI backup driver backs up devices of the family given by
 * BlonderTongueCmtsSpecification. It enters enable mode, runs show running-config and trims the
 * output's lead at a "!" marker. Asking it for a sanitized copy always fails.
 */
package net.dravevan.core.drivers.vendors.blondertongue;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BlonderTongueCmtsBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(BlonderTongueCmtsBackupDriver.class);

    /**
     * A lone "!" with no anchors, so it matches the first "!" anywhere in the output. It goes to
     * the exclusive lead-strip option, not the inclusive one the EdgeIron driver uses.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return BlonderTongueCmtsSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Enable mode is requested first, then the output of show running-config is taken as the
        // backup.
        return BackupConfiguration
                .builder()
                .requiresEnable(true)
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration
                .builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws, so any caller asking this driver for a sanitized backup must handle the
        // exception; it never gets text back.
        throw new UnsupportedSensitiveDataStrippingException();
    }

}
