/*
 * Runs one address scan as a job and returns its outcome as an address-scan finished message. The
 * result is seeded with the scan preset id and the target address, and the scan service then fills
 * it in. A failure other than an interruption becomes a runtime error string in that result, so a
 * message is still produced. The message carries the ids from the job key and metadata from the
 * base class. Cancelling is not overridden here.
 */
package net.dravevan.core.api.job;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.ToString;

import net.dravevan.common.utils.LogUtils;
import net.dravevan.core.api.Job;
import net.dravevan.core.api.registry.JobKey;
import net.dravevan.core.api.registry.JobRegistry;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.scan.ScanData;
import net.dravevan.core.service.scan.ScanService;

import software.pritanor.core_api.JobMessage;
import software.pritanor.core_api.ResponseReceiver;
import software.pritanor.core_api.operation.scan.AddressScanJobFinishedMessage;
import software.pritanor.core_api.operation.scan.NetworkScanJobResult;

@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public final class ScanJob extends AbstractJob implements Job {

    private final ScanData networkScanData;
    private final CliProperties cliProperties;
    private final ScanService scanService;

    @Builder
    public ScanJob(@NonNull JobKey jobKey,
                   @NonNull JobRegistry jobRegistry,
                   @NonNull ResponseReceiver responseReceiver,
                   @NonNull ScanData networkScanData,
                   @NonNull CliProperties cliProperties,
                   @NonNull ScanService scanService) {

        super(jobKey, jobRegistry, responseReceiver);
        this.networkScanData = networkScanData;
        this.cliProperties = cliProperties;
        this.scanService = scanService;
    }

    @Override
    protected JobMessage callService() throws InterruptedException {
        // Seeding happens before the scan so a failed scan still reports its preset and target.
        final NetworkScanJobResult result = new NetworkScanJobResult();
        result.setNetworkScanPresetId(networkScanData.getNetworkScanPresetId());
        result.setAddress(networkScanData.getScanTarget());

        try {
            scanService.scan(networkScanData, cliProperties, result);
        } catch (InterruptedException e) {
            throw e;
        } catch (Exception e) {
            final String errMessage = LogUtils.getExceptionMessageChain(e);
            // Only the flattened message is logged, with no stack trace; the same string is stored
            // in the result.
            log.error("Scan failed due to runtime error '{}'", errMessage);
            result.setRuntimeError(errMessage);
        }

        final AddressScanJobFinishedMessage response = new AddressScanJobFinishedMessage();
        response.setOpId(getKey().getOperationId());
        response.setZoneId(getKey().getZoneId());
        response.setJobId(getKey().getJobId());
        response.setMetadata(createResponseMetadata());
        response.setResult(result);

        return response;
    }
}
