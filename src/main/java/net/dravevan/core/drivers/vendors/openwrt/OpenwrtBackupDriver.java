/*
 * Backs up an OpenWrt device by running sysupgrade -l, keeping only listed paths under /etc, and
 * joining the contents of each of those files into one string. The retrieval hook does the whole
 * job: it reads the listing through the collector, hands it to getBackupFileNames, then fetches
 * each path through LinuxHelper with that same collector. Backup and formatting settings stay at
 * builder defaults, and sensitive-data stripping always throws.
 */
package net.dravevan.core.drivers.vendors.openwrt;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CollectionResult;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.cli.util.LinuxHelper;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.service.ModeChangeServiceHelper;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;

@Slf4j
public final class OpenwrtBackupDriver extends AbstractConfigurableCliBackupDriver {

    //finds all strings with a path starting with /etc until eol
    private static final Pattern FIND_ALL_FILE_PATHS = Pattern.compile("(?m)^\\/etc.+$");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return OpenwrtSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder().build();
    }

    @Override
    protected String backupRetrievalHook(DeviceCommandLine cli,
                                         ModeChangeServiceHelper mch,
                                         LearningPromptRegexBuilder prb,
                                         CliOutputCollector oc,
                                         BackupData backupData) throws IOException, InterruptedException, DriverHookException {
        // Each line of this listing that starts with /etc names one file to fetch; every other
        // line is ignored.
        var backupFileNames = oc.getOutputOf("sysupgrade -l");
        var listOfBackupFileNames = getBackupFileNames(backupFileNames);

        var sb = new StringBuilder();
        // Contents are appended in listing order with no separator added between files, so an
        // empty listing yields an empty string.
        for (var backupFileName : listOfBackupFileNames) {
            sb.append(LinuxHelper.getFileContents(backupFileName, oc));
        }

        return sb.toString();

    }

    private Set<String> getBackupFileNames(final CollectionResult backupFileNames) {
        // With the multiline flag, ^ and $ anchor at each line, and .+ needs at least one
        // character, so a bare '/etc' line or an indented path is skipped; for example
        // '/etc/config/network\n/usr/bin/x\n/etc/passwd' yields /etc/config/network and
        // /etc/passwd.
        var matcher = FIND_ALL_FILE_PATHS.matcher(backupFileNames.getOutput());
        // LinkedHashSet drops a repeated path but keeps first-seen order, so each file is read
        // only once.
        var listOfBackupFiles = new LinkedHashSet<String>();
        while (matcher.find()) {
            listOfBackupFiles.add(matcher.group());
        }
        return listOfBackupFiles;
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder().build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
