/*
 * Backs up a Turris router by reading every file under /etc/config, instead of using the
 * configurable command-based backup flow. backup builds a prompt regex builder from the shared
 * specification and the live CLI. It wires that into an output collector configured from the
 * connection's CLI properties and the specification, then lets LinuxHelper gather the directory
 * contents. I/O failures come back as an error result rather than an exception. Enable and
 * configure modes are never requested, the raw text is stored unformatted, and sensitive-data
 * stripping is unsupported.
 */
package net.dravevan.core.drivers.vendors.turris;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CliOutputCollectorImpl;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.CliBackupDriver;
import net.dravevan.core.drivers.cli.TextBackupResult;
import net.dravevan.core.drivers.cli.util.LinuxHelper;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.BackupExceptionTranslator;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.operation.backup.BackupError;
import software.pritanor.core_api.shared.DeviceType;

public final class TurrisLinuxBackupDriver implements CliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(TurrisLinuxBackupDriver.class);
    /**
     * Fetched once at class load; every method of this driver reads this same specification.
     */
    private static final DeviceFamilySpecification DEVICE_SPECIFICATION = TurrisLinuxSpecification.getInstance();

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DEVICE_SPECIFICATION;
    }

    @Override
    public Set<DeviceType> getCompatibleDeviceTypes() {
        // Delegates to the specification so the compatible device types are defined in one place.
        return DEVICE_SPECIFICATION.getCompatibleDeviceTypes();
    }

    @Override
    public boolean requiresEnableMode() {
        // Both mode checks answer false, so the backup runs in the shell the login session starts
        // in.
        return false;
    }

    @Override
    public boolean requiresConfigureMode() {
        return false;
    }

    @Override
    public TextBackupResult backup(DeviceCommandLine cli, BackupData backupData) throws InterruptedException {
        try {
            // Built from the Turris specification and this CLI, then handed to the output
            // collector below.
            LearningPromptRegexBuilder lprb = LearningPromptRegexBuilder.builder()
                    .driverSpec(DEVICE_SPECIFICATION)
                    .deviceCli(cli)
                    .build();

            log.debug("Got device prompt on '{}'", backupData.getAddress());

            CliProperties cliProperties = cli.getCliProperties();
            // Timeouts and the pagination safety limit come from the connection's CLI properties.
            // Prompt validation, pagination, output termination and command-echo handling come
            // from the specification. One argument is passed as null, and the single echo matcher
            // factory is wrapped in a one-element set.
            CliOutputCollector outputCollector = new CliOutputCollectorImpl(cli,
                    cliProperties.getExpectTimeout(),
                    cliProperties.getMaxBackupTimeout(),
                    cliProperties.getPaginationSecurityLimit(),
                    DEVICE_SPECIFICATION.isDoPromptValidationInDataCollection(),
                    cliProperties.getPromptValidationTimeInDataCollection(),
                    lprb,
                    DEVICE_SPECIFICATION.getPagination(),
                    DEVICE_SPECIFICATION.getOutputTermination(),
                    null,
                    Collections.singleton(DEVICE_SPECIFICATION.getCommandEchoMatcherFactory()),
                    DEVICE_SPECIFICATION.getDriverSpecCommandEchoFormattingHook());

            // The concatenated contents of the files under /etc/config become the whole backup
            // text.
            String backup = LinuxHelper.getDirectoryContents("/etc/config", outputCollector);

            return new TextBackupResult(backup);
        } catch (IOException e) {
            log.warn("Unable to download backup from '{}' - '{}'!", backupData.getAddress(), e.getMessage());
            // The exception and the connection's proxy type are translated into a BackupError, so
            // the caller receives a failed TextBackupResult instead of an exception.
            BackupError error = BackupExceptionTranslator.from(e, cli.getProxyType());
            return new TextBackupResult(error);
        }
    }

    @Override
    public String formatBackup(String rawBackup, BackupData backupData) {
        // The raw backup is returned unchanged; no line stripping or other formatting is applied.
        return rawBackup;
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws, so sensitive-data stripping must not be relied on for this family.
        throw new UnsupportedSensitiveDataStrippingException();
    }

}
