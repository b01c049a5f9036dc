/*
 * Backs up a Transition Networks switch by running show running-config with enable required. It
 * discards the output up to and including the Building configuration line. The specification is
 * the shared TransitionSpecification instance, and sensitive-data stripping is not supported.
 */
package net.dravevan.core.drivers.vendors.transition;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Transition Networks backup driver. Output up to and including the "Building configuration" line is stripped.
 */
public final class TransitionBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(TransitionBackupDriver.class);
    /**
     * The ^ is compiled with multiline on, so it matches at any line start; (?-m) then turns
     * multiline off for the rest, and matching stays case-insensitive. For example, "Building
     * configuration...\n" matches: there is no space before the dots, and the lazy dots widen one
     * at a time until a newline follows. A line with no dot right before its newline does not
     * match.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("(?im)^(?-m)\\h*Building configuration\\h?\\.+?\\n");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return TransitionSpecification.getInstance();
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
                .stripLeadInclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
