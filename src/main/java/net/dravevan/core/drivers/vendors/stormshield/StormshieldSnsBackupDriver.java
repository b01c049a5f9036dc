/*
 * Supplies the Stormshield SNS settings that the shared configurable CLI backup driver runs with.
 * These are a shell command that dumps every configuration file, a formatting rule that drops the
 * first output line, and the family specification that this driver shares with the discovery
 * driver.
 */
package net.dravevan.core.drivers.vendors.stormshield;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StormshieldSnsBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(StormshieldSnsBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return StormshieldSnsSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // find runs sh -c once per regular file and passes the path as $0, which is why the header
        // echoes $0. Each file's content is piped through more, so the --More-- pagination set in
        // StormshieldSnsSpecification applies to this output.
        return BackupConfiguration.builder()
                // prints every config file, each preceded by a "#### <path> ####" header line
                .command("find /usr/Firewall/ConfigFiles/ -type f -exec sh -c 'echo \"#### $0 ####\"; cat \"$0\" | more' {} \\;")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // No stripping exists for this family: every call throws, so callers must handle
        // UnsupportedSensitiveDataStrippingException rather than expect a cleaned backup.
        throw new UnsupportedSensitiveDataStrippingException();
    }

}
