/*
 * Describes how configuration backups are taken from the device family given by
 * IronwareIcxMlxeSpecification. The backup runs "show running-config" after entering enable mode.
 * Formatting is given a literal "!" pattern for stripLeadExclusive. Sensitive-data stripping is
 * refused with an exception.
 */
package net.dravevan.core.drivers.vendors.brocade;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Brocade FastIron (FastIron Edge X, FastIron LS, MLXe, FastIron CX, FastIron SX, FastIron GS, FastIron WS, FastIron FLS, FWS, FWSX, FESX, FSX, FGS, FLS, etc.)
public final class IronwareIcxMlxeBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(IronwareIcxMlxeBackupDriver.class);

    /**
     * Compiled once and shared by every formatting configuration this driver builds; it is a
     * single exclamation mark with no anchors, so on its own it matches any "!" character.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return IronwareIcxMlxeSpecification.getInstance();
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
        return FormattingConfiguration.builder().stripLeadExclusive(STRIP_PATTERN).build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Every call throws, whatever the backup text, null included, so callers must handle
        // UnsupportedSensitiveDataStrippingException.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
