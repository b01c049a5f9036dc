/*
 * Backs up a Cambium ePMP device by running "config show dump". The raw output is inspected in a
 * hook that throws DeviceInteractionException when a failed-lock line appears. Formatting then
 * drops the first line, removes lock-wait lines and removes rm errors about /tmp paths.
 * Sensitive-data stripping is unavailable.
 */
package net.dravevan.core.drivers.vendors.cambium;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.DeviceInteractionException;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class CambiumEpmpBackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * Matches lock-wait notices such as "Trying to get a lock" or "Try to lock", with the rest of
     * the line.
     */
    private static final Pattern TRYING_LOCK_REGEX = Pattern.compile("[Tt]ry(?:ing)? to(?: get)?(?: a)? lock.*");
    /**
     * Matches "Can't", "Cant", "Can not" and "can not" before an optional "get a", then "lock" and
     * the rest of the line. The ".?" accepts any one character or none between "Can" and "t".
     */
    private static final Pattern FAILED_LOCK_REGEX = Pattern.compile("(?:[Cc]an.?t|[Cc]an not)(?: get)?(?: a)? lock.*");
    /**
     * Matches rm errors about paths under /tmp. The single "." before the path accepts one
     * character, such as a quote.
     */
    private static final Pattern RM_FAILED_REGEX = Pattern.compile("rm: (?:can ?not|can't|failed to) remove .\\/tmp\\/.+");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CambiumEpmpSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("config show dump")
                .build();
    }

    @Override
    protected void backupInspectHook(String output) throws IOException {
        // A lock-wait notice alone is not an error, because formatting strips it. The backup is
        // rejected whenever a failed-lock line appears.
        final Matcher failedLock = FAILED_LOCK_REGEX.matcher(output);

        // One match anywhere in the output rejects the whole backup.
        if(failedLock.find()) {
            throw new DeviceInteractionException("Device responded with 'Failed to get lock', probably under heavy load");
        }
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .findAndReplace(Pattern.compile(TRYING_LOCK_REGEX.pattern() + "\\n"), "")
                .findAndReplace(Pattern.compile(RM_FAILED_REGEX.pattern() + "\\n?"), "")
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Every call throws UnsupportedSensitiveDataStrippingException.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
