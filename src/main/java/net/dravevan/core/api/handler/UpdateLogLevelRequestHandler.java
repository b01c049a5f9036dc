/*
 * Applies a requested log level to the core package logger and adjusts the JSch library logger to
 * match, then reports the outcome to the caller. The level is read before anything changes, so a
 * failed update reports the level that was in effect beforehand, together with the exception
 * message chain. A response is always sent, and only after that does a TRACE request add a debug
 * dump. The dump gathers SSH, core, TCP and NetXMS settings into one shared StringBuilder. All
 * collaborators are injected through the builder.
 */
package net.dravevan.core.api.handler;

import ch.qos.logback.classic.Level;

import com.jcraft.jsch.JSch;

import java.util.Objects;

import lombok.Builder;
import lombok.NonNull;

import net.dravevan.common.utils.LogUtils;
import net.dravevan.core.CoreApplication;
import net.dravevan.core.CoreProperties;
import net.dravevan.core.SshProperties;
import net.dravevan.core.configuration.standalone.TcpProperties;
import net.dravevan.core.service.connection.netxms.NetxmsProperties;
import net.dravevan.core.util.LogLevelMapper;
import net.dravevan.logging.ConfigurableLogbackLoggingSystem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectProvider;

import software.pritanor.core_api.ResponseReceiver;
import software.pritanor.core_api.other.logging.LogLevel;
import software.pritanor.core_api.other.logging.UpdateLogLevelRequest;
import software.pritanor.core_api.other.logging.UpdateLogLevelResponse;

@Builder
public final class UpdateLogLevelRequestHandler {

    private static final Logger log = LoggerFactory.getLogger(UpdateLogLevelRequestHandler.class);

    /**
     * Taken from the JSch class itself rather than written as text, so the logger name always
     * matches the package the SSH library actually loads from.
     */
    private static final String JSCH_PACAKGE_NAME = JSch.class.getPackage().getName();

    @NonNull
    private final ConfigurableLogbackLoggingSystem loggingSystem;

    @NonNull
    private final CoreProperties coreProperties;

    @NonNull
    private final SshProperties sshProperties;

    @NonNull
    private final NetxmsProperties netxmsProperties;

    /**
     * Wrapped in an ObjectProvider because a TcpProperties bean may not exist; the TCP section of
     * the dump is skipped in that case rather than failing.
     */
    @NonNull
    private final ObjectProvider<TcpProperties> tcpProperties;

    /**
     * Sends exactly one response to the receiver per call, whether or not the update succeeds. The
     * optional TRACE dump runs afterwards, so the caller never waits on it.
     */
    public void handleRequest(final UpdateLogLevelRequest request, final ResponseReceiver receiver) {
        log.info("Updating logging level to '{}'", request.getLevel());

        // Captured before the update so that, if setting the level throws, the response still
        // carries the level that was actually in force.
        LogLevel currentLevel = LogLevelMapper.getLogLevel(loggingSystem.getLoggerLevel(CoreApplication.CORE_PACKAGE_NAME));
        LogLevel newLevel = request.getLevel();
        // The native Logback level is used both for the core logger and to decide the JSch level
        // below.
        Level newNativeLevel = LogLevelMapper.getNativeLevel(newLevel);
        String errMessage = null;
        try {
            loggingSystem.setLoggerLevel(CoreApplication.CORE_PACKAGE_NAME, newNativeLevel);

            // Only INFO quiets JSch. For example, an INFO request sets core to INFO and JSch to
            // ERROR, while DEBUG, TRACE, WARN or ERROR requests all set JSch to TRACE.
            if (newNativeLevel == Level.INFO) {
                loggingSystem.setLoggerLevel(JSCH_PACAKGE_NAME, Level.ERROR);
            } else {
                loggingSystem.setLoggerLevel(JSCH_PACAKGE_NAME, Level.TRACE);
            }

            // Reached only when both logger updates returned normally, so the reported level
            // switches to the requested one only on full success.
            currentLevel = newLevel;
        } catch (Exception e) {
            // Both logger updates share this catch. The response carries this flattened message
            // chain, while the full stack trace goes to the warning log; a null message means
            // success.
            errMessage = LogUtils.getExceptionMessageChain(e);
            log.warn("Failed to update log level", e);
        }

        // The operation and zone identifiers are echoed from the request so the receiver can match
        // this response to the call that triggered it.
        UpdateLogLevelResponse response = new UpdateLogLevelResponse();
        response.setOpId(request.getOpId());
        response.setZoneId(request.getZoneId());
        response.setCurrentLogLevel(currentLevel);
        response.setError(errMessage);

        receiver.receive(response);

        // Compares the requested level, not the one applied, so a TRACE request triggers the dump
        // even when the update above failed.
        if (Objects.equals(request.getLevel(), LogLevel.TRACE)) {
            StringBuilder sb = new StringBuilder();
            sb.append("Printing core properties: ").append("\n");

            printSshConfiguration(sb);
            printCoreProperties(sb);
            printTcpProperties(sb);
            printNetxmsProperties(sb);

            // Emitted as a single debug entry so the sections stay together in the log instead of
            // being interleaved with other output.
            log.debug(sb.toString());
        }
    }

    /**
     * Appends every SSH setting as a labelled line between separator rules. Values are appended as
     * returned by the properties, so a null field prints as "null".
     */
    private void printSshConfiguration(@NonNull StringBuilder sb) {
        sb.append("----------------- SSH CONFIGURATION -----------------")
                .append("\n")
                .append("Kex:").append(sshProperties.getKex())
                .append("\n")
                .append("Client ciphers: ").append(sshProperties.getCipher())
                .append("\n")
                .append("Client MAC: ").append(sshProperties.getMac())
                .append("\n")
                .append("Client compression: ").append(sshProperties.getCompression())
                .append("\n")
                .append("DH min: ").append(sshProperties.getDhMin())
                .append("\n")
                .append("DH preferred: ").append(sshProperties.getDhPreferred())
                .append("\n")
                .append("DH max: ").append(sshProperties.getDhMax())
                .append("\n")
                .append("PublicKeyAcceptedKeyTypes: ").append(sshProperties.getPublicKeyAcceptedKeyType())
                .append("\n")
                .append("EnableAuthNone: ").append(sshProperties.isEnableAuthNone())
                .append("\n")
                .append("EnablePubkeyAuthQuery: ").append(sshProperties.isEnablePubkeyAuthQuery())
                .append("\n")
                .append("TryAdditionalPubkeyAlgorithms: ").append(sshProperties.isTryAdditionalPubkeyAlgorithms())
                .append("\n")
                .append("RequireStrictKex: ").append(sshProperties.isRequireStrictKex())
                .append("\n")
                .append("PreferredPasswordAuthMethods: ").append(sshProperties.getPreferredPasswordAuthenticationMethods())
                .append("\n")
                .append("-----------------------------------------------------")
                .append("\n");
    }

    /**
     * Appends core settings as labelled lines. Boolean flags are written explicitly as "true" or
     * "false", and the other values are appended as returned by their getters.
     */
    private void printCoreProperties(@NonNull StringBuilder sb) {
        sb.append("----------------- CORE CONFIGURATION ----------------")
                .append("\n")
                .append("echo-output-to-stdout: ").append(coreProperties.isEchoOutputToStdout() ? "true" : "false")
                .append("\n")
                .append("cli-terminal-type: ").append(coreProperties.getCliTerminalType())
                .append("\n")
                .append("cli-terminal-width: ").append(coreProperties.getCliTerminalWidth())
                .append("\n")
                .append("cli-terminal-height: ").append(coreProperties.getCliTerminalHeight())
                .append("\n")
                .append("ping-timeout: ").append(coreProperties.getPingTimeout())
                .append("\n")
                .append("dns-timeout: ").append(coreProperties.getDnsTimeout())
                .append("\n")
                .append("inter-connection-delay: ").append(coreProperties.getInterConnectionDelay())
                .append("\n")
                .append("connect-timeout: ").append(coreProperties.getConnectTimeout())
                .append("\n")
                .append("cli-expect-timeout: ").append(coreProperties.getCliExpectTimeout())
                .append("\n")
                .append("max-backup-timeout: ").append(coreProperties.getMaxBackupTimeout())
                .append("\n")
                .append("ssh-version-validation-timeout: ").append(coreProperties.getSshVersionValidationTimeout())
                .append("\n")
                .append("log-message-validation-limit: ").append(coreProperties.getLogMessageValidationLimit())
                .append("\n")
                .append("login-prompt-validation-limit: ").append(coreProperties.getLoginPromptValidationLimit())
                .append("\n")
                .append("mikrotik-terminal-validation-limit: ").append(coreProperties.getMikrotikTerminalValidationLimit())
                .append("\n")
                .append("prompt-validation-time-in-data-collection: ").append(coreProperties.getPromptValidationTimeInDataCollection())
                .append("\n")
                .append("discovery-disabled: ").append(coreProperties.isDiscoveryDisabled() ? "true" : "false")
                .append("\n")
                .append("backup-disabled: ").append(coreProperties.isBackupDisabled() ? "true" : "false")
                .append("\n")
                .append("push-disabled: ").append(coreProperties.isPushDisabled() ? "true" : "false")
                .append("\n")
                .append("scan-disabled: ").append(coreProperties.isScanDisabled() ? "true" : "false")
                .append("\n")
                .append("device-cli-disabled: ").append(coreProperties.isDeviceCliDisabled() ? "true" : "false")
                .append("\n")
                .append("pagination-security-limit: ").append(coreProperties.getPaginationSecurityLimit())
                .append("\n")
                .append("-----------------------------------------------------")
                .append("\n");
    }

    /**
     * Adds the TCP section only when a TcpProperties bean is available. Otherwise nothing is
     * appended, not even the header, so the dump goes straight from core to NetXMS settings.
     */
    private void printTcpProperties(@NonNull StringBuilder sb) {
        tcpProperties.ifAvailable(props -> {
            sb.append("----------------- TCP CONFIGURATION -----------------")
                    .append("\n")
                    .append("so-timeout: ").append(props.getSoTimeout())
                    .append("\n")
                    .append("keep-alive-interval: ").append(props.getKeepAliveInterval())
                    .append("\n")
                    .append("connect-timeout: ").append(props.getConnectTimeout())
                    .append("\n")
                    .append("-----------------------------------------------------")
                    .append("\n");
        });
    }

    /**
     * Appends the NetXMS connection timings. This section is always printed, since the NetXMS
     * properties are a required dependency.
     */
    private void printNetxmsProperties(@NonNull StringBuilder sb) {
        sb.append("---------------- NetXMS CONFIGURATION ---------------")
                .append("\n")
                .append("connect-timeout: ").append(netxmsProperties.getConnectTimeout())
                .append("\n")
                .append("command-timeout: ").append(netxmsProperties.getCommandTimeout())
                .append("\n")
                .append("reconnect-delay: ").append(netxmsProperties.getReconnectDelay())
                .append("\n")
                .append("closure-delay: ").append(netxmsProperties.getClosureDelay())
                .append("\n")
                .append("-----------------------------------------------------")
                .append("\n");
    }

}
