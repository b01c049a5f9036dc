/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api;

import software.pritanor.core_api.operation.DiscardJobRequest;
import software.pritanor.core_api.operation.backup.OperationBackupStartRequest;
import software.pritanor.core_api.operation.cancel.CancelOperationRequest;
import software.pritanor.core_api.operation.discovery.OperationDiscoveryStartRequest;
import software.pritanor.core_api.operation.push.OperationPushStartRequest;
import software.pritanor.core_api.operation.scan.OperationNetworkScanStartRequest;
import software.pritanor.core_api.other.file.GetLogFileRequest;
import software.pritanor.core_api.other.logging.UpdateLogLevelRequest;
import software.pritanor.core_api.other.thread.ThreadPoolConfigurationRequest;

/** One overload per request type; {@link CoreRequest#process} picks it by the request's own type. */
public interface RequestProcessor {

    void processRequest(ThreadPoolConfigurationRequest request, ResponseReceiver receiver);

    void processRequest(GetLogFileRequest request, ResponseReceiver receiver);

    void processRequest(UpdateLogLevelRequest request, ResponseReceiver receiver);

    void processRequest(DiscardJobRequest request, ResponseReceiver receiver);

    void processRequest(CancelOperationRequest request, ResponseReceiver receiver);

    void processRequest(OperationDiscoveryStartRequest request, ResponseReceiver receiver);

    void processRequest(OperationBackupStartRequest request, ResponseReceiver receiver);

    void processRequest(OperationPushStartRequest request, ResponseReceiver receiver);

    void processRequest(OperationNetworkScanStartRequest request, ResponseReceiver receiver);
}
