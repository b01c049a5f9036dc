/*
 * Backup driver for Cumulus Linux that builds the backup itself instead of running a single
 * command. The retrieval hook reads a fixed list of configuration files and directories, plus the
 * output of one command, through LinuxHelper and joins them in order. Enable mode is required and
 * formatting uses the defaults. The specification is the CumulusLinuxSpecification singleton, and
 * sensitive-data stripping always throws.
 */
package net.dravevan.core.drivers.vendors.cumulus;

import java.io.IOException;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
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
import org.slf4j.LoggerFactory;

public final class CumulusLinuxBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(CumulusLinuxBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CumulusLinuxSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // No command is set here because backupRetrievalHook collects the data. The multiplier of
        // 4 is passed on to the base configuration as given.
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .backupRetrievalMultiplier(4)
                .build();
    }

    /**
     * Of the parameters, only the output collector oc is used, and every LinuxHelper call goes
     * through it. An IOException, InterruptedException or DriverHookException from any read is not
     * caught, so the whole hook fails and no partial backup is returned.
     */
    @Override
    protected String backupRetrievalHook(
            DeviceCommandLine cli,
            ModeChangeServiceHelper mch,
            LearningPromptRegexBuilder prb,
            CliOutputCollector oc,
            BackupData backupData
    ) throws IOException, InterruptedException, DriverHookException {

        // Nothing is placed between the pieces here, so the order of the calls below is the order
        // of the sections in the backup.
        StringBuilder sb = new StringBuilder();

        // host name
        sb.append(LinuxHelper.getFileContents("/etc/hostname", oc));
        // message of the day
        sb.append(LinuxHelper.getFileContents("/etc/motd", oc));
        // switch network config
        sb.append(LinuxHelper.getFileContents("/etc/network/interfaces", oc));
        // Both the /etc/network/interfaces file and the interfaces.d directory are read, so their
        // contents appear one after the other.
        sb.append(LinuxHelper.getDirectoryContents("/etc/network/interfaces.d", oc));
        // port config
        sb.append(LinuxHelper.getFileContents("/etc/cumulus/ports.conf", oc));
        sb.append(LinuxHelper.getFileContents("/etc/cumulus/switchd.conf", oc));
        // quagga daemon config
        sb.append(LinuxHelper.getDirectoryContents("/etc/quagga", oc));
        // access control lists
        sb.append(LinuxHelper.getDirectoryContents("/etc/cumulus/acl", oc));
        // lldp config
        sb.append(LinuxHelper.getFileContents("/etc/lldpd.conf", oc));
        // The lldp and frr sections, like the quagga and acl ones, use the directory helper. The
        // only path read with the non-recursive helper is /etc/nvue.d, at the end.
        sb.append(LinuxHelper.getDirectoryContents("/etc/lldpd.d", oc));
        // network configs
        sb.append(LinuxHelper.getFileContents("/etc/resolv.conf", oc));
        sb.append(LinuxHelper.getFileContents("/etc/hosts", oc));
        sb.append(LinuxHelper.getFileContents("/etc/nsswitch.conf", oc));
        // ssh config
        sb.append(LinuxHelper.getFileContents("/etc/ssh/sshd_config", oc));
        // ldap config
        sb.append(LinuxHelper.getFileContents("/etc/ldap/ldap.conf", oc));
        // traffic.conf
        sb.append(LinuxHelper.getFileContents("/etc/cumulus/datapath/traffic.conf", oc));
        // cl-license
        sb.append(LinuxHelper.getCommandOutput("cl-license", oc));
        // frr daemon config
        sb.append(LinuxHelper.getDirectoryContents("/etc/frr", oc));
        // nvue config
        sb.append(LinuxHelper.getDirectoryContentsNonRecursive("/etc/nvue.d", oc));

        // Returns the pieces in the exact order they were appended.
        return sb.toString();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder().build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws, so any request to strip sensitive data from a Cumulus backup fails with
        // UnsupportedSensitiveDataStrippingException.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
