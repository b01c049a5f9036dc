/*
 * Routes each kind of core request to its own handler. The caller's static request type picks one
 * processRequest overload, and that overload forwards to a single injected handler. The thread
 * pool configuration and job discard handlers get only the request, so those two paths pass
 * nothing to the ResponseReceiver here. Every other path hands the receiver on for its handler to
 * use.
 */
package net.dravevan.core.api;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;

import net.dravevan.core.api.handler.CancelOperationRequestHandler;
import net.dravevan.core.api.handler.DiscardJobRequestHandler;
import net.dravevan.core.api.handler.GetLogFileRequestHandler;
import net.dravevan.core.api.handler.OperationBackupStartRequestHandler;
import net.dravevan.core.api.handler.OperationDiscoveryStartRequestHandler;
import net.dravevan.core.api.handler.OperationNetworkScanStartRequestHandler;
import net.dravevan.core.api.handler.OperationPushStartRequestHandler;
import net.dravevan.core.api.handler.ThreadPoolConfigurationRequestHandler;
import net.dravevan.core.api.handler.UpdateLogLevelRequestHandler;

import software.pritanor.core_api.RequestProcessor;
import software.pritanor.core_api.ResponseReceiver;
import software.pritanor.core_api.operation.DiscardJobRequest;
import software.pritanor.core_api.operation.backup.OperationBackupStartRequest;
import software.pritanor.core_api.operation.cancel.CancelOperationRequest;
import software.pritanor.core_api.operation.discovery.OperationDiscoveryStartRequest;
import software.pritanor.core_api.operation.push.OperationPushStartRequest;
import software.pritanor.core_api.operation.scan.OperationNetworkScanStartRequest;
import software.pritanor.core_api.other.file.GetLogFileRequest;
import software.pritanor.core_api.other.logging.UpdateLogLevelRequest;
import software.pritanor.core_api.other.thread.ThreadPoolConfigurationRequest;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public final class RequestProcessorImpl implements RequestProcessor {

    /**
     * There are nine handlers, one per request type, and each is used by exactly one overload
     * below.
     */
    @NonNull
    private final ThreadPoolConfigurationRequestHandler threadPoolConfigurationRequestHandler;

    @NonNull
    private final GetLogFileRequestHandler getLogFileRequestHandler;

    @NonNull
    private final UpdateLogLevelRequestHandler updateLogLevelRequestHandler;

    @NonNull
    private final DiscardJobRequestHandler discardJobRequestHandler;

    @NonNull
    private final CancelOperationRequestHandler cancelOperationRequestHandler;

    @NonNull
    private final OperationDiscoveryStartRequestHandler operationDiscoveryStartRequestHandler;

    @NonNull
    private final OperationBackupStartRequestHandler operationBackupStartRequestHandler;

    @NonNull
    private final OperationPushStartRequestHandler operationPushStartRequestHandler;

    @NonNull
    private final OperationNetworkScanStartRequestHandler operationNetworkScanStartRequestHandler;

    /**
     * The receiver is taken only to match the RequestProcessor signature and is not passed on, so
     * no reply for this request goes through it here.
     */
    public void processRequest(ThreadPoolConfigurationRequest request, ResponseReceiver receiver) {
        threadPoolConfigurationRequestHandler.handleRequest(request);
    }

    public void processRequest(GetLogFileRequest request, ResponseReceiver receiver) {
        getLogFileRequestHandler.handleRequest(request, receiver);
    }

    public void processRequest(UpdateLogLevelRequest request, ResponseReceiver receiver) {
        updateLogLevelRequestHandler.handleRequest(request, receiver);
    }

    /**
     * As with thread pool configuration, the receiver is dropped and the handler sees only the
     * request.
     */
    public void processRequest(DiscardJobRequest request, ResponseReceiver receiver) {
        discardJobRequestHandler.handleRequest(request);
    }

    /**
     * Unlike discard, cancellation hands the receiver on to its handler.
     */
    public void processRequest(CancelOperationRequest request, ResponseReceiver receiver) {
        cancelOperationRequestHandler.handleRequest(request, receiver);
    }

    /**
     * Each operation start request goes, together with the receiver, to the handler for that
     * operation type.
     */
    public void processRequest(OperationDiscoveryStartRequest request, ResponseReceiver receiver) {
        operationDiscoveryStartRequestHandler.handleRequest(request, receiver);
    }

    public void processRequest(OperationBackupStartRequest request, ResponseReceiver receiver) {
        operationBackupStartRequestHandler.handleRequest(request, receiver);
    }

    public void processRequest(OperationPushStartRequest request, ResponseReceiver receiver) {
        operationPushStartRequestHandler.handleRequest(request, receiver);
    }

    public void processRequest(OperationNetworkScanStartRequest request, ResponseReceiver receiver) {
        operationNetworkScanStartRequestHandler.handleRequest(request, receiver);
    }
}
