package net.dravevan.core.drivers.cli;

import java.io.IOException;

import lombok.NonNull;

import net.sf.expectit.ExpectIOException;
import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CollectionResult;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.service.BackupExceptionTranslator;
import net.dravevan.core.service.ModeChangeServiceHelper;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.apache.commons.lang3.StringUtils;

import software.pritanor.core_api.operation.backup.BackupError;

/**
 * Template for the whole backup flow: login hook, prompt learning, prompt hook, mode change,
 * collector creation, pre-backup hook, configured commands, retrieval hook, then inspection.
 * Failures become a TextBackupResult with an error instead of being thrown. InterruptedException
 * is the exception.
 */
public abstract class AbstractConfigurableCliBackupDriver extends AbstractCommonCliBackupDriver {
    protected BackupConfiguration backupConfiguration;
    protected FormattingConfiguration formattingConfiguration;

    /**
     * The superclass constructor has already set log and deviceSpecification. Both abstract calls
     * run before subclass fields are initialized.
     */
    protected AbstractConfigurableCliBackupDriver() {
        this.backupConfiguration = backupConfiguration();
        this.formattingConfiguration = formattingConfiguration();
    }

    protected abstract BackupConfiguration backupConfiguration();

    protected abstract FormattingConfiguration formattingConfiguration();

    @Override
    public boolean requiresEnableMode() {
        return this.backupConfiguration.isRequiresEnable();
    }

    @Override
    public boolean requiresConfigureMode() {
        return this.backupConfiguration.isRequiresConfigure();
    }

    @Override
    public TextBackupResult backup(DeviceCommandLine cli, BackupData backupData) throws InterruptedException {
        final String address = backupData.getAddress();
        final CliProperties cliProperties = cli.getCliProperties();

        try {
            // Runs before the prompt is learned. Any output it leaves behind can affect prompt
            // detection.
            postLoginHook(cli, backupData);

            final LearningPromptRegexBuilder lprb = LearningPromptRegexBuilder.builder()
                    .driverSpec(deviceSpecification)
                    .deviceCli(cli)
                    .build();
            final String prompt = lprb.getFullPromptRegex();

            this.log.debug("Got device prompt on '{}'", address);

            postPromptHook(cli, prompt, backupData);

            ModeChangeServiceHelper modeChangeHelper = new ModeChangeServiceHelper(cli, backupData, lprb, deviceSpecification, true);
            // A failed enable or configure transition ends the backup with the matching error. It
            // never reaches command execution.
            ModeChangeServiceHelper.ModeChangeMessage serviceHelperResult = modeChangeHelper.changeMode(this.requiresEnableMode(), this.requiresConfigureMode());

            if (serviceHelperResult != ModeChangeServiceHelper.ModeChangeMessage.SUCCESSFUL) {
                return new TextBackupResult(serviceHelperResult.getAsBackupError());
            }

            // Created only after the mode change, so paging detection and the prompt regex apply
            // to the mode the commands run in.
            final CliOutputCollector oc = this.createOutputCollector(cli, lprb, backupConfiguration.getBackupRetrievalMultiplier());
            preBackupHook(cli, oc, prompt, backupData);

            String backup = this.doBackup(backupData, oc, cliProperties);
            final StringBuilder sb = new StringBuilder();
            // This hook sees only the configured commands' output. Output from the retrieval hook
            // is appended afterwards and bypasses it.
            sb.append(preBackupRetrievalFormattingHook(backup));

            String hookOutput = this.backupRetrievalHook(cli, modeChangeHelper, lprb, oc, backupData);
            // Blank hook output, including the default "", adds nothing. Non-blank output gets the
            // same width-based formatting and line-ending normalization as command output.
            if (StringUtils.isNotBlank(hookOutput)) {
                hookOutput = this.deviceSpecification
                        .driverSpecRawOutputFormattingHook(hookOutput, cliProperties.getCliTerminalWidth());
                sb.append(CliOutputFormatter.normalizeLineEndings(hookOutput));
            }

            // Receives the combined text. An IOException thrown here discards the backup and is
            // translated into an error result below.
            this.backupInspectHook(sb.toString());

            return new TextBackupResult(sb.toString());
        } catch (DriverHookException e) {
            this.log.warn("Backup download from '{}' failed, interaction error '{}'!", address, e.getMessage());
            return new TextBackupResult(BackupError.INTERACTION_ERROR);
        } catch (PermissionDeniedException e) {
            this.log.warn("Unable to download backup from '{}' - '{}'!", address, e.getMessage());
            return new TextBackupResult(BackupError.COMMAND_PERMISSION_DENIED);
        } catch (UnsupportedCommandException e) { // could happen if failover command fails too
            this.log.warn("Unable to download backup from '{}' - '{}'!", address, e.getMessage());
            return new TextBackupResult(BackupError.COMMAND_NOT_SUPPORTED_BY_DEVICE);
        } catch (IOException e) {
            if (e instanceof ExpectIOException) {
                this.log.warn("Output recognition timeout reached while trying to talk to '{}'!", address);

                // The buffer length is logged at debug level. Contents are logged only at trace
                // level, and cut to the last 50 characters: a 120-character buffer logs characters
                // 70 to 119.
                if (log.isDebugEnabled()) {
                    final ExpectIOException ex = (ExpectIOException) e;
                    final String expectBuffer = ex.getInputBuffer();
                    log.debug("Length of data in device connection buffer - '{}'", expectBuffer.length());
                    final int bufferOutputLimit = 50;
                    if (expectBuffer.length() > bufferOutputLimit) {
                        log.trace("Device connection buffer contents (last '{}' characters) - '{}'",
                                bufferOutputLimit,
                                expectBuffer.substring(expectBuffer.length() - bufferOutputLimit));
                    } else {
                        log.trace("Device connection buffer contents - '{}'", expectBuffer);
                    }
                }
            }
            this.log.warn("Unable to download backup from '{}' - '{}'!", address, e.getMessage());

            // The reported error depends on the proxy type of the connection as well as on the
            // exception.
            final BackupError error = BackupExceptionTranslator.from(e, cli.getProxyType());
            return new TextBackupResult(error);
        }
    }

    @NonNull
    private String doBackup(@NonNull BackupData backupData,
                            @NonNull CliOutputCollector oc,
                            @NonNull CliProperties cliProperties) throws IOException, InterruptedException {
        final String address = backupData.getAddress();

        final StringBuilder sb = new StringBuilder();
        for (String command : backupConfiguration.getCommands()) {
            // Retries the current command until it succeeds or fails with no failover entry.
            // Because command is reassigned, failovers chain. The loop ends only when a command in
            // the chain has no entry.
            while (true) {
                String commandWithSuffix = command;
                // The paging suffix is added to every attempt, including failover commands.
                if (this.deviceSpecification.getOutputPagingSuffix() != null) {
                    commandWithSuffix = command + this.deviceSpecification.getOutputPagingSuffix();
                }

                CollectionResult backupCommandResult;
                try {
                    backupCommandResult = oc.getOutputOf(commandWithSuffix);
                } catch (UnsupportedCommandException | PermissionDeniedException e) {
                    // Looked up by the command that just failed, which after a failover is the
                    // failover command itself.
                    final String failoverCommand = backupConfiguration.getFailoverCommands().get(command);
                    if (failoverCommand != null) {
                        this.log.debug("Command '{}' failed to execute, using failover command '{}' on '{}'",
                                command,
                                failoverCommand,
                                address
                        );
                        command = failoverCommand;

                        continue;
                    }

                    throw e;
                }

                String output = backupCommandResult.getOutput();

                // Blank output is dropped entirely rather than appended as an empty section.
                if (StringUtils.isNotBlank(output)) {
                    output = this.deviceSpecification
                            .driverSpecRawOutputFormattingHook(output, cliProperties.getCliTerminalWidth());
                    sb.append(CliOutputFormatter.normalizeLineEndings(output));
                }

                break;
            }
        }

        return sb.toString();
    }

    /**
     * Formats the device backup.
     *
     * @param rawBackup  the output of the device when executing the backup retrieval commands
     * @param backupData information about the backup
     *
     * @return formatted backup
     */
    @Override
    public String formatBackup(String rawBackup, BackupData backupData) {
        this.log.debug("Formatting backup");
        String backup = rawBackup;

        // Order is fixed: driver pre-processing, then the declarative formatting configuration,
        // then driver post-processing.
        backup = this.preDriverFormatHook(backup);
        backup = this.applyFormattingConfiguration(backup, formattingConfiguration);
        backup = this.postDriverFormatHook(backup, backupData);

        return backup;
    }

    /**
     * --- POSTLOGIN HOOK ---
     * Executed after the initial login and before the device prompt is learned
     * and the enable and configure mode navigation is done.
     * <p>
     * All means of communication with the device CLI are available.
     *
     * @param cli device CLI to read lines from
     *
     * @throws IOException
     */
    protected void postLoginHook(DeviceCommandLine cli, BackupData backupData) throws IOException {
    }

    /**
     * --- POSTPROMPT HOOK ---
     * Executed after the device prompt has been learned and before the
     * enable and configure mode navigation is done.
     * <p>
     * All means of communication with the device CLI are available.
     *
     * @param cli         device CLI to read lines from
     * @param promptRegex device prompt regex extracted by the LPRB
     *
     * @throws IOException
     */
    protected void postPromptHook(DeviceCommandLine cli, String promptRegex, BackupData backupData) throws IOException, DriverHookException {
    }

    /**
     * --- PREBACKUP HOOK ---
     * Executed after the output collector has been created and before the
     * backup commands are executed.
     * <p>
     * All means of communication with the device CLI are available.
     *
     * @param cli         device CLI to read lines from
     * @param oc          CliOutputCollector for extracting command output
     * @param promptRegex device prompt regex extracted by the LPRB
     *
     * @throws IOException
     */
    protected void preBackupHook(DeviceCommandLine cli, CliOutputCollector oc, String promptRegex, BackupData backupData) throws IOException, DriverHookException, InterruptedException {
    }

    /**
     * --- BACKUPRETRIEVAL HOOK ---
     * Executed after the config retrieval process with regular commands has
     * finished and before backup data processing starts.
     * <p>
     * All means of communication with the device CLI are available.
     * <p>
     * Any non-blank returned String is formatted and appended to the backup.
     *
     * @param cli        device CLI to read lines from
     * @param mch        reference to the Mode Change Service Helper tool
     * @param prb        LearningPromptRegexBuilder extracting different
     *                   prompt forms during run-time which may appear based on mode
     * @param oc         CliOutputCollector for extracting command output
     * @param backupData information about the backup
     *
     * @return string output from the device
     *
     * @throws IOException
     * @throws InterruptedException
     * @throws DriverHookException
     */
    protected String backupRetrievalHook(DeviceCommandLine cli,
                                         ModeChangeServiceHelper mch,
                                         LearningPromptRegexBuilder prb,
                                         CliOutputCollector oc,
                                         BackupData backupData) throws IOException, InterruptedException, DriverHookException {
        // Blank by default, so by default nothing is appended to the backup.
        return "";
    }

    /**
     * --- BACKUPINSPECT HOOK ---
     * Executed after the entire backup retrieval process has finished.
     * <p>
     * Any CLI communication must be avoided in this hook.
     *
     * @param backup backup data captured thus far
     *
     * @throws IOException
     */
    protected void backupInspectHook(String backup) throws IOException {
    }

    /**
     * --- FORMATTING HOOK 1 ---
     * Executed before the common {@code formattingConfiguration} processing is started.
     * <p>
     * Any data preprocessing a certain device family might require can be done here.
     * Formatting of the backup needs only be performed here if declaratively describing the
     * formatting transformation using the {@code formattingConfiguration} does not cut it.
     *
     * @param backup backup data captured thus far
     *
     * @return the modified data, or unchanged data if not interested in this hook
     */
    protected String preDriverFormatHook(String backup) {
        return backup;
    }

    /**
     * --- FORMATTING HOOK 2 ---
     * Executed after the common {@code formattingConfiguration} processing is finished.
     * <p>
     * Formatting of the backup needs only be performed here if declaratively describing the
     * formatting transformation using the {@code formattingConfiguration} does not cut it.
     *
     * @param backup the processed data which was previously formatted using the {@code formattingConfiguration}
     * @param backupData the data representation of the backup which is being processed
     *
     * @return the modified data, or unchanged data if not interested in this hook
     */
    protected String postDriverFormatHook(String backup, BackupData backupData) {
        return backup;
    }

    /**
     * --- BACKUP FORMATTING ---
     * Applied to the output of the regular backup commands before the
     * output of the backup retrieval hook is appended.
     *
     * @param backup backup data captured thus far
     *
     * @return the modified data, or unchanged data if not interested in this hook
     */
    protected String preBackupRetrievalFormattingHook(String backup) {
        return backup;
    }
}
