/*
 * Backs up an Exablaze Fusion device by running one command that dumps the running configuration,
 * then removing the echoed command line from the captured text. The configurable CLI backup base
 * class drives the session; this class only supplies the logger, the shared device specification,
 * the command to run and the find-and-replace rule applied when formatting. Stripping of sensitive
 * data is refused outright.
 */
package net.dravevan.core.drivers.vendors.exablaze;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.CliPagingSuffix;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class ExablazeFusionBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final String BACKUP_COMMAND = "show running-config";

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ExablazeFusionSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command(BACKUP_COMMAND)
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // The (?m) flag lets ^ match at any line start, so the echoed command is found wherever it
        // sits in the output, after optional leading horizontal whitespace.
        String commandRegex = "(?m)^\\h*show running-config";
        CliPagingSuffix cliPagingSuffix = this.deviceSpecification().getOutputPagingSuffix();

        // With a paging suffix the pattern also takes an optional space and then the suffix's
        // string form, quoted literally by \Q...\E so its regex metacharacters match as plain
        // text; without one, only the bare command line is matched.
        if (cliPagingSuffix != null) {
            commandRegex += " ?(?:\\Q" + cliPagingSuffix + "\\E)?";
        }
        // Ending on the newline removes the whole echo line, so "  show running-config\n"
        // disappears completely and the configuration starts on what was the next line.
        commandRegex += "\\h*\\n";

        return FormattingConfiguration.builder()
                .findAndReplace(Pattern.compile(commandRegex), "")
                .build();
    }

    /**
     * Sensitive data stripping is not implemented for this driver.
     * <p>
     * Overrides the default implementation to disable data stripping.
     *
     * @param rawBackup raw data
     * @return -unused-
     * @throws UnsupportedSensitiveDataStrippingException Always.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }

    public static String getBACKUP_COMMAND() {
        return BACKUP_COMMAND;
    }
}
