/*
 * Backs up a Siklu EtherHaul on its Linux-based variant. It runs "cli_cnf_show | more" through the
 * configurable base driver and passes STRIP_PATTERN to stripLeadExclusive to trim leading output.
 * The device family comes from SikluLinuxEtherhaulSpecification, which the Linux discovery driver
 * also uses. Stripping sensitive data always throws.
 */
package net.dravevan.core.drivers.vendors.siklu;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class SikluLinuxEtherhaulBackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * A literal "#" with no regex metacharacters; it marks the point that stripLeadExclusive trims
     * up to.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("#");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return SikluLinuxEtherhaulSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("cli_cnf_show | more")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // No stripFirstLine is set here, unlike the other Siklu backup drivers; only the
        // pattern-based lead strip is used.
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    /**
     * Sensitive data stripping is not supported.
     *
     * @param rawBackup input backup instance in a single {@link String},
     *                  line separators must be "\n" (single line-feed character)
     * @return ignored
     * @throws UnsupportedSensitiveDataStrippingException always
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Throws for every input, null included, and never returns a value.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
