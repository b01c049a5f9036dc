/*
 * Runs an ordered list of backup flow commands against a device CLI and turns the collected
 * command output into backup segments. performBackup learns the device prompt, resolves
 * pagination, builds one output collector and one mode-change helper, then walks the commands in
 * order: mode switches must succeed, and SEND_COMMAND output is formatted into header, body and
 * footer bytes unless excluded. Any failure stops the walk and returns an error result carrying
 * the 1-based position of the failing command. handleFeasibilityCheck rejects command lists that
 * are empty, misordered, or need modes or passwords the device or data lack.
 */
package net.dravevan.core.service.backup.processor;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import lombok.Builder;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

import net.sf.expectit.ExpectIOException;
import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CliOutputCollectorImpl;
import net.dravevan.core.cli.interaction.CollectionResult;
import net.dravevan.core.cli.interaction.interfaces.CliOutputTermination;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.mode.CliMode;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.SegmentsBackupResult;
import net.dravevan.core.drivers.definitions.CliDeviceFamilySpecificationHolder;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.service.BackupExceptionTranslator;
import net.dravevan.core.service.CommonOutputTerminationFactory;
import net.dravevan.core.service.ModeChangeServiceHelper;
import net.dravevan.core.service.ModeChangeServiceHelper.ModeChangeMessage;
import net.dravevan.core.service.backup.BackupCharsetProvider;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.AbstractCliConnection;
import net.dravevan.core.service.connection.CliConnectionFactoryProvider;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.netxms.NetxmsSessionProvider;

import software.pritanor.core_api.operation.backup.BackupError;
import software.pritanor.core_api.operation.backup.BackupFlowErrorContext;
import software.pritanor.core_api.operation.backup.BackupJobResult;
import software.pritanor.core_api.operation.backup.BackupSegment;
import software.pritanor.core_api.operation.backup.flow.BackupFlowCommand;
import software.pritanor.core_api.operation.backup.flow.BackupFlowCommandType;

/**
 * Backup processor whose segments come from the command list carried in BackupData rather than
 * from a fixed driver backup routine.
 */
@Slf4j
public final class BackupFlowProcessor extends AbstractBackupProcessor {

    /**
     * Lombok generates a builder from this constructor; the three providers are passed unchanged
     * to the base processor.
     */
    @Builder
    public BackupFlowProcessor(@NonNull NetxmsSessionProvider netxmsSessionProvider,
            @NonNull CliConnectionFactoryProvider cliConnectionFactoryProvider,
            @NonNull CliDeviceFamilySpecificationHolder deviceFamilySpecificationHolder) {
        super(netxmsSessionProvider, cliConnectionFactoryProvider, deviceFamilySpecificationHolder);
    }

    /**
     * Returns either a result holding an error (prompt learning, pagination detection or a command
     * failed) or a result holding the collected segments; InterruptedException is not caught here
     * and propagates to the caller.
     */
    @Nullable
    @Override
    public SegmentsBackupResult performBackup(@NonNull BackupData backupData,
            @NonNull AbstractCliConnection cliConnection, @NonNull DeviceFamilySpecification deviceSpecification)
            throws InterruptedException {

        log.debug("Performing backup flow backup for '{}':'{}'", backupData.getAddress(), backupData.getPort());

        CliProperties cliProperties = cliConnection.getCliProperties();

        String address = backupData.getAddress();
        List<BackupFlowCommand> backupFlowCommands = backupData.getBackupFlowCommands();

        // The learned prompt regex is shared by pagination detection, the output collector and the
        // mode-change helper, so a failure here ends the backup before any command is sent.
        LearningPromptRegexBuilder lprb;
        try {
            lprb = LearningPromptRegexBuilder.builder().driverSpec(deviceSpecification)
                    .deviceCli(cliConnection.getDeviceCli()).build();
        } catch (ExpectIOException e) {
            log.warn("Error while learning device prompt, does not comply with specification for device '{}'",
                    backupData.getAddress());
            log.debug("Error stacktrace from class '{}' on device '{}' :", this.getClass().getSimpleName(),
                    backupData.getAddress(), e);

            BackupError error = BackupExceptionTranslator.from(e, cliConnection.getDeviceCli().getProxyType());
            return new SegmentsBackupResult(error);
        } catch (IOException e) {
            log.warn("Error while learning device prompt, IOException occurs '{}' for device '{}'", e.getMessage(),
                    backupData.getAddress());
            log.debug("Error stacktrace from class '{}' on device '{}' :", this.getClass().getSimpleName(),
                    backupData.getAddress(), e);

            BackupError error = BackupExceptionTranslator.from(e, cliConnection.getDeviceCli().getProxyType());
            return new SegmentsBackupResult(error);
        }

        // May be null when the specification says paging is not used or detection finds none.
        Set<CliPagination> pagination;
        try {
            pagination = getPaginationBySpecification(cliConnection, deviceSpecification, lprb);
        } catch (IOException e) {
            log.warn("Error while detecting device pagination, IOException occurs '{}' for device '{}'", e.getMessage(),
                    backupData.getAddress());
            log.debug("Error stacktrace from class '{}' on device '{}' :", this.getClass().getSimpleName(),
                    backupData.getAddress(), e);

            BackupError error = BackupExceptionTranslator.from(e, cliConnection.getDeviceCli().getProxyType());
            return new SegmentsBackupResult(error);
        }

        // Copies the driver's terminations into a new set before adding the common ones, so the
        // specification's own set is not modified.
        Set<CliOutputTermination> outputTermination = new HashSet<>(deviceSpecification.getOutputTermination());
        outputTermination.addAll(
                CommonOutputTerminationFactory.getInstance().getCommonOutputTerminations(BackupFlowProcessor.class.getSimpleName())
        );

        // A positive per-job timeout overrides the configured expect timeout; for example a job
        // timeout of 0 or -1 falls back to cliProperties.getExpectTimeout().
        CliOutputCollector oc = new CliOutputCollectorImpl(cliConnection.getDeviceCli(),
                backupData.getTimeout() > 0 ? backupData.getTimeout() : cliProperties.getExpectTimeout(),
                cliProperties.getMaxBackupTimeout(), cliProperties.getPaginationSecurityLimit(),
                deviceSpecification.isDoPromptValidationInDataCollection(),
                cliProperties.getPromptValidationTimeInDataCollection(), lprb, pagination, outputTermination,
                deviceSpecification.getOutputNormalization(),
                Collections.singleton(deviceSpecification.getCommandEchoMatcherFactory()),
                deviceSpecification.getDriverSpecCommandEchoFormattingHook());

        ModeChangeServiceHelper modeChangeServiceHelper = new ModeChangeServiceHelper(cliConnection.getDeviceCli(),
                backupData, lprb, deviceSpecification, true);

        List<BackupSegment> backupSegments = new LinkedList<>();
        int line = 1;
        for (BackupFlowCommand command : backupFlowCommands) {
            // The type checks are an if/else chain, so each command runs exactly one branch.
            if (BackupFlowCommandType.ENSURE_ENABLE == command.getCommandType()) {
                try {
                    ModeChangeMessage enableModeChangeResult = modeChangeServiceHelper.changeModeToEnable();
                    // Any non-SUCCESSFUL mode change message ends the flow with
                    // ENABLE_SWITCH_FAILED and no command text in the error context.
                    if (enableModeChangeResult != ModeChangeMessage.SUCCESSFUL) {
                        return errorResult(BackupError.ENABLE_SWITCH_FAILED, line, null);
                    }
                } catch (IOException | DriverHookException e) {
                    log.warn("Error occurred when executing ENSURE_ENABLE for device '{}' with error message '{}'",
                            backupData.getAddress(), e.getMessage());
                    log.debug("Error stacktrace from class '{}' on device '{}' :", this.getClass().getSimpleName(),
                            backupData.getAddress(), e);
                    // Only IOException can carry an expect buffer worth logging;
                    // DriverHookException is logged by message only.
                    if (e instanceof IOException) logExpectIOBufferIfAppropriate((IOException)e, backupData.getAddress());
                    return errorResult(BackupError.INTERACTION_ERROR, line, null);
                }
            } else if (BackupFlowCommandType.ENSURE_CONFIGURE == command.getCommandType()) {
                try {
                    // Same handling as ENSURE_ENABLE, but a non-SUCCESSFUL result maps to
                    // CONFIGURE_SWITCH_FAILED.
                    ModeChangeMessage configureModeChangeResult = modeChangeServiceHelper.changeModeToConfigure();
                    if (configureModeChangeResult != ModeChangeMessage.SUCCESSFUL) {
                        return errorResult(BackupError.CONFIGURE_SWITCH_FAILED, line, null);
                    }
                } catch (IOException | DriverHookException e) {
                    log.warn("Error occurred when executing ENSURE_CONFIGURE for device '{}' with error message '{}'",
                            backupData.getAddress(), e.getMessage());
                    log.debug("Error stacktrace from class '{}' on device '{}' :", this.getClass().getSimpleName(),
                            backupData.getAddress(), e);
                    if (e instanceof IOException) logExpectIOBufferIfAppropriate((IOException)e, backupData.getAddress());
                    return errorResult(BackupError.INTERACTION_ERROR, line, null);
                }
            } else if (BackupFlowCommandType.SEND_COMMAND == command.getCommandType()) {
                try {
                    // The collector sends the command and gathers output until a prompt or
                    // termination pattern, following pagination where configured.
                    CollectionResult collectionResult = oc.getOutputOf(command.getCommand());
                    String output = collectionResult.getOutput();
                    // With excludeOutput the command is still sent, so its effect on the device
                    // session remains, but no segment is added.
                    if (!command.isExcludeOutput()) {
                        backupSegments.add(
                                createBackupSegment(
                                        command.getCommand(),
                                        output,
                                        deviceSpecification,
                                        cliProperties.getCliTerminalWidth()
                                )
                        );
                    }
                } catch (PermissionDeniedException | UnsupportedCommandException e) {
                    // Permission and unsupported-command failures are the only ones ignoreFailure
                    // can skip; IOException below always ends the flow.
                    if (!command.isIgnoreFailure()) { //If the ignore failure attribute is NOT set, exit
                        log.debug("Output of command '{}' for device '{}' COULD NOT be retrieved, exiting",
                                command.getCommand(), address);
                        log.debug("Error stacktrace from class '{}' on device '{}' :", this.getClass().getSimpleName(),
                                backupData.getAddress(), e);
                        // Unlike the mode and IO errors, these results include the failing command
                        // text in the error context.
                        if (e instanceof PermissionDeniedException) {
                            return errorResult(BackupError.COMMAND_PERMISSION_DENIED, line, command.getCommand());
                        } else {
                            return errorResult(BackupError.COMMAND_NOT_SUPPORTED_BY_DEVICE, line, command.getCommand());
                        }
                    } else {
                        // A skipped command adds no segment, but line still advances so later
                        // errors keep their list position.
                        log.trace("Output of command '{}' for device '{}' COULD NOT be retrieved, skipping",
                                command.getCommand(), address);
                        log.debug("Error stacktrace from class '{}' on device '{}' :", this.getClass().getSimpleName(),
                                backupData.getAddress(), e);
                    }
                } catch (IOException e) {
                    log.warn("Error occurred when executing SEND_COMMAND for device '{}' with error message '{}'",
                            backupData.getAddress(), e.getMessage());
                    log.debug("Error stacktrace from class '{}' on device '{}' :", this.getClass().getSimpleName(),
                            backupData.getAddress(), e);
                    logExpectIOBufferIfAppropriate(e, backupData.getAddress());
                    return errorResult(BackupError.INTERACTION_ERROR, line, null);
                }
            } else {
                // A command type outside the three handled ones is treated as a programming error
                // and thrown rather than returned as a backup error.
                throw new IllegalStateException("Unexpected value: " + command.getCommandType());
            }
            // Reached only when the command succeeded or its failure was ignored, since every
            // error path returns first.
            line++;
        }

        // The list may be empty if every command was excluded or skipped; isEmptyBackupCheck then
        // reports the backup as empty.
        return new SegmentsBackupResult(backupSegments);
    }

    /**
     * NO yields null; MUST_BE_DISCOVERED asks the driver hook to probe the live CLI with the full
     * prompt regex and yields null if it says no; any other value uses the specification's
     * pagination directly.
     */
    @Nullable
    private Set<CliPagination> getPaginationBySpecification(@NonNull AbstractCliConnection cliConnection,
            @NonNull DeviceFamilySpecification deviceSpecification, @NonNull LearningPromptRegexBuilder lprb)
            throws IOException {
        if (deviceSpecification.getUsesPagination() == CliPagingUsed.NO) {
            return null;
        } else if (deviceSpecification.getUsesPagination() == CliPagingUsed.MUST_BE_DISCOVERED) {
            boolean shouldPaginate = deviceSpecification.pagingDetectionHook(cliConnection.getDeviceCli(),
                    lprb.getFullPromptRegex());
            if (!shouldPaginate) return null;
        }
        return deviceSpecification.getPagination();
    }

    /**
     * Formatting order matters: the driver hook sees the raw output first, then the first line is
     * dropped, line terminations are deduplicated and outer empty lines are trimmed.
     */
    private BackupSegment createBackupSegment(String command, String output,
            DeviceFamilySpecification deviceSpecification, int cliTerminalWidth) {
        // output is formatted, and then used as a backup segment part
        output = deviceSpecification.driverSpecRawOutputFormattingHook(output, cliTerminalWidth);

        //Collected output from all commands is formatted uniformly
        //This includes trimming the first line (the residue of the "command echo")
        output = CliOutputFormatter.trimFirstLine(output);

        //Duplicated line terminations (\r\n\r\n) are collapsed
        output = CliOutputFormatter.deduplicateLineTermination(output);

        // Trimming last means empty lines left behind by the earlier steps are also removed.
        output = CliOutputFormatter.trimBeginningAndEndingEmptyLines(output);

        //then wrap it with a header and footer, so it looks like this:
        /*
         * #
         * # command
         * #
         *
         * ... command output, whatever it may contain ...
         *
         */

        // assemble the backup segment
        String strHeader = "#\n# " + command + "\n#\n\n";
        // For command "show run" the header is "#\n# show run\n#\n\n" and the footer is a single
        // newline.
        String strFooter = "\n";
        // Header, content and footer are kept as separate byte arrays in the same backup charset,
        // so the content length alone can be checked for emptiness.
        return new BackupSegment(strHeader.getBytes(BackupCharsetProvider.getBackupCharset()),
                output.getBytes(BackupCharsetProvider.getBackupCharset()),
                strFooter.getBytes(BackupCharsetProvider.getBackupCharset()));
    }

    /**
     * Returns false with an error set on backupJobResult for invalid lists, but throws
     * IllegalStateException for an empty list.
     */
    @Override
    protected boolean handleFeasibilityCheck(@NonNull BackupData backupData,
            @NonNull DeviceFamilySpecification deviceSpecification, @NonNull BackupJobResult backupJobResult) {
        // We first check if there are some commands
        if (backupData.getBackupFlowCommands().isEmpty()) {
            log.warn("Backup flow processor received empty backup flow command list for device '{}:{}'",
                    backupData.getAddress(), backupData.getPort());
            throw new IllegalStateException("Backup flow processor called with empty backup flow set.");
        }

        // then we loop through commands, and check the commands order, mode support and passwords
        boolean requiresEnable = false;
        // Tracks whether an ENSURE_CONFIGURE has been seen so far, which drives the ordering rule
        // below.
        boolean requiresConfigure = false;
        for (BackupFlowCommand command : backupData.getBackupFlowCommands()) {
            if (command.getCommandType() == BackupFlowCommandType.ENSURE_ENABLE) {
                // An ENSURE_ENABLE after any ENSURE_CONFIGURE is rejected; [ENSURE_ENABLE,
                // ENSURE_CONFIGURE] passes, [ENSURE_CONFIGURE, ENSURE_ENABLE] fails with
                // INTERNAL_ERROR, and repeated ENSURE_ENABLE entries are allowed.
                if (requiresConfigure) {
                    log.warn(
                            "Backup flow command list order error, ENSURE_ENABLE after ENSURE_CONFIGURE for device "
                                    + "'{}:{}'.", backupData.getAddress(), backupData.getPort());

                    backupJobResult.setError(BackupError.INTERNAL_ERROR);
                    return false;
                }
                requiresEnable = true;
            } else if (command.getCommandType() == BackupFlowCommandType.ENSURE_CONFIGURE) {
                requiresConfigure = true;
                // Configure implies enable, so a configure-only list still has to pass the
                // enable-mode support and enable-password checks.
                requiresEnable = true;
            }
        }

        // The checks run in a fixed order (enable support, enable password, configure support,
        // configure password) and the first failure decides the reported error.
        if (requiresEnable && !deviceSpecification.isSupportsEnableMode()) {
            log.warn("Backup flow command list error, enable command is not supported for device '{}:{}'.",
                    backupData.getAddress(), backupData.getPort());

            backupJobResult.setError(BackupError.ENABLE_MODE_NOT_SUPPORTED);
            return false;
        }

        // Only a null enable password counts as missing access here.
        if (requiresEnable && backupData.getEnablePassword() == null) {
            log.warn("Device '{}' requires '{}' mode, but access to this mode was not discovered during discovery",
                    backupData.getAddress(), CliMode.ENABLE_MODE);

            backupJobResult.setError(BackupError.ENABLE_SWITCH_FAILED);
            return false;
        }

        if (requiresConfigure && !deviceSpecification.isSupportsConfigureMode()) {
            log.warn("Backup flow command list error, configure command is not supported for device '{}:{}'.",
                    backupData.getAddress(), backupData.getPort());

            backupJobResult.setError(BackupError.CONFIGURE_MODE_NOT_SUPPORTED);
            return false;
        }

        // Checked after the enable checks, so a device lacking both passwords reports
        // ENABLE_SWITCH_FAILED.
        if (requiresConfigure && backupData.getConfigurePassword() == null) {
            log.warn("Device '{}' requires '{}' mode, but access to this mode was not discovered during discovery",
                    backupData.getAddress(), CliMode.CONFIGURE_MODE);

            backupJobResult.setError(BackupError.CONFIGURE_SWITCH_FAILED);
            return false;
        }

        return true;
    }

    @Override
    protected void prepareBackupJobResult(@NonNull BackupData backupData, @NonNull BackupJobResult backupJobResult) {
        // Marks the job result as produced by a backup flow; the backup data itself is not
        // consulted.
        backupJobResult.setBackupFlow(true);
    }

    @Override
    protected boolean isEmptyBackupCheck(SegmentsBackupResult backupResult) {
        // A result built from an error has no segment list, which counts as an empty backup.
        if (backupResult.getBackup() == null) {
            return true;
        }

        if (backupResult.getBackup().isEmpty()) {
            return true;
        }

        // Only segment content is measured; header and footer bytes are ignored, so segments whose
        // output trimmed to nothing still count as empty.
        return backupResult.getBackup().stream().allMatch(b -> b.getContent().length == 0);
    }

    private void logExpectIOBufferIfAppropriate(IOException e, String address) {
        // Other IOExceptions carry no expect buffer, so only the timeout warning path applies to
        // ExpectIOException.
        if (e instanceof ExpectIOException) {
            log.warn("Output recognition timeout reached while trying to talk to '{}'!", address);

            //Only log ExpectIO buffer contents with trace log level
            if (log.isDebugEnabled()) {
                ExpectIOException ex = (ExpectIOException) e;

                String expectBuffer = ex.getInputBuffer();
                log.debug("Length of data in device connection buffer - '{}'", expectBuffer.length());
                // For a 120-character buffer the substring starts at index 70, logging the last 50
                // characters.
                int bufferOutputLimit = 50;
                if (expectBuffer.length() > bufferOutputLimit) {
                    log.trace("Device connection buffer contents (last '{}' characters) - '{}'", bufferOutputLimit,
                            expectBuffer.substring((expectBuffer.length() - bufferOutputLimit)));
                } else {
                    log.trace("Device connection buffer contents - '{}'", expectBuffer);
                }
            }
        }
    }

    /**
     * Builds the error context with the 1-based command position and the command text, or null for
     * mode-change and IO failures.
     */
    private SegmentsBackupResult errorResult(BackupError error, int line, @Nullable String command) {
        return new SegmentsBackupResult(error, BackupFlowErrorContext.builder()
                .command(command)
                .line(line)
                .build());
    }
}
