/*
 * Backs up a Meinberg Linux device by reading the files of its startup configuration directory
 * rather than by sending a show command. backup learns the device prompt and gives it to a
 * mode-change controller to reach enable mode. It then builds an output collector around the same
 * prompt and the shared specification's paging and echo settings, and lets LinuxHelper gather the
 * directory contents. A failed mode switch and an IOException both end in a TextBackupResult
 * carrying a BackupError; collected text is returned without formatting.
 */
package net.dravevan.core.drivers.vendors.meinberg;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CliOutputCollectorImpl;
import net.dravevan.core.cli.mode.CliMode;
import net.dravevan.core.cli.mode.CliModeChangeController;
import net.dravevan.core.cli.mode.CliModeChangeCredentials;
import net.dravevan.core.cli.mode.results.CompoundCliModeChangeResult;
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

public final class MeinbergLinuxBackupDriver implements CliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(MeinbergLinuxBackupDriver.class);

    /**
     * Resolved once when the class loads; every method reads this same specification, so prompts,
     * commands and compatible types stay consistent.
     */
    private static final DeviceFamilySpecification DEVICE_SPECIFICATION = MeinbergLinuxSpecification.getInstance();


    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DEVICE_SPECIFICATION;
    }

    @Override
    public Set<DeviceType> getCompatibleDeviceTypes() {
        // The compatible types are exactly those of the shared specification; this driver adds
        // none of its own.
        return DEVICE_SPECIFICATION.getCompatibleDeviceTypes();
    }

    //always true
    @Override
    public boolean requiresEnableMode() {
        return true;
    }

    //always false
    @Override
    public boolean requiresConfigureMode() {
        return false;
    }

    /**
     * Performs backup of the device by collecting the contents of its startup configuration directory
     *
     * @param cli        cli instance containing the physical connection
     * @param backupData backup data for the device
     * @return backup result containing the directory contents, or the backup error
     * @throws InterruptedException
     */
    @Override
    public TextBackupResult backup(DeviceCommandLine cli, BackupData backupData) throws InterruptedException {
        StringBuilder backupBuilder = new StringBuilder();

        try {

            // The learned prompt is built first because both the mode-change controller and the
            // output collector take it. Building it can throw IOException, which the catch below
            // turns into a backup error.
            final LearningPromptRegexBuilder learningPrompt = createLearningPrompt(cli);
            log.debug("Got device base prompt on '{}'", backupData.getAddress());

            //create the controller
            final CliModeChangeController modeChangeController = createCliModeChangeController(cli, backupData, learningPrompt);

            //switch to enable prompt
            final CompoundCliModeChangeResult result = modeChangeController.switchToMode(CliMode.ENABLE_MODE);

            // Returns before any output is collected. The warning lists the enable commands the
            // specification offers, which shows what was tried.
            if (!result.isSuccessful()) {
                //fail backup in case we were unable to go to enable mode
                log.warn("Backup of '{}' failed - Meinberg driver is unable to switch device to '{}' with any commands of '{}'",
                        backupData.getAddress(), CliMode.ENABLE_MODE, DEVICE_SPECIFICATION.getEnableCommands());
                return new TextBackupResult(
                        BackupError.ENABLE_SWITCH_FAILED);
            }

            final CliProperties cliProperties = cli.getCliProperties();
            // Timeouts and the pagination limit come from the connection's CLI properties. Prompt
            // validation, paging, output termination and command echo handling come from the
            // specification. The single echo matcher factory is wrapped in a one-element set.
            final CliOutputCollector outputCollector = new CliOutputCollectorImpl(
                    cli,
                    cliProperties.getExpectTimeout(),
                    cliProperties.getMaxBackupTimeout(),
                    cliProperties.getPaginationSecurityLimit(),
                    DEVICE_SPECIFICATION.isDoPromptValidationInDataCollection(),
                    cliProperties.getPromptValidationTimeInDataCollection(),
                    learningPrompt,
                    DEVICE_SPECIFICATION.getPagination(),
                    DEVICE_SPECIFICATION.getOutputTermination(),
                    null,
                    Collections.singleton(DEVICE_SPECIFICATION.getCommandEchoMatcherFactory()),
                    DEVICE_SPECIFICATION.getDriverSpecCommandEchoFormattingHook()
            );

            // Collection runs only after enable mode succeeded, and the builder holds just this
            // one block of text.
            backupBuilder.append(LinuxHelper.getDirectoryContents("/flash/cfgdb/startup", outputCollector));

            return new TextBackupResult(backupBuilder.toString());

        } catch (IOException e) {

            log.warn("Unable to download backup from '{}' - '{}'!", backupData.getAddress(), e.getMessage());
            // The translator maps the exception, together with the connection's proxy type, to a
            // BackupError. Only IOException is handled here; InterruptedException and runtime
            // exceptions leave the method.
            final BackupError error = BackupExceptionTranslator.from(e, cli.getProxyType());
            return new TextBackupResult(error);
        }
    }

    /**
     * Builds the prompt matcher from the specification and the live connection; any IOException is
     * left to backup to handle.
     */
    private LearningPromptRegexBuilder createLearningPrompt(DeviceCommandLine cli) throws IOException {

        //create the initial learning prompt
        return LearningPromptRegexBuilder.builder()
                .driverSpec(DEVICE_SPECIFICATION)
                .deviceCli(cli)
                .build();
    }

    /**
     * Passes the login username and password plus the enable and configure passwords, although
     * this driver only ever switches to enable mode. Verbose logging is on so that a failed switch
     * is logged in detail.
     */
    private CliModeChangeController createCliModeChangeController(DeviceCommandLine cli, BackupData backupData, LearningPromptRegexBuilder learningPrompt) {
        //create the controller
        return CliModeChangeController.builder()
                .deviceCli(cli)
                .deviceAddress(backupData.getAddress())
                .deviceSpec(DEVICE_SPECIFICATION)
                .devicePrompts(learningPrompt)
                .verboseLoggingOnFailedModeChange(true)
                .credentials(CliModeChangeCredentials.getForDiscoveredDevice(
                        backupData.getCredentials().getUsername(),
                        backupData.getCredentials().getPassword(),
                        backupData.getEnablePassword(),
                        backupData.getConfigurePassword()))
                .build();
    }

    /**
     * Backup text needs no formatting for this driver
     *
     * @param rawBackup   unprocessed backup data
     * @param backupData  backup data for the device
     * @return raw backup data as-is
     */
    @Override
    public String formatBackup(String rawBackup, BackupData backupData) {
        return rawBackup;
    }

    /**
     * Sensitive data stripping is not supported by this driver
     *
     * @param rawBackup raw backup data
     * @return never returns normally
     * @throws UnsupportedSensitiveDataStrippingException always
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
