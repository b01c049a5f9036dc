/*
 * Turns a push operation request into push jobs, registers them in the job registry, submits the
 * accepted ones to the job executors, and answers with one start response listing accepted,
 * rejected and denied IDs. When the core properties disable push, no jobs are built and every
 * device UUID in the request is reported as denied. Otherwise the request is flattened into push
 * data entries, each carrying connection details, credentials and commands. Registration comes
 * before submission, and a job the executor refuses is removed from the registry again and moved
 * to the rejected side.
 */
package net.dravevan.core.api.handler;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.CoreProperties;
import net.dravevan.core.api.Job;
import net.dravevan.core.api.JobExecutors;
import net.dravevan.core.api.job.PushJob;
import net.dravevan.core.api.registry.JobKey;
import net.dravevan.core.api.registry.JobRegistry;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.push.CliConfigPushService;
import net.dravevan.core.service.push.PushData;

import org.springframework.core.task.TaskRejectedException;

import software.pritanor.core_api.ResponseReceiver;
import software.pritanor.core_api.data.Connection;
import software.pritanor.core_api.operation.push.OperationPushStartRequest;
import software.pritanor.core_api.operation.push.PushDeviceDto;

/**
 * <b>Operation</b> request for running <b>push</b> jobs in the core.
 *
 * @see PushJob
 * @see JobRegistry
 * @see ResponseReceiver
 * @see OperationPushStartRequest
 */
@Slf4j
@Builder
@AllArgsConstructor
public class OperationPushStartRequestHandler extends AbstractOpStartRequestHandler {

    @NonNull
    private final CoreProperties coreProperties;
    @NonNull
    private final JobRegistry jobRegistry;
    @NonNull
    private final JobExecutors jobExecutors;
    @NonNull
    private final CliConfigPushService cliConfigPushService;

    /**
     * Handle the push operation request.
     * <p>
     * Based on the request, {@link PushJob}s are created and
     * submitted for execution in the core.
     *
     * @param request push operation request
     */
    public void handleRequest(OperationPushStartRequest request, ResponseReceiver receiver) {
        log.debug("Handling push operation request '{}'", request.size());

        if (coreProperties.isPushDisabled()) {
            denyOperation(request, receiver);
        } else {
            startOperation(request, receiver);
        }
    }

    private void denyOperation(OperationPushStartRequest request, ResponseReceiver receiver) {
        log.debug("Denying push operation request");

        // Denied IDs are the device UUIDs from the request, with duplicates collapsed by the set.
        // The accepted and rejected sets in the response stay empty.
        Set<String> deniedJobs = request.getDevices()
                .stream()
                .map(PushDeviceDto::getUuid)
                .collect(Collectors.toSet());

        sendOperationStartResponse(receiver, request.getOpId(), request.getZoneId(), Collections.emptySet(), Collections.emptySet(), deniedJobs);
    }

    private void startOperation(OperationPushStartRequest request, ResponseReceiver receiver) {
        log.debug("Processing push operation request");

        Set<PushData> pushDataSet = disassembleRequest(request);
        // A job the registry refuses, because registerJob returns false, lands on the rejected
        // side here and is never submitted.
        JobRegistration jobRegistration = createAndRegisterJobs(pushDataSet, request, receiver);
        log.debug("Registered '{}' job(s) ", jobRegistration.getAcceptedJobs().size());

        log.debug("Submitting job(s) for execution");
        // A copy is iterated, so the loop is unaffected if rejected() changes the accepted jobs
        // while it runs.
        for (Job job : new HashSet<>(jobRegistration.getAcceptedJobs())) {
            try {
                jobExecutors.submitJob(job);
            } catch (TaskRejectedException e) {
                // The executor refused the task, so the registry entry is dropped and the key does
                // not stay registered for a job that never runs. The job is then reported as
                // rejected instead of accepted.
                jobRegistry.remove(job.getKey());
                jobRegistration.rejected(job);
            }
        }

        log.debug("Sending operation start response");
        sendOperationStartResponse(
                receiver, request.getOpId(), request.getZoneId(), jobRegistration.getAcceptedJobIds(), jobRegistration.getRejectedJobIds(), Collections.emptySet()
        );
    }

    /**
     * One PushData is built for each pair of command string and device. A device listed under two
     * command keys therefore yields two entries, each with the command text as its key.
     */
    private Set<PushData> disassembleRequest(OperationPushStartRequest req) {
        Set<PushData> pushDataSet = new HashSet<>();

        for (Map.Entry<String, List<PushDeviceDto>> commandToDevices : req.getCommandToDevices().entrySet()) {
            for (PushDeviceDto deviceDto : commandToDevices.getValue()) {
                // The connection picked by the inherited getMostSafeConnection supplies the
                // connector type, the port number and the fallback credentials for this entry.
                Connection connection = getMostSafeConnection(deviceDto.getConnections());

                PushData.PushDataBuilder pushDataBuilder = PushData
                        .builder()
                        .pushPresetId(req.getPushPresetId())
                        .connectorType(connection.getConnectorType())
                        .deviceUuid(deviceDto.getUuid())
                        .address(deviceDto.getAddress())
                        .port(connection.getPort().getPortNumber())
                        .deviceType(deviceDto.getDeviceType())
                        .requiresEnableMode(req.getRequireEnableMode())
                        .requiresConfigureMode(req.getRequireConfigureMode())
                        .commands(commandToDevices.getKey())
                        .timeout(req.getPushAdvancedSettings().getTimeout())
                        .promptMatchingMode(req.getPushAdvancedSettings().getPromptMatchingMode())
                        .netxmsProxyData(req.getNetxmsProxyData());

                // Credential fields are set after the shared fields, from either the advanced
                // settings or the chosen connection.
                overridePushData(req, connection, pushDataBuilder);
                pushDataSet.add(pushDataBuilder.build());
            }
        }

        return pushDataSet;
    }

    /**
     * Each of credentials, enable password and configure password takes the advanced-settings
     * value when it is non-null and otherwise falls back to the connection's value. For example,
     * if only an enable password is given in the settings, the credentials and configure password
     * still come from the connection.
     */
    private void overridePushData(OperationPushStartRequest req, Connection connection, PushData.PushDataBuilder pushDataBuilder) {
        pushDataBuilder.credentials(
                req.getPushAdvancedSettings().getCredential() == null ?
                        connection.getCredentials() :
                        req.getPushAdvancedSettings().getCredential());

        pushDataBuilder.enablePassword(
                req.getPushAdvancedSettings().getEnablePassword() == null ?
                        connection.getEnablePassword() :
                        req.getPushAdvancedSettings().getEnablePassword());

        pushDataBuilder.configurePassword(
                req.getPushAdvancedSettings().getConfigurePassword() == null ?
                        connection.getConfigurePassword() :
                        req.getPushAdvancedSettings().getConfigurePassword());
    }

    private JobRegistration createAndRegisterJobs(
            Set<PushData> jobDataSet, OperationPushStartRequest request, ResponseReceiver receiver
    ) {
        log.debug("Creating and registering job(s)");

        // One CliProperties instance is derived from the core properties and the request's
        // connection options, then shared by all jobs of this request.
        CliProperties cliProperties = createCliProperties(coreProperties, request.getConnectionOptions());
        JobRegistration registration = new JobRegistration();

        for (PushData jobData : jobDataSet) {
            Job job = createJob(request, jobData, cliProperties, receiver);
            boolean registered = jobRegistry.registerJob(job);
            if (registered) {
                registration.accepted(job);
            } else {
                registration.rejected(job);
            }
        }

        return registration;
    }

    private PushJob createJob(
            OperationPushStartRequest request, PushData data, CliProperties cliProperties, ResponseReceiver receiver
    ) {
        // The key combines operation ID, zone ID and device UUID, so the jobs of one operation are
        // told apart only by device.
        JobKey jobKey = JobKey.getInstance(request.getOpId(), request.getZoneId(), data.getDeviceUuid());

        return PushJob
                .builder()
                .jobKey(jobKey)
                .jobRegistry(jobRegistry)
                .responseReceiver(receiver)
                .pushData(data)
                .cliProperties(cliProperties)
                .configPushService(cliConfigPushService)
                .build();
    }
}
