/*
 * Backs up Sophos UTM by running a shell pipeline instead of a configured command. The pipeline
 * takes the output of backup.plx -p, wraps it with fold at wrapLimit columns and pipes it through
 * less -EQ. The configuration leaves the command empty, and backupRetrievalHook supplies the text.
 * Formatting then trims the lead up to the first "{". The wrap width is fixed per instance when it
 * is constructed.
 */
package net.dravevan.core.drivers.vendors.sophos;

import java.io.IOException;
import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.service.ModeChangeServiceHelper;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SophosUtmBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(SophosUtmBackupDriver.class);
    /**
     * Inserted verbatim into "fold -w". For example, 120 yields "fold -w 120", which splits lines
     * longer than 120 columns.
     */
    private final int wrapLimit;
    /**
     * The brace is escaped because "{" is a regex metacharacter.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("\\{");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return SophosUtmSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // No command or enable requirement is set, because backupRetrievalHook produces the output
        // itself.
        return BackupConfiguration.builder().build();
    }

    @Override
    protected String backupRetrievalHook(DeviceCommandLine cli, ModeChangeServiceHelper mch, LearningPromptRegexBuilder prb, CliOutputCollector oc, BackupData backupData) throws IOException, InterruptedException, DriverHookException {

        // less -E exits at end of input and -Q suppresses the bell. The collected output is
        // returned unchanged for formatting.
        return oc.getOutputOf("backup.plx -p | fold -w " + wrapLimit + " | less -EQ").getOutput();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // The start of the output is trimmed relative to the first "{".
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Every call throws, so no sanitised UTM backup is produced.
        throw new UnsupportedSensitiveDataStrippingException();
    }

    /**
     * The value is passed on to fold as given; nothing checks it here.
     */
    public SophosUtmBackupDriver(final int wrapLimit) {

        this.wrapLimit = wrapLimit;
    }
}
