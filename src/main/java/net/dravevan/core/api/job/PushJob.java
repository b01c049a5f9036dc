/*
 * Runs one configuration push as a job and turns its outcome into a finished message. The result
 * is seeded with the push preset and device ids, then handed to the push service to fill in. Any
 * failure other than an interruption is caught and written into that same result as an error
 * string, so a message is still returned when the push fails. Cancelling is refused once the job
 * is running; state is checked and changed under the inherited lifecycle monitor.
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
import net.dravevan.core.service.push.CliConfigPushService;
import net.dravevan.core.service.push.PushData;

import software.pritanor.core_api.JobMessage;
import software.pritanor.core_api.ResponseReceiver;
import software.pritanor.core_api.operation.push.PushJobFinishedMessage;
import software.pritanor.core_api.operation.push.PushJobResult;

@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public final class PushJob extends AbstractJob implements Job {

    private final PushData pushData;
    private final CliProperties cliProperties;
    private final CliConfigPushService configPushService;

    @Builder
    public PushJob(@NonNull JobKey jobKey,
                   @NonNull JobRegistry jobRegistry,
                   @NonNull ResponseReceiver responseReceiver,
                   @NonNull PushData pushData,
                   @NonNull CliProperties cliProperties,
                   @NonNull CliConfigPushService configPushService) {

        super(jobKey, jobRegistry, responseReceiver);
        this.pushData = pushData;
        this.cliProperties = cliProperties;
        this.configPushService = configPushService;
    }

    @Override
    protected JobMessage callService() throws InterruptedException {
        // The result is built before the push so the preset and device ids are present even if the
        // service throws before writing anything.
        final PushJobResult jobResult = new PushJobResult();
        jobResult.setPushPresetId(pushData.getPushPresetId());
        jobResult.setDeviceUuid(pushData.getDeviceUuid());

        try {
            configPushService.pushCommands(pushData, cliProperties, jobResult);
        } catch (InterruptedException e) {
            throw e;
        } catch (Exception e) {
            log.warn("Config push job failed due to runtime error", e);

            // The exception and its causes are flattened into one string, which becomes the
            // result's runtime error.
            final String errMessage = LogUtils.getExceptionMessageChain(e);
            jobResult.setRuntimeError(errMessage);
        }

        final PushJobFinishedMessage response = new PushJobFinishedMessage();
        // The operation, zone and job ids come from the job key and tie the message to this job.
        response.setOpId(getKey().getOperationId());
        response.setZoneId(getKey().getZoneId());
        response.setJobId(getKey().getJobId());
        response.setMetadata(createResponseMetadata());
        response.setResult(jobResult);

        return response;
    }

    @Override
    public boolean cancel() {
        log.debug("Cancelling task, key '{}'", jobKey);

        // The state is read and changed under lifecycleMonitor, so this check cannot interleave
        // with other code that holds the same monitor.
        synchronized (lifecycleMonitor) {
            logCurrentState();

            // INIT or WAITING becomes CANCELLED and returns true. RUNNING returns false and keeps
            // its state. FINISHED returns false, and CANCELLED returns true again.
            switch (state) {
                case INIT:
                case WAITING:
                    state = JobState.CANCELLED;
                    log.debug("Task cancelled, key '{}', state '{}'", jobKey, state);
                    return true;

                case RUNNING:
                    log.debug("Task running, push task MUST NOT be cancelled when running, push, key '{}', state '{}'", jobKey, state);
                    return false;

                case FINISHED:
                case CANCELLED:
                    log.debug("Task already terminated, key '{}', state '{}'", jobKey, state);
                    return state == JobState.CANCELLED;

                // Any other state value is treated as an error rather than an answer.
                default:
                    throw new IllegalStateException("Failed to cancel task '" + jobKey + "'");
            }
        }
    }
}
