/*
 * Pushes a list of CLI commands to one device and records the outcome in a PushJobResult instead
 * of returning it. The flow runs in a fixed order: parse the commands and stop on macro syntax
 * errors, check that mode passwords exist, acquire an optional NetXMS proxy session, build a
 * connection and check availability, then authenticate, learn the prompt, decide on paging and
 * switch modes. After that it builds an output collector and a CommandPushHandler and runs the
 * commands. Once authentication starts, a finally block always disconnects, releases the proxy and
 * stores the raw session output. The helper methods build macro error text, the collector, the
 * handler and the proxy session.
 */
package net.dravevan.core.service.push;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Builder;
import lombok.NonNull;

import net.sf.expectit.ExpectIOException;
import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CliOutputCollectorImpl;
import net.dravevan.core.cli.interaction.command.Command;
import net.dravevan.core.cli.interaction.command.CommandPart;
import net.dravevan.core.cli.interaction.interfaces.CliOutputNormalization;
import net.dravevan.core.cli.interaction.interfaces.CliOutputTermination;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.interaction.util.matchers.AbstractCommandEchoMatcherFactory;
import net.dravevan.core.cli.mode.CliMode;
import net.dravevan.core.cli.prompt.AbstractPromptRegexBuilder;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.cli.prompt.SimplePromptRegexBuilder;
import net.dravevan.core.drivers.definitions.CliDeviceFamilySpecificationHolder;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.service.CommonOutputTerminationFactory;
import net.dravevan.core.service.ModeChangeServiceHelper;
import net.dravevan.core.service.PushExceptionTranslator;
import net.dravevan.core.service.connection.AbstractCliConnection;
import net.dravevan.core.service.connection.CliConnectionFactory;
import net.dravevan.core.service.connection.CliConnectionFactoryProvider;
import net.dravevan.core.service.connection.CliConnectionManager;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.cache.CliCachingPolicy;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;
import net.dravevan.core.service.connection.netxms.NetxmsSessionAdapter;
import net.dravevan.core.service.connection.netxms.NetxmsSessionProvider;
import net.dravevan.core.service.connection.result.ConnectAndAuthenticateResult;
import net.dravevan.core.service.connection.result.ServiceAvailabilityResult;
import net.dravevan.core.service.push.parser.CommandParser;
import net.dravevan.core.service.push.parser.CommandParserResult;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.operation.push.MacroError;
import software.pritanor.core_api.operation.push.PromptMatchingMode;
import software.pritanor.core_api.operation.push.PushCommandOutput;
import software.pritanor.core_api.operation.push.PushError;
import software.pritanor.core_api.operation.push.PushJobResult;
import software.pritanor.core_api.shared.ConnectorType;

public final class CliConfigPushService {

    private static final Logger log = LoggerFactory.getLogger(CliConfigPushService.class);

    /**
     * Hands out NetXMS proxy sessions keyed by device UUID; each session acquired here must be
     * passed back through releaseProxyConnection.
     */
    @NonNull
    private final NetxmsSessionProvider netxmsSessionProvider;
    /**
     * Supplies the connection factory for a connector type, given the proxy session, which may be
     * null.
     */
    @NonNull
    private final CliConnectionFactoryProvider cliConnectionFactoryProvider;

    /**
     * Reports everything through pushJobResult: on failure it sets an error (or macro errors) and
     * returns early, and on success it sets the command outputs. An InterruptedException from the
     * availability check is rethrown after the proxy is released.
     */
    public void pushCommands(PushData pushData, CliProperties cliProperties, PushJobResult pushJobResult) throws InterruptedException {
        String address = pushData.getAddress();
        int port = pushData.getPort();
        ConnectorType connectorType = pushData.getConnectorType();

        log.debug("Starting configuration push to '{}':'{}'", address, port);
        // Parsing happens before any network work, so a macro syntax error is reported without
        // opening a connection.
        List<CommandParserResult> commandParserResults = CommandParser.getCommands(pushData.getCommands());
        boolean foundParsingError = checkForAnyParsingError(commandParserResults, pushJobResult);
        if (foundParsingError) {
            log.info("Found command modifier syntax error, config push is finished on device: '{}':'{}'", address, port);
            return;
        }

        // Past the error check, each parser result is taken to carry a usable command, in the same
        // order as the input.
        List<Command> commands = commandParserResults.stream()
                .map(CommandParserResult::getCommand)
                .collect(Collectors.toList());

        // If a mode is required but discovery left no password for it, the push fails before
        // connecting, with the matching switch error.
        if (pushData.getRequiresEnableMode() && pushData.getEnablePassword() == null) {
            log.info("Device '{}' requires '{}' mode, but access to this mode was not discovered during discovery", address, CliMode.ENABLE_MODE);
            pushJobResult.setError(PushError.ENABLE_SWITCH_FAILED);
            return;
        }

        if (pushData.getRequiresConfigureMode() && pushData.getConfigurePassword() == null) {
            log.info("Device '{}' requires '{}' mode, but access to this mode was not discovered during discovery", address, CliMode.CONFIGURE_MODE);
            pushJobResult.setError(PushError.CONFIGURE_SWITCH_FAILED);
            return;
        }

        // Null when the push data has no NetXMS proxy data; from here on every exit path must
        // release it.
        NetxmsSessionAdapter proxyConnection = getProxyConnection(pushData);
        CliConnectionFactory connectionFactory = cliConnectionFactoryProvider.get(connectorType, proxyConnection);
        log.trace("Building connector to '{}'", address);
        CliConnectionManager connectionManager = new CliConnectionManager(cliProperties);

        AbstractCliConnection cliConnection = connectionFactory
                .get(address, port, connectionManager, cliProperties, CliCachingPolicy.FORBIDDEN);

        log.debug("Checking '{}' availability on '{}'", cliConnection.getType(), address);
        ServiceAvailabilityResult availabilityResult;
        // The try/finally below is not active yet, so an interrupt here must release the proxy
        // itself before rethrowing.
        try {
            availabilityResult = cliConnection.isServiceAvailable();
        } catch (InterruptedException e) {
            releaseProxyConnection(proxyConnection);
            throw e;
        }
        // No session has been opened, so only the proxy is released; the availability error is
        // translated to a PushError.
        if (!availabilityResult.isAvailable()) {
            log.debug(
                    "'{}' not available on '{}:{}'",
                    cliConnection.getType(),
                    address,
                    port
            );
            releaseProxyConnection(proxyConnection);
            PushError error = PushExceptionTranslator.from(availabilityResult.getError());
            pushJobResult.setError(error);
            return;
        }

        Credential credentials = pushData.getCredentials();

        log.debug("Opening '{}' session to '{}'", connectorType, address);
        List<PushCommandOutput> pushCommandOutputs;
        // Every return inside this block still runs the finally, so disconnecting, releasing the
        // proxy and saving the raw output happen on each error path as well as on success.
        try {
            ConnectAndAuthenticateResult connectAndAuthenticateResult = cliConnection.connectAndAuthenticate(credentials);
            // The checks run in a fixed order: connection error, then authentication error, then
            // the login result, and the first one found decides the error.
            if (connectAndAuthenticateResult.getConnectionError() != null) {
                log.debug("Error during Config Push to '{}' using '{}'. ConnectionError: '{}'", address, connectorType,
                        connectAndAuthenticateResult.getConnectionError());
                PushError error = PushExceptionTranslator.from(connectAndAuthenticateResult.getConnectionError());
                pushJobResult.setError(error);
                return;
            }

            if (connectAndAuthenticateResult.getAuthenticationError() != null) {
                log.debug("Error during Config Push to '{}' using '{}'. AuthenticationError: '{}'", address, connectorType,
                        connectAndAuthenticateResult.getAuthenticationError());
                PushError error = PushExceptionTranslator.from(connectAndAuthenticateResult.getAuthenticationError());
                pushJobResult.setError(error);
                return;
            }

            // The connection and authentication steps reported no error, yet the device refused
            // the login, so the credentials themselves are treated as rejected.
            if (!connectAndAuthenticateResult.getLoginResult().isLoginSuccessful()) {
                log.debug(
                        "Config Push could not login to '{}' on '{}' with credentials which were previously valid",
                        connectorType,
                        address
                );
                pushJobResult.setError(PushError.CREDENTIALS_REFUSED);
                return;
            }

            CliDeviceFamilySpecificationHolder ddh = CliDeviceFamilySpecificationHolder.getInstance();
            DeviceFamilySpecification deviceSpecification = ddh.getDeviceSpecificationOf(pushData.getDeviceType());

            DeviceCommandLine cli = cliConnection.getDeviceCli();

            AbstractPromptRegexBuilder prb;
            String matchedPrompt;
            boolean usesPaging;
            try {
                // The learning builder reads the live device prompt through cli. Its full regex is
                // stored in the result, and the prompt text it learned from becomes the default
                // prompt for the push handler.
                prb = LearningPromptRegexBuilder.builder().driverSpec(deviceSpecification).deviceCli(cli).build();
                final String prompt = prb.getFullPromptRegex();
                matchedPrompt = ((LearningPromptRegexBuilder) prb).getPromptUsedForLearning();

                /* setting prompt to result */
                pushJobResult.setPromptRegex(prompt);

                // Paging is YES → true, MUST_BE_DISCOVERED → decided by the driver hook against
                // the live CLI and learned prompt, and anything else → false.
                CliPagingUsed pagingSpecification = deviceSpecification.getUsesPagination();

                if (pagingSpecification == CliPagingUsed.YES) {
                    usesPaging = true;
                } else if (pagingSpecification == CliPagingUsed.MUST_BE_DISCOVERED) {
                    usesPaging = deviceSpecification.pagingDetectionHook(cli, prompt);
                } else {
                    usesPaging = false;
                }

                // Mode changes reuse the learned prompt builder. Any result other than SUCCESSFUL
                // is turned into a PushError, and the session is still closed by the finally.
                ModeChangeServiceHelper serviceHelper = new ModeChangeServiceHelper(
                        cli, pushData, (LearningPromptRegexBuilder) prb, deviceSpecification, true);
                ModeChangeServiceHelper.ModeChangeMessage serviceHelperResult = serviceHelper.changeMode(pushData.getRequiresEnableMode(), pushData.getRequiresConfigureMode());

                if (serviceHelperResult != ModeChangeServiceHelper.ModeChangeMessage.SUCCESSFUL) {
                    pushJobResult.setError(serviceHelperResult.getAsPushError());
                    return;
                }

                // After a mode switch, a non-empty prompt matched by the helper replaces the one
                // seen during learning, so the handler starts from the prompt the device shows
                // now.
                if (StringUtils.isNotEmpty(serviceHelper.getMatchedPrompt())) {
                    matchedPrompt = serviceHelper.getMatchedPrompt();
                }
            } catch (ExpectIOException e) {
                log.warn("Config push to '{}' failed, interaction error", address, e);
                PushError error = PushExceptionTranslator.from(e, cliConnection.getProxyType(), PushError.INTERACTION_ERROR);
                pushJobResult.setError(error);
                return;
            } catch (DriverHookException e) {
                log.warn("Config push to '{}' failed, interaction error", address, e);
                pushJobResult.setError(PushError.INTERACTION_ERROR);
                return;
            } catch (IOException e) {
                log.warn("Config push to '{}' failed, connection error", address, e);
                PushError error = PushExceptionTranslator.from(e, cliConnection.getProxyType(), PushError.CONNECTION_ERROR);
                pushJobResult.setError(error);
                return;
            }

            // In SIMPLE mode the collector gets a builder made only from the driver spec, and the
            // regex returned here is discarded. The prompt regex stored in the result, paging
            // detection and the matched prompt still come from the learned builder.
            if (pushData.getPromptMatchingMode() == PromptMatchingMode.SIMPLE) {
                prb = SimplePromptRegexBuilder.builder().driverSpec(deviceSpecification).build();
                prb.getFullPromptRegex();
            }

            // Stays null when paging is off, and the collector receives it as null.
            Set<CliPagination> pagination = null;
            if (usesPaging) {
                pagination = deviceSpecification.getPagination();
            }

            // Copied into a new HashSet so that adding the common terminations does not change the
            // set held by the device specification.
            Set<CliOutputTermination> outputTermination = new HashSet<>(deviceSpecification.getOutputTermination());

            // Common terminations are requested under this class's simple name,
            // "CliConfigPushService".
            outputTermination.addAll(CommonOutputTerminationFactory.getInstance().getCommonOutputTerminations(CliConfigPushService.class.getSimpleName()));

            // @formatter:off
            int expectTimeout = pushData.getTimeout() == -1
                    ? cliProperties.getExpectTimeout()
                    : pushData.getTimeout();
            // The validation time is the configured base multiplied by the device's multiplier,
            // for example 500 × 3 = 1500, in whatever unit the properties use.
            int promptValidationTimeInDataCollection = cliProperties.getPromptValidationTimeInDataCollection() * deviceSpecification.getPromptValidationInDataCollectionMultiplier();
            // The device's single command echo matcher factory is wrapped in a one-element set to
            // fit the collector's parameter.
            CliOutputCollector outputCollector = getOutputCollector(
                    cliProperties, cli, expectTimeout, deviceSpecification.isDoPromptValidationInDataCollection(), promptValidationTimeInDataCollection,
                    prb, pagination, outputTermination, deviceSpecification.getOutputNormalization(),
                    Collections.singleton(deviceSpecification.getCommandEchoMatcherFactory()), deviceSpecification.getDriverSpecCommandEchoFormattingHook()
            );
            // @formatter:on

            CommandPushHandler cph = getCommandPushHandler(cliProperties, deviceSpecification, outputCollector);

            // The commands run over the already authenticated, mode-switched session, starting
            // from the prompt chosen above.
            pushCommandOutputs = cph.pushCommands(commands, matchedPrompt);
        } finally {
            // Raw output is read last, after disconnecting and releasing the proxy, and it is set
            // even when an early return or an exception ended the push.
            cliConnection.disconnect();
            releaseProxyConnection(proxyConnection);

            pushJobResult.setRawDeviceOutput(cliConnection.getSessionData());
        }


        // Only the first output carrying an exception decides the error; any later exceptions only
        // appear in the outputs.
        PushCommandOutput pushOutputWithException = pushCommandOutputs.stream()
                .filter(p -> p.getException() != null).findFirst().orElse(null);

        if (pushOutputWithException == null) {
            pushJobResult.setOutputs(pushCommandOutputs);
        } else {
            log.debug("Config push to '{}' failed", address, pushOutputWithException.getException());

            // Permission-denied and unsupported-command failures keep the outputs beside the
            // error; any other exception sets only the translated error and leaves the outputs
            // unset.
            if (pushOutputWithException.getException() instanceof PermissionDeniedException) {
                pushJobResult.setOutputs(pushCommandOutputs);
                pushJobResult.setError(PushError.COMMAND_PERMISSION_DENIED);
            } else if (pushOutputWithException.getException() instanceof UnsupportedCommandException) {
                pushJobResult.setOutputs(pushCommandOutputs);
                pushJobResult.setError(PushError.COMMAND_NOT_SUPPORTED_BY_DEVICE);
            } else {
                PushError error = PushExceptionTranslator.from(pushOutputWithException.getException(), cliConnection.getProxyType(), PushError.INTERACTION_ERROR);
                pushJobResult.setError(error);
            }
        }
    }

    /**
     * Checks command modifier syntax error in commandParserResults list.
     *
     * If any error is found pushJobResult is filled with appropriate PushError and details.
     *
     * @param commandParserResults list of command parser results
     * @param pushJobResult          push job result object
     * @return true if any parsing error, false if there is no error
     */
    private boolean checkForAnyParsingError(List<CommandParserResult> commandParserResults, PushJobResult pushJobResult) {
        // The three checks run independently, so one call can report invalid, duplicate and
        // misplaced macros together, in that order.
        List<MacroError> detailPushErrors = new ArrayList<>();
        boolean hasInvalidMacro = commandParserResults.stream().anyMatch(CommandParserResult::hasInvalidMacro);
        if (hasInvalidMacro) {
            String invalidMacroDetailMessage = invalidCommandPartsToPrettyString(commandParserResults);
            detailPushErrors.add(new MacroError(PushError.INVALID_MACRO, invalidMacroDetailMessage));
        }
        boolean hasDuplicateMacro = commandParserResults.stream().anyMatch(CommandParserResult::hasDuplicateMacro);
        if (hasDuplicateMacro) {
            String duplicateMacroDetailMessage = duplicateCommandPartsToPrettyString(commandParserResults);
            detailPushErrors.add(new MacroError(PushError.DUPLICATE_MACRO, duplicateMacroDetailMessage));
        }
        boolean hasInvalidPositionMacro = commandParserResults.stream().anyMatch(CommandParserResult::hasInvalidPositionMacro);
        if (hasInvalidPositionMacro) {
            String invalidPositionMacroDetailMessage = invalidPositionCommandPartsToPrettyString(commandParserResults);
            detailPushErrors.add(new MacroError(PushError.MACRO_POSITION_ERROR, invalidPositionMacroDetailMessage));
        }

        // Only the macro error list is set here; no PushError goes on the result itself.
        if (hasInvalidMacro || hasDuplicateMacro || hasInvalidPositionMacro) {
            pushJobResult.setMacroErrors(detailPushErrors);
            return true;
        }
        return false;
    }

    /**
     * Creates human-readable detail error string from list of command parser results.
     *
     * @param commandParserResults list of command parser results
     * @return human readable detail error string
     */
    private String invalidCommandPartsToPrettyString(List<CommandParserResult> commandParserResults) {
        // Builds one line per invalid macro across all commands, with its original text and the
        // parser's line index. For example, macro text X on line index 3 gives "Invalid macros:\nX
        // on line: 3\n".
        StringBuilder sb = new StringBuilder();
        sb.append("Invalid macros:\n");
        for (CommandParserResult commandParserResult : commandParserResults) {
            for (CommandPart invalidMacros : commandParserResult.getInvalidMacros()) {
                sb.append(invalidMacros.getOriginalText());
                sb.append(" on line: ").append(commandParserResult.getCommandLineIndex());
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Creates human-readable detail error string from list of command parser results.
     *
     * @param commandParserResults list of command parser results
     * @return human readable detail error string
     */
    private String duplicateCommandPartsToPrettyString(List<CommandParserResult> commandParserResults) {
        // Same layout as the invalid macro text, but lists each duplicate macro under a "Duplicate
        // macros:" header.
        StringBuilder sb = new StringBuilder();
        sb.append("Duplicate macros:\n");
        for (CommandParserResult commandParserResult : commandParserResults) {
            for (CommandPart duplicateMacro : commandParserResult.getDuplicateMacros()) {
                sb.append(duplicateMacro.getOriginalText());
                sb.append(" on line: ").append(commandParserResult.getCommandLineIndex());
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Creates human-readable detail error string from list of command parser results.
     *
     * @param commandParserResults list of command parser results
     * @return human readable detail error string
     */
    private String invalidPositionCommandPartsToPrettyString(List<CommandParserResult> commandParserResults) {
        // Same layout again, for macros found in a position the parser rejects.
        StringBuilder sb = new StringBuilder();
        sb.append("Invalid position macros:\n");
        for (CommandParserResult commandParserResult : commandParserResults) {
            for (CommandPart invalidPositionMacro : commandParserResult.getInvalidPositionMacros()) {
                sb.append(invalidPositionMacro.getOriginalText());
                sb.append(" on line: ").append(commandParserResult.getCommandLineIndex());
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Adds the backup timeout and the pagination security limit from the properties; the other
     * arguments pass through unchanged to the implementation.
     */
    CliOutputCollectorImpl getOutputCollector(CliProperties cliProperties, DeviceCommandLine cli, Integer expectTimeout,
                                              boolean doPromptValidationInDataCollection, int promptValidationTimeInDataCollection, AbstractPromptRegexBuilder prb,
                                              Set<CliPagination> pagination, Set<CliOutputTermination> outputTermination, List<CliOutputNormalization> outputNormalization,
                                              Set<AbstractCommandEchoMatcherFactory> commandEchoMatchers, DeviceFamilySpecification.DriverSpecCommandEchoFormattingHook driverSpecCommandEchoFormattingHook) {
        return new CliOutputCollectorImpl(cli, expectTimeout, cliProperties.getMaxBackupTimeout(), cliProperties.getPaginationSecurityLimit(),
                doPromptValidationInDataCollection, promptValidationTimeInDataCollection, prb, pagination, outputTermination, outputNormalization,
                commandEchoMatchers, driverSpecCommandEchoFormattingHook);
    }

    /**
     * The handler's terminal width comes from the CLI properties, and it pairs the device
     * specification with the given collector.
     */
    CommandPushHandler getCommandPushHandler(CliProperties cliProperties, DeviceFamilySpecification deviceSpecification,
                                             CliOutputCollector outputCollector) {
        return CommandPushHandler.builder()
                .terminalWidth(cliProperties.getCliTerminalWidth())
                .deviceSpecification(deviceSpecification)
                .outputCollector(outputCollector)
                .build();
    }

    /**
     * Returns null when the push data has no proxy data; otherwise it acquires a session keyed by
     * the device UUID.
     */
    private NetxmsSessionAdapter getProxyConnection(PushData data) {
        NetxmsSessionAdapter proxyConnection = null;
        if (data.getNetxmsProxyData() != null) {
            proxyConnection = netxmsSessionProvider.acquire(
                    data.getDeviceUuid(),
                    data.getNetxmsProxyData()
            );
        }
        return proxyConnection;
    }

    /**
     * Ignores null, so callers can release whether or not a proxy was acquired.
     */
    private void releaseProxyConnection(NetxmsSessionAdapter proxyConnection) {
        if (proxyConnection != null) {
            netxmsSessionProvider.release(proxyConnection);
        }
    }

    @Builder
    CliConfigPushService(@NonNull final NetxmsSessionProvider netxmsSessionProvider, @NonNull final CliConnectionFactoryProvider cliConnectionFactoryProvider) {
        this.netxmsSessionProvider = netxmsSessionProvider;
        this.cliConnectionFactoryProvider = cliConnectionFactoryProvider;
    }
}
