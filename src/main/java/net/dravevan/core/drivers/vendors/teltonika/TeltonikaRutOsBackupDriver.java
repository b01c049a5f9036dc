/*
 * Gathers a Teltonika RUTOS configuration backup by reading a fixed list of directories over the
 * device command line, not by running one show command. The base class calls the overridden hooks.
 * backupRetrievalHook joins the text that LinuxHelper returns for each directory through the
 * shared output collector. The device specification is the shared TeltonikaRutOsSpecification
 * singleton. Sensitive-data stripping is not offered: that call always throws.
 */
package net.dravevan.core.drivers.vendors.teltonika;

import java.io.IOException;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.cli.util.FileFilters;
import net.dravevan.core.drivers.cli.util.LinuxHelper;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.service.ModeChangeServiceHelper;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Teltonika RUTOS backup implementation, collecting the contents of configuration directories.
 */
public final class TeltonikaRutOsBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(TeltonikaRutOsBackupDriver.class);
    /**
     * Held once per class, so every call to deviceSpecification returns the same object that the
     * discovery driver gets from getInstance.
     */
    private static final DeviceFamilySpecification DEVICE_SPECIFICATION = TeltonikaRutOsSpecification.getInstance();

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DEVICE_SPECIFICATION;
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // No command or enable requirement is set here; the backup text is produced by
        // backupRetrievalHook below.
        return BackupConfiguration.builder().build();
    }

    @Override
    protected String backupRetrievalHook(DeviceCommandLine cli, ModeChangeServiceHelper mch, LearningPromptRegexBuilder prb, CliOutputCollector oc, BackupData backupData) throws IOException, InterruptedException, DriverHookException {

        // Only oc is used; the command line, mode helper, prompt builder and backup data are
        // accepted by the override but never read. Results are appended in the listed order with
        // no separator added between directories. If any helper call throws, the exception
        // propagates and nothing is returned.
        StringBuilder stringBuilder = new StringBuilder();

        // The top-level /etc listing is passed a filter that FileFilters.excludeEndsWith builds
        // from the suffixes .crt and .seed.
        stringBuilder.append(LinuxHelper.getDirectoryContentsNonRecursive("/etc/", oc, FileFilters.excludeEndsWith(".crt", ".seed")));
        stringBuilder.append(LinuxHelper.getDirectoryContentsNonRecursive("/etc/certificates/status/", oc));
        stringBuilder.append(LinuxHelper.getDirectoryContentsNonRecursive("/etc/chilli/uamdomains/", oc));
        stringBuilder.append(LinuxHelper.getDirectoryContentsNonRecursive("/etc/config/", oc, FileFilters.excludeEndsWith("ip_blockd")));
        stringBuilder.append(LinuxHelper.getDirectoryContentsNonRecursive("/etc/crontabs/", oc));
        stringBuilder.append(LinuxHelper.getDirectoryContentsNonRecursive("/etc/hostapd/", oc));
        stringBuilder.append(LinuxHelper.getDirectoryContentsNonRecursive("/etc/opkg/keys/", oc));
        stringBuilder.append(LinuxHelper.getDirectoryContentsNonRecursive("/etc/ppp/", oc));
        stringBuilder.append(LinuxHelper.getDirectoryContentsNonRecursive("/etc/privoxy/", oc));
        stringBuilder.append(LinuxHelper.getDirectoryContentsNonRecursive("/etc/profile.d/", oc));
        stringBuilder.append(LinuxHelper.getDirectoryContentsNonRecursive("/etc/profiles/", oc, FileFilters.excludeEndsWith(".tar.gz")));
        stringBuilder.append(LinuxHelper.getDirectoryContentsNonRecursive("/etc/strongswan.d/", oc));
        // The charon subdirectory gets its own call because each call covers one directory.
        stringBuilder.append(LinuxHelper.getDirectoryContentsNonRecursive("/etc/strongswan.d/charon/", oc));

        return stringBuilder.toString();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder().build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Every call throws, whatever rawBackup holds, including null.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
