/*
 * Configures the shared CLI backup base class for the plain switch family. It asks for "show
 * running-config page", registers "show running-config" as the failover for that command, needs
 * enable mode, and strips the leading "Current configuration" header line. An inspect hook, called
 * by the base class with the executed output, turns the device's "configuration not possible"
 * reply into a DeviceInteractionException. Sensitive data stripping is refused.
 */
package net.dravevan.core.drivers.vendors.zyxel;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.DeviceInteractionException;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ZyxelSwitchBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(ZyxelSwitchBackupDriver.class);

    private static final String BACKUP_COMMAND = "show running-config page";

    private static final String FAILOVER_COMMAND = "show running-config";

    /**
     * Unanchored and case-insensitive, and .+ does not cross newlines, so all three words must sit
     * on one line. For example, "Showing configuration not possible now" matches as "Show", "ing
     * ", "configuration", " ", "not possible".
     */
    private static final Pattern INSPECT_HOOK_PATTERN = Pattern.compile("(?i)show.+configuration.+not possible");

    /**
     * Matches from "Current configuration" to the end of that line. It is handed to
     * stripLeadInclusive below.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("Current configuration.+");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ZyxelSwitchSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command(BACKUP_COMMAND)
                .failoverCommand(BACKUP_COMMAND, FAILOVER_COMMAND)
                .requiresEnable(true)
                .build();
    }

    @Override
    protected void backupInspectHook(String executed) throws IOException {
        // find() rather than matches(), so the phrase can appear anywhere in the output, not only
        // as the whole of it.
        Matcher showFailed = INSPECT_HOOK_PATTERN.matcher(executed);

        if (showFailed.find()) {
            // DeviceInteractionException is an IOException subtype, since
            // BackupExceptionTranslator tests an IOException against it. Under a proxy, that
            // translator reports it as INTERACTION_ERROR.
            throw new DeviceInteractionException("Device responded with 'Showing configuration not possible now' - failing backup");
        }
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripLeadInclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawOutput) throws UnsupportedSensitiveDataStrippingException {
        // Always throws, whatever rawOutput holds.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
