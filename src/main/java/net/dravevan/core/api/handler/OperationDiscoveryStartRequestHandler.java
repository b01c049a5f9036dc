/*
 * Turns a discovery start request into one discovery job per device and answers with a single
 * operation start response. When CoreProperties marks discovery as disabled, every device UUID is
 * reported as denied and nothing is registered. Otherwise each device becomes a DiscoveryData
 * entry, and that entry becomes a DiscoveryJob keyed by operation id, zone id and device UUID.
 * Each job is registered in the JobRegistry, and only registered jobs are submitted to
 * JobExecutors. Registration must come before submission, because a job the executors refuse is
 * taken back out of the registry and reported as rejected.
 */
package net.dravevan.core.api.handler;

import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Builder;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.CoreProperties;
import net.dravevan.core.api.Job;
import net.dravevan.core.api.JobExecutors;
import net.dravevan.core.api.job.DiscoveryJob;
import net.dravevan.core.api.registry.JobKey;
import net.dravevan.core.api.registry.JobRegistry;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.discovery.DiscoveryData;
import net.dravevan.core.service.discovery.DiscoveryService;

import org.springframework.core.task.TaskRejectedException;

import software.pritanor.core_api.ResponseReceiver;
import software.pritanor.core_api.data.ConnectorConfig;
import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.operation.discovery.OperationDiscoveryStartRequest;
import software.pritanor.core_api.operation.discovery.data.DeviceDto;
import software.pritanor.core_api.shared.CliModeChangePassword;

@Slf4j
@Builder
@RequiredArgsConstructor
public final class OperationDiscoveryStartRequestHandler extends AbstractOpStartRequestHandler {

    @NonNull
    private final CoreProperties coreProperties;
    @NonNull
    private final JobRegistry jobRegistry;
    @NonNull
    private final JobExecutors jobExecutors;
    @NonNull
    private final DiscoveryService discoveryService;

    public void handleRequest(final OperationDiscoveryStartRequest request, final ResponseReceiver receiver) {
        log.debug("Handling discovery operation request '{}'", request);

        // When discovery process is disabled we deny each request.
        if (coreProperties.isDiscoveryDisabled()) {
            // The denial response carries empty accepted and rejected sets, and every device lands
            // in the denied set instead.
            denyOperation(request, receiver);
            return;
        }

        startOperation(request, receiver);
    }

    private void denyOperation(final OperationDiscoveryStartRequest request, final ResponseReceiver receiver) {
        log.debug("Denying discovery operation request");

        // Denied ids are device UUIDs collected into a set, so a UUID listed twice is reported
        // once.
        final Set<String> deniedJobs = request.getDevices().stream()
                .map(DeviceDto::getUuid)
                .collect(Collectors.toSet());

        this.sendOperationStartResponse(
                receiver,
                request.getOpId(),
                request.getZoneId(),
                Collections.emptySet(),
                Collections.emptySet(),
                deniedJobs
        );
    }

    private void startOperation(final OperationDiscoveryStartRequest request, final ResponseReceiver receiver) {
        log.debug("Processing discovery operation request");

        // Entries are gathered into a set, so devices whose DiscoveryData compare equal yield a
        // single job.
        final Set<DiscoveryData> discoveryDataSet = disassembleRequest(request);
        final JobRegistration jobRegistration = createAndRegisterJobs(discoveryDataSet, request, receiver);

        log.debug("Registered '{}' job(s) ", jobRegistration.getAcceptedJobs().size());
        log.debug("Submitting job(s) for execution");
        // A copy of the accepted jobs is iterated, so the loop is unaffected if rejected(job)
        // alters that collection.
        for (final Job job : Sets.newHashSet(jobRegistration.getAcceptedJobs())) {
            try {
                this.jobExecutors.submitJob(job);
            } catch (TaskRejectedException te) {
                // The job was already registered, so a refused submission must remove its key
                // again, or the registry would hold a job that never runs; the job is then
                // reported among the rejected ids.
                this.jobRegistry.remove(job.getKey());
                jobRegistration.rejected(job);
            }
        }

        log.debug("Sending operation start response");
        // Jobs refused by the registry and jobs refused by the executors both appear in the
        // rejected ids, and the denied set is always empty on this path.
        this.sendOperationStartResponse(
                receiver,
                request.getOpId(),
                request.getZoneId(),
                jobRegistration.getAcceptedJobIds(),
                jobRegistration.getRejectedJobIds(),
                Collections.emptySet()
        );
    }

    /**
     * Device-level settings win over request-wide ones: for example, a device with bound
     * credential C1 and no bound passwords gets credentials {C1}, while both its enable and
     * configure passwords fall back to the request's CLI mode change passwords.
     */
    private Set<DiscoveryData> disassembleRequest(final OperationDiscoveryStartRequest req) {
        return req.getDevices().stream().map(device -> {

            final Set<Credential> credentialsToUse = Objects.nonNull(device.getBoundCredential()) ?
                    Collections.singleton(device.getBoundCredential()) :
                    req.getCommonCredentials();

            final Set<CliModeChangePassword> enablePasswordsToUse = Objects.nonNull(device.getBoundEnablePassword()) ?
                    Collections.singleton(device.getBoundEnablePassword()) :
                    req.getCliModeChangePasswords();

            final Set<CliModeChangePassword> configurePasswordsToUse = Objects.nonNull(device.getBoundConfigurePassword()) ?
                    Collections.singleton(device.getBoundConfigurePassword()) :
                    req.getCliModeChangePasswords();

            // Unlike the checks above, tagged connector configs are used only when they are
            // non-null and non-empty, so an empty set falls back to the request's common connector
            // configs.
            final Set<ConnectorConfig> connectorConfigsToUse = Objects.nonNull(device.getTaggedConnectorConfigs()) &&
                    !device.getTaggedConnectorConfigs().isEmpty() ?
                    device.getTaggedConnectorConfigs() :
                    req.getCommonConnectorConfigs();

            return DiscoveryData.builder()
                    .deviceUuid(device.getUuid())
                    .address(device.getAddress())
                    .credentials(credentialsToUse)
                    .enablePasswords(enablePasswordsToUse)
                    .configurePasswords(configurePasswordsToUse)
                    .connectorConfigs(connectorConfigsToUse)
                    .netxmsProxyData(req.getNetxmsProxyData())
                    .build();
        }).collect(Collectors.toCollection(Sets::newHashSet));
    }

    private JobRegistration createAndRegisterJobs(
            final Set<DiscoveryData> jobDataSet,
            final OperationDiscoveryStartRequest request,
            final ResponseReceiver receiver
    ) {
        log.debug("Creating and registering job(s)");

        // A single CliProperties instance is used for all of the jobs in the request.
        // This instance groups options from the request and CoreProperties
        final CliProperties cliProperties = createCliProperties(this.coreProperties, request.getConnectionOptions());

        final JobRegistration registration = new JobRegistration();

        for (final DiscoveryData jobData : jobDataSet) {
            final Job job = createJob(request, jobData, cliProperties, receiver);

            // A false result sends the job to the rejected set, and such a job is never submitted.
            final boolean registered = this.jobRegistry.registerJob(job);

            if (registered) {
                registration.accepted(job);
            } else {
                registration.rejected(job);
            }
        }

        return registration;
    }

    private DiscoveryJob createJob(
            final OperationDiscoveryStartRequest request,
            final DiscoveryData data,
            final CliProperties cliProperties,
            final ResponseReceiver receiver
    ) {
        // Because the key combines operation id, zone id and device UUID, two devices sharing a
        // UUID within one request get the same key.
        final JobKey jobKey = JobKey.getInstance(request.getOpId(), request.getZoneId(), data.getDeviceUuid());

        return DiscoveryJob.builder()
                .jobKey(jobKey)
                .jobRegistry(this.jobRegistry)
                .responseReceiver(receiver)
                .discoveryData(data)
                .cliProperties(cliProperties)
                .discoveryService(this.discoveryService)
                .build();
    }

}
