/*
 * Shared helpers for the operation start handlers. One builds and delivers the start response,
 * which splits job IDs into accepted, rejected and denied sets. One picks a single connection for
 * a device by sorting with SafetyConnectionComparator. One merges per-request connection options
 * with core defaults into the CliProperties handed to jobs. The class is package-private and
 * abstract, so only handlers in this package that extend it use these methods.
 */
package net.dravevan.core.api.handler;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Set;

import net.dravevan.core.CoreProperties;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.util.SafetyConnectionComparator;

import software.pritanor.core_api.ResponseReceiver;
import software.pritanor.core_api.data.Connection;
import software.pritanor.core_api.data.ConnectionOptions;
import software.pritanor.core_api.operation.OperationStartResponse;

abstract class AbstractOpStartRequestHandler {

    /**
     * The three job sets are passed through unchanged, so callers pass empty sets for categories
     * that do not apply, as the backup handler does with Collections.emptySet().
     */
    protected void sendOperationStartResponse(ResponseReceiver responseReceiver, String opId, String zoneId, Set<String> acceptedJobs,
                                              Set<String> rejectedJobs, Set<String> deniedJobs) {
        OperationStartResponse response = new OperationStartResponse();

        response.setOpId(opId);
        response.setZoneId(zoneId);

        response.setAcceptedJobs(acceptedJobs);
        response.setRejectedJobs(rejectedJobs);
        response.setDeniedJobs(deniedJobs);

        responseReceiver.receive(response);
    }

    /**
     * Copies the set into a list, sorts it with the comparator and returns the element that sorts
     * first. The set must hold at least one connection, because an empty set leaves an empty list
     * and get(0) throws IndexOutOfBoundsException.
     */
    protected Connection getMostSafeConnection(Set<Connection> connections) {
        ArrayList<Connection> connectionList = Lists.newArrayList(connections);
        connectionList.sort(SafetyConnectionComparator.INSTANCE);
        return connectionList.get(0);
    }

    protected CliProperties createCliProperties(CoreProperties coreProperties, ConnectionOptions connectionOptions) {
        /*
            Store timeout and delay data. If CORE receives ConnectionOptions where these parameters are set to non-default
            value (other than -1), CORE uses these parameters instead of its own properties.
         */
        final int connectTimeout = (connectionOptions.getConnectTimeout() == -1)
                ? coreProperties.getConnectTimeout() : connectionOptions.getConnectTimeout();
        // Only the exact value -1 selects the core property, and any other value, including 0, is
        // used as given. For example, an expect timeout of -1 takes getCliExpectTimeout(), while 0
        // yields an expect timeout of 0.
        final int expectTimeout = (connectionOptions.getExpectTimeout() == -1)
                ? coreProperties.getCliExpectTimeout() : connectionOptions.getExpectTimeout();
        final int maxBackupTimeout = (connectionOptions.getMaxBackupTimeout() == -1)
                ? coreProperties.getMaxBackupTimeout() : connectionOptions.getMaxBackupTimeout();
        final int interConnectionDelay = (connectionOptions.getInterConnectionDelay() == -1)
                ? coreProperties.getInterConnectionDelay() : connectionOptions.getInterConnectionDelay();
        final int sshVersionValidationTimeout = (connectionOptions.getSshVersionValidationTimeout() == -1)
                ? coreProperties.getSshVersionValidationTimeout() : connectionOptions.getSshVersionValidationTimeout();

        // The two boolean flags always come from the request options. Echo, terminal settings and
        // the validation and pagination limits always come from core properties and cannot be
        // overridden per request.
        return CliProperties.builder()
                .connectTimeout(connectTimeout)
                .expectTimeout(expectTimeout)
                .maxBackupTimeout(maxBackupTimeout)
                .interConnectionDelay(interConnectionDelay)
                .sshVersionValidationTimeout(sshVersionValidationTimeout)
                .applyInterConnectionDelayOnFirstConnection(connectionOptions.isApplyInterConnectionDelayOnFirstConnection())
                .collectDeviceOutput(connectionOptions.isCollectDeviceOutput())
                .echoOutputToStdout(coreProperties.isEchoOutputToStdout())
                .cliTerminalType(coreProperties.getCliTerminalType())
                .cliTerminalWidth(coreProperties.getCliTerminalWidth())
                .cliTerminalHeight(coreProperties.getCliTerminalHeight())
                .mikrotikTerminalValidationLimit(coreProperties.getMikrotikTerminalValidationLimit())
                .loginPromptValidationLimit(coreProperties.getLoginPromptValidationLimit())
                .logMessageValidationLimit(coreProperties.getLogMessageValidationLimit())
                .paginationSecurityLimit(coreProperties.getPaginationSecurityLimit())
                .promptValidationTimeInDataCollection(coreProperties.getPromptValidationTimeInDataCollection())
                .build();
    }
}
