/*
 * Turns a backup start request into one BackupJob per device entry and reports the outcome by job
 * ID. When core properties disable backups, every device is denied. Otherwise each device is
 * reduced to BackupData using the connection that sorts first, its job is registered in the
 * JobRegistry, and then it is submitted to JobExecutors. A registration refusal or executor
 * rejection marks the job rejected, and a single start response lists the accepted and rejected
 * job IDs.
 */
package net.dravevan.core.api.handler;

import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;

import net.dravevan.core.CoreProperties;
import net.dravevan.core.api.Job;
import net.dravevan.core.api.JobExecutors;
import net.dravevan.core.api.job.BackupJob;
import net.dravevan.core.api.registry.JobKey;
import net.dravevan.core.api.registry.JobRegistry;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.backup.BackupService;
import net.dravevan.core.service.connection.CliProperties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.task.TaskRejectedException;

import software.pritanor.core_api.ResponseReceiver;
import software.pritanor.core_api.data.Connection;
import software.pritanor.core_api.operation.backup.BackupDeviceDto;
import software.pritanor.core_api.operation.backup.OperationBackupStartRequest;

@AllArgsConstructor(access = AccessLevel.PUBLIC)
@Builder
public final class OperationBackupStartRequestHandler extends AbstractOpStartRequestHandler {

    private static final Logger log = LoggerFactory.getLogger(OperationBackupStartRequestHandler.class);

    @NonNull
    private final CoreProperties coreProperties;
    @NonNull
    private final JobRegistry jobRegistry;
    @NonNull
    private final JobExecutors jobExecutors;
    @NonNull
    private final BackupService backupService;

    public void handleRequest(OperationBackupStartRequest request, ResponseReceiver receiver) {
        log.debug("Handling backup operation request '{}'", request);

        // A disabled backup denies the whole request, and no jobs are created or registered.
        if (this.coreProperties.isBackupDisabled()) {
            this.denyOperation(request, receiver);
        } else {
            this.startOperation(request, receiver);
        }
    }

    private void denyOperation(OperationBackupStartRequest request, ResponseReceiver receiver) {
        log.debug("Denying backup operation request");

        // Denied IDs are the device UUIDs taken straight from the request, and the accepted and
        // rejected sets are empty.
        Set<String> deniedJobs = request.getDevices()
                .stream()
                .map(BackupDeviceDto::getUuid)
                .collect(Collectors.toSet());

        super.sendOperationStartResponse(
                receiver,
                request.getOpId(),
                request.getZoneId(),
                Collections.emptySet(),
                Collections.emptySet(),
                deniedJobs
        );
    }

    private void startOperation(OperationBackupStartRequest request, ResponseReceiver receiver) {
        log.debug("Processing backup operation request");

        Set<BackupData> backupDataSet = this.disassembleRequest(request);

        // All jobs are registered before any is submitted, so submission only sees jobs the
        // registry accepted.
        JobRegistration jobRegistration = this.createAndRegisterJobs(backupDataSet, request, receiver);
        log.debug("Registered '{}' job(s) ", jobRegistration.getAcceptedJobs().size());

        log.debug("Submitting job(s) for execution");
        // iterate over a copy, rejected jobs are removed from the accepted set
        for (Job job : Sets.newHashSet(jobRegistration.getAcceptedJobs())) {
            try {
                this.jobExecutors.submitJob(job);
            } catch (TaskRejectedException e) {
                // A job the executor refuses is taken out of the registry before being marked
                // rejected, so the registry does not keep a job that will never run.
                this.jobRegistry.remove(job.getKey());
                jobRegistration.rejected(job);
            }
        }

        log.debug("Sending operation start response");
        // Job IDs come from each job's JobKey. The denied set is empty here because denial is
        // handled for the whole request in denyOperation.
        super.sendOperationStartResponse(
                receiver,
                request.getOpId(),
                request.getZoneId(),
                jobRegistration.getAcceptedJobIds(),
                jobRegistration.getRejectedJobIds(),
                Collections.emptySet()
        );
    }

    private Set<BackupData> disassembleRequest(OperationBackupStartRequest req) {
        return req.getDevices()
                .stream().map(device -> {
                    // Port, credentials, connector type and the enable and configure passwords all
                    // come from the single connection chosen here. Address and device type come
                    // from the device itself.
                    Connection connection = super.getMostSafeConnection(device.getConnections());
                    BackupData.BackupDataBuilder backupDataBuilder = BackupData.builder()
                            .deviceUuid(device.getUuid())

                            .address(device.getAddress())
                            .port(connection.getPort().getPortNumber())

                            .credentials(connection.getCredentials())
                            .connectorType(connection.getConnectorType())

                            .deviceType(device.getDeviceType())

                            .enablePassword(connection.getEnablePassword())
                            .configurePassword(connection.getConfigurePassword())
                            .stripSensitiveData(device.isStripSensitiveData())
                            .netxmsProxyData(req.getNetxmsProxyData());

                    // Flow commands and a timeout are set only when the device supplies commands.
                    // A missing timeout then defaults to 0, while without commands no timeout is
                    // set at all.
                    if (device.getBackupFlowCommands() != null) {
                        backupDataBuilder.backupFlowCommands(device.getBackupFlowCommands());

                        if(device.getTimeout() != null) {
                            backupDataBuilder.timeout(device.getTimeout());
                        } else {
                            backupDataBuilder.timeout(0);
                        }
                    }

                    return backupDataBuilder.build();
                }).collect(Collectors.toCollection(Sets::newHashSet));
    }

    private JobRegistration createAndRegisterJobs(Set<BackupData> jobDataSet, OperationBackupStartRequest request, ResponseReceiver receiver) {
        log.debug("Creating and registering job(s)");

        // One CliProperties instance is built per request and passed to every job of it.
        CliProperties cliProperties = super.createCliProperties(this.coreProperties, request.getConnectionOptions());

        JobRegistration registration = new JobRegistration();
        for (BackupData jobData : jobDataSet) {
            Job job = this.createJob(request, jobData, cliProperties, receiver);

            // A job the registry refuses is still recorded as rejected, so its ID appears in the
            // response.
            boolean registered = this.jobRegistry.registerJob(job);
            if (registered) {
                registration.accepted(job);
            } else {
                registration.rejected(job);
            }
        }

        return registration;
    }

    private BackupJob createJob(OperationBackupStartRequest request, BackupData data, CliProperties cliProperties, ResponseReceiver receiver) {
        // The key is built from the operation ID, zone ID and device UUID of this BackupData.
        JobKey jobKey = JobKey.getInstance(request.getOpId(), request.getZoneId(), data.getDeviceUuid());

        return BackupJob.builder()
                .jobKey(jobKey)
                .jobRegistry(this.jobRegistry)
                .responseReceiver(receiver)

                .backupData(data)

                .cliProperties(cliProperties)
                .backupService(this.backupService)
                .build();
    }

}
