/*
 * Backs up a NetScaler-family device by reading a fixed list of configuration and script files
 * through LinuxHelper and joining their contents into one string. The driver framework calls the
 * overridden hooks. backupConfiguration asks for enable mode, backupRetrievalHook produces the raw
 * text, formattingConfiguration supplies default formatting, and stripSensitiveData refuses to
 * sanitise. The specification comes from NetscalerSpecification, as in NetscalerDiscoveryDriver.
 */
package net.dravevan.core.drivers.vendors.citrix;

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

public final class NetscalerBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(NetscalerBackupDriver.class);

    /**
     * Resolved once at class initialisation from the NetscalerSpecification singleton, so every
     * instance of this driver returns the same specification object.
     */
    private static final DeviceFamilySpecification DEVICE_SPECIFICATION = NetscalerSpecification.getInstance();

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DEVICE_SPECIFICATION;
    }

    /**
     * Only requiresEnable(true) is set. No command is given here, and the backup text is assembled
     * in backupRetrievalHook instead.
     */
    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder().requiresEnable(true).build();
    }

    /**
     * Reads each listed file with LinuxHelper.getFileContents, passing the output collector oc,
     * and appends the results in call order. Nothing is inserted between files, so any separation
     * between them must come from what getFileContents returns. If any read throws, the exception
     * leaves this method and the remaining files are not read.
     */
    @Override
    protected String backupRetrievalHook(DeviceCommandLine cli,
                                         ModeChangeServiceHelper mch,
                                         LearningPromptRegexBuilder prb,
                                         CliOutputCollector oc,
                                         BackupData backupData) throws IOException, InterruptedException, DriverHookException {
        StringBuilder sb = new StringBuilder();

        // The order of these calls fixes the order of sections in the backup text, so reordering
        // them changes the stored output and any comparison with earlier backups.
        sb.append(LinuxHelper.getFileContents("/nsconfig/ns.conf", oc));
        sb.append(LinuxHelper.getFileContents("/nsconfig/ZebOS.conf", oc));
        sb.append(LinuxHelper.getFileContents("/nsconfig/rc.netscaler", oc));
        sb.append(LinuxHelper.getFileContents("/nsconfig/snmpd.conf", oc));
        sb.append(LinuxHelper.getFileContents("/nsconfig/nsbefore.sh", oc));
        sb.append(LinuxHelper.getFileContents("/nsconfig/nsafter.sh", oc));
        sb.append(LinuxHelper.getFileContents("/nsconfig/inetd.conf", oc));
        sb.append(LinuxHelper.getFileContents("/nsconfig/ntp.conf", oc));
        sb.append(LinuxHelper.getFileContents("/nsconfig/syslog.conf", oc));
        sb.append(LinuxHelper.getFileContents("/nsconfig/newsyslog.conf", oc));
        sb.append(LinuxHelper.getFileContents("/nsconfig/crontab", oc));
        sb.append(LinuxHelper.getFileContents("/nsconfig/host.conf", oc));
        sb.append(LinuxHelper.getFileContents("/nsconfig/hosts", oc));
        sb.append(LinuxHelper.getFileContents("/nsconfig/ttys", oc));
        sb.append(LinuxHelper.getFileContents("/nsconfig/sshd_config", oc));
        sb.append(LinuxHelper.getFileContents("/nsconfig/httpd.conf", oc));
        sb.append(LinuxHelper.getFileContents("/nsconfig/monitrc", oc));
        sb.append(LinuxHelper.getFileContents("/nsconfig/rc.conf", oc));
        sb.append(LinuxHelper.getFileContents("/nsconfig/ssh_config", oc));
        sb.append(LinuxHelper.getFileContents("/nsconfig/issue", oc));
        sb.append(LinuxHelper.getFileContents("/nsconfig/issue.net", oc));
        sb.append(LinuxHelper.getFileContents("/netscaler/custom.html", oc));
        sb.append(LinuxHelper.getFileContents("/netscaler/vsr.htm", oc));

        return sb.toString();
    }

    /**
     * A builder with no options set, so the framework's default formatting applies.
     */
    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder().build();
    }

    /**
     * Throws UnsupportedSensitiveDataStrippingException for every input, including null, so no
     * sanitised copy can be produced for this device family.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }

}
