/*
 * Runs a device backup from two declarations that subclasses supply: an interaction configuration
 * that says which commands to send, and a transformation configuration that turns the collected
 * outputs into backup text. Both are built once in the constructor and kept in final fields.
 * backup() learns the prompt, builds a collector, a mode analyzer and a mode-change helper, runs
 * the interaction, and then transforms the resulting context. Any failure before the
 * transformation is turned into an error result instead of being thrown, and the mode requirements
 * are read from the same interaction configuration.
 */
package net.dravevan.core.drivers.cli;

import java.io.IOException;

import lombok.NonNull;

import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.mode.CliModeAnalyzer;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.declarative.interaction.CliInteractionConfiguration;
import net.dravevan.core.drivers.cli.declarative.interaction.CliInteractionConfigurationRunner;
import net.dravevan.core.drivers.cli.declarative.interaction.CliInteractionConfigurationUtils;
import net.dravevan.core.drivers.cli.declarative.interaction.CliInteractionException;
import net.dravevan.core.drivers.cli.declarative.interaction.InteractionContext;
import net.dravevan.core.drivers.cli.declarative.interaction.ModeChangeCliInteractionException;
import net.dravevan.core.drivers.cli.declarative.transform.backup.DeclarativeBackupTransformationConfiguration;
import net.dravevan.core.drivers.cli.declarative.transform.backup.DeclarativeBackupTransformationRunner;
import net.dravevan.core.service.BackupExceptionTranslator;
import net.dravevan.core.service.ModeChangeServiceHelper;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.ProxyType;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import software.pritanor.core_api.operation.backup.BackupError;

/**
 * An abstract class implementing {@link CliBackupDriver} which allows developer to declaratively define
 * what commands should be executed on the device and how the outputs should be transformed to create device backup.
 */
public abstract class AbstractConfigurableDeclarativeCliBackupDriver extends AbstractCommonCliBackupDriver {

    /**
     * A configuration of the interaction with device.
     */
    @NonNull
    protected final CliInteractionConfiguration cliInteractionConfiguration;

    /**
     * A configuration of the transformation of collected outputs back to a device backup.
     */
    @NonNull
    protected final DeclarativeBackupTransformationConfiguration transformationConfiguration;

    /**
     * Both abstract factory methods run during superclass construction, before any subclass field
     * initializers, so implementations must build their configuration without relying on the
     * subclass's own instance fields.
     */
    protected AbstractConfigurableDeclarativeCliBackupDriver() {
        super();
        cliInteractionConfiguration = flowConfiguration();
        transformationConfiguration = transformationConfiguration();
    }

    /**
     * This method defines a {@link CliInteractionConfiguration} to be used for the interaction with the device.
     *
     * @return the created {@link CliInteractionConfiguration}.
     */
    protected abstract CliInteractionConfiguration flowConfiguration();

    /**
     * This method defines a {@link DeclarativeBackupTransformationConfiguration} to be used in the backup transformation.
     *
     * @return the created {@link DeclarativeBackupTransformationConfiguration}.
     */
    protected abstract DeclarativeBackupTransformationConfiguration transformationConfiguration();

    /**
     * Each stage either returns an error result early or passes its product to the next: prompt
     * builder, then output collector, then interaction context, then backup text.
     */
    @Override
    public TextBackupResult backup(DeviceCommandLine cli, BackupData backupData) throws InterruptedException {
        log.debug("Starting declarative backup");
        LearningPromptRegexBuilder learningPromptRegexBuilder;
        try {
            // The prompt regex is learned from the live command line, so an IOException here means
            // the device could not be read, and it is mapped using the connection's proxy type.
            learningPromptRegexBuilder = LearningPromptRegexBuilder.builder()
                    .driverSpec(deviceSpecification)
                    .deviceCli(cli)
                    .build();
        } catch (IOException e) {
            log.debug("Prompt could not be resolved", e);
            BackupError error = BackupExceptionTranslator.from(e, cli.getProxyType());
            return new TextBackupResult(error);
        }

        CliOutputCollector outputCollector = null;
        try {
            outputCollector = createOutputCollector(cli, learningPromptRegexBuilder, 1);
        } catch (IOException e) {
            log.debug("Output collector could not be created", e);
            BackupError error = BackupExceptionTranslator.from(e, cli.getProxyType());
            return new TextBackupResult(error);
        }
        // The analyzer and the mode-change helper share the same learned prompt builder as the
        // collector, so all three recognise the same prompt.
        CliModeAnalyzer commandAnalyzer = new CliModeAnalyzer(cli, learningPromptRegexBuilder);
        ModeChangeServiceHelper modeChangeHelper = new ModeChangeServiceHelper(cli, backupData, learningPromptRegexBuilder, deviceSpecification, true);

        log.debug("Sending commands to device '{}':'{}'", backupData.getAddress(), backupData.getPort());
        CliInteractionConfigurationRunner configurationRunner = new CliInteractionConfigurationRunner(outputCollector, commandAnalyzer, modeChangeHelper);
        InteractionContext interactionContext = null;
        try {
            // Only CliInteractionException is caught here; it is classified by
            // translateFlowExceptionToBackupError rather than reported as one generic error.
            interactionContext = configurationRunner.execute(cliInteractionConfiguration);
        } catch (CliInteractionException e) {
            BackupError error = translateFlowExceptionToBackupError(e, cli.getProxyType());
            return new TextBackupResult(error);
        }

        log.debug("Transforming command outputs to backup for device '{}':'{}'", backupData.getAddress(), backupData.getPort());
        DeclarativeBackupTransformationRunner transformationConfigurationRunner = new DeclarativeBackupTransformationRunner();
        // The transformation gets no error handling, so it runs only on a context from a fully
        // successful interaction.
        String backup = transformationConfigurationRunner.execute(transformationConfiguration, interactionContext);

        return new TextBackupResult(backup);
    }

    /**
     * Output is already shaped by the declarative transformation, so formatting returns the raw
     * text unchanged.
     */
    @Override
    public String formatBackup(String rawBackup, net.dravevan.core.service.backup.BackupData backupData) {
        return rawBackup;
    }

    /**
     * Derived from the interaction configuration, so the declared steps decide whether enable mode
     * is needed.
     */
    @Override
    public boolean requiresEnableMode() {
        return CliInteractionConfigurationUtils.requiresEnableMode(cliInteractionConfiguration);
    }

    @Override
    public boolean requiresConfigureMode() {
        return CliInteractionConfigurationUtils.requiresConfigureMode(cliInteractionConfiguration);
    }

    /**
     * The order of checks matters: mode-change failures are matched before the cause is examined,
     * so a ModeChangeCliInteractionException to enable whose cause is an IOException still yields
     * ENABLE_SWITCH_FAILED. A mode-change exception that is neither to enable nor to configure
     * falls through to the cause checks.
     */
    private BackupError translateFlowExceptionToBackupError(@NonNull CliInteractionException e, @NonNull ProxyType proxyType) {
        if (e instanceof ModeChangeCliInteractionException && ((ModeChangeCliInteractionException) e).isToEnable()) {
            return BackupError.ENABLE_SWITCH_FAILED;

        } else if (e instanceof ModeChangeCliInteractionException && ((ModeChangeCliInteractionException) e).isToConfigure()) {
            return BackupError.CONFIGURE_SWITCH_FAILED;

        } else if (e.getCause() instanceof UnsupportedCommandException) {
            return BackupError.COMMAND_NOT_SUPPORTED_BY_DEVICE;

        } else if (e.getCause() instanceof PermissionDeniedException) {
            return BackupError.COMMAND_PERMISSION_DENIED;

        } else if (e.getCause() instanceof IOException) {
            // I/O causes reuse the same proxy-aware translation used for prompt and collector
            // failures.
            return BackupExceptionTranslator.from((IOException) e.getCause(), proxyType);

        } else {
            // Any other cause, including none, becomes a generic interaction error.
            return BackupError.INTERACTION_ERROR;
        }
    }

}
