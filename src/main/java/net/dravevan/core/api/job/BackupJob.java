/*
 * Runs one backup through BackupService for the device in backupData and reports the outcome as a
 * BackupJobFinishedMessage, which AbstractJob forwards unless the job was cancelled. An
 * interruption is rethrown so the base class can restore the thread's interrupt flag. Any other
 * exception becomes error text on the result, so a response is still produced. The message copies
 * the operation, zone and job ids from the job key and adds start time and duration metadata.
 */
package net.dravevan.core.api.job;

import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.ToString;

import net.dravevan.common.utils.LogUtils;
import net.dravevan.core.api.Job;
import net.dravevan.core.api.registry.JobKey;
import net.dravevan.core.api.registry.JobRegistry;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.backup.BackupService;
import net.dravevan.core.service.connection.CliProperties;

import software.pritanor.core_api.JobMessage;
import software.pritanor.core_api.ResponseReceiver;
import software.pritanor.core_api.operation.backup.BackupJobFinishedMessage;
import software.pritanor.core_api.operation.backup.BackupJobResult;

/**
 * Equality adds the three fields below to the parent's jobKey comparison.
 */
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
@SuppressWarnings("squid:MaximumInheritanceDepth")
public final class BackupJob extends AbstractJob implements Job {

    private final BackupData backupData;

    private final CliProperties cliProperties;

    private final BackupService backupService;

    @lombok.Builder
    public BackupJob(@NonNull JobKey jobKey,
                     @NonNull JobRegistry jobRegistry,
                     @NonNull ResponseReceiver responseReceiver,
                     @NonNull BackupData backupData,
                     @NonNull CliProperties cliProperties,
                     @NonNull BackupService backupService) {
        super(jobKey, jobRegistry, responseReceiver);
        this.backupData = backupData;
        this.backupService = backupService;
        this.cliProperties = cliProperties;
    }

    @Override
    protected JobMessage callService() throws InterruptedException {
        final BackupJobResult result = new BackupJobResult();
        result.setDeviceUuid(this.backupData.getDeviceUuid());

        try {
            this.backupService.backup(this.backupData, this.cliProperties, result);
        } catch (InterruptedException e) {
            // Rethrowing skips building a response, so the job finishes without sending any
            // message.
            throw e;
        } catch (Exception e) {
            this.log.warn("Backup job failed due to runtime error", e);
            // The error text is built from the exception's message chain rather than from the
            // top-level message alone.
            final String errMessage = LogUtils.getExceptionMessageChain(e);
            result.setRuntimeError(errMessage);
        }

        BackupJobFinishedMessage response = new BackupJobFinishedMessage();
        response.setOpId(getKey().getOperationId());
        response.setZoneId(getKey().getZoneId());
        response.setJobId(getKey().getJobId());
        // Metadata is taken at this point, so the duration runs from the start of execute to the
        // end of the backup call.
        response.setMetadata(this.createResponseMetadata());
        response.setResult(result);

        return response;
    }
}
