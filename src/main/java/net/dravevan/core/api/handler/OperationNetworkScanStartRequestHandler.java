/*
 * Turns a network scan start request into one scan job per scan target and answers with a single
 * operation start response. When CoreProperties marks scanning as disabled, the request's scan
 * targets are returned as denied and nothing is registered. Otherwise every target shares the same
 * preset id and the same SSH and TELNET connector configs. Each ScanJob is keyed by operation id,
 * zone id and target and registered in the JobRegistry, and only registered jobs are submitted to
 * JobExecutors, after an optional Windows DNS server reload.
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
import net.dravevan.core.api.job.ScanJob;
import net.dravevan.core.api.registry.JobKey;
import net.dravevan.core.api.registry.JobRegistry;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.scan.ScanData;
import net.dravevan.core.service.scan.ScanService;
import net.dravevan.core.service.scan.WindowsDnsServerLookupMechanism;

import org.springframework.core.task.TaskRejectedException;

import software.pritanor.core_api.CoreRequest;
import software.pritanor.core_api.ResponseReceiver;
import software.pritanor.core_api.data.ConnectorConfig;
import software.pritanor.core_api.operation.scan.OperationNetworkScanStartRequest;
import software.pritanor.core_api.shared.ConnectorType;

@Slf4j
@Builder
@RequiredArgsConstructor
public final class OperationNetworkScanStartRequestHandler extends AbstractOpStartRequestHandler {

    @NonNull
    private final CoreProperties coreProperties;
    @NonNull
    private final JobRegistry jobRegistry;
    @NonNull
    private final JobExecutors jobExecutors;
    @NonNull
    private final ScanService scanService;

    public void handleRequest(final OperationNetworkScanStartRequest request, final ResponseReceiver receiver) {
        log.debug("Handling scan operation request '{}'", request);

        // When scan process is disabled we deny each request.
        if (coreProperties.isScanDisabled()) {
            // Denial echoes the scan targets as given, creates no job, and sends empty accepted
            // and rejected sets.
            denyOperation(request, receiver);
            return;
        }

        startOperation(request, receiver);
    }

    private void denyOperation(final OperationNetworkScanStartRequest request, final ResponseReceiver receiver) {
        log.debug("Denying scan operation request");

        this.sendOperationStartResponse(
                receiver,
                request.getOpId(),
                request.getZoneId(),
                Collections.emptySet(),
                Collections.emptySet(),
                request.getScanTargets()
        );
    }

    private void startOperation(final OperationNetworkScanStartRequest request, final ResponseReceiver receiver) {
        log.debug("Processing scan operation request");

        // Targets are collected into a set, so entries whose ScanData compare equal yield a single
        // job.
        final Set<ScanData> scanDataSet = disassembleRequest(request);
        final JobRegistration jobRegistration = createAndRegisterJobs(scanDataSet, request, receiver);

        log.debug("Registered '{}' job(s) ", jobRegistration.getAcceptedJobs().size());

        // The reload happens once per request, after registration, even when no job was accepted.
        if (WindowsDnsServerLookupMechanism.INSTANCE.isAvailable()) {
            // reload the DNS servers before the jobs are submitted
            WindowsDnsServerLookupMechanism.reloadDnsServers();
        }

        log.debug("Submitting job(s) for execution");
        // Iterating a copy keeps the loop unaffected if rejected(job) alters the accepted
        // collection.
        for (final Job job : Sets.newHashSet(jobRegistration.getAcceptedJobs())) {
            try {
                this.jobExecutors.submitJob(job);
            } catch (TaskRejectedException te) {
                // A refused submission removes the key registered earlier, so the registry keeps
                // no job that will not run, and the job moves to the rejected ids.
                this.jobRegistry.remove(job.getKey());
                jobRegistration.rejected(job);
            }
        }

        log.debug("Sending operation start response");
        this.sendOperationStartResponse(
                receiver,
                request.getOpId(),
                request.getZoneId(),
                jobRegistration.getAcceptedJobIds(),
                jobRegistration.getRejectedJobIds(),
                Collections.emptySet()
        );
    }

    private Set<ScanData> disassembleRequest(final OperationNetworkScanStartRequest req) {
        // findAny picks one SSH config when several exist and gives null when none does, and the
        // same choice is shared by every target in the request.
        final ConnectorConfig sshConnectorConfig = req.getConnectorConfigs().stream()
                .filter(config -> Objects.equals(config.getType(), ConnectorType.SSH))
                .findAny().orElse(null);

        final ConnectorConfig telnetConnectorConfig = req.getConnectorConfigs().stream()
                .filter(config -> Objects.equals(config.getType(), ConnectorType.TELNET))
                .findAny().orElse(null);

        // Every ScanData carries the request's scan preset id plus both chosen configs, either of
        // which may be null.
        return req.getScanTargets().stream().map(scanTarget ->
                ScanData.builder()
                        .networkScanPresetId(req.getScanPresetId())
                        .scanTarget(scanTarget)
                        .sshConnectorConfig(sshConnectorConfig)
                        .telnetConnectorConfig(telnetConnectorConfig)
                        .build()
        ).collect(Collectors.toCollection(Sets::newHashSet));
    }

    private JobRegistration createAndRegisterJobs(
            final Set<ScanData> jobDataSet,
            final OperationNetworkScanStartRequest request,
            final ResponseReceiver receiver
    ) {
        log.debug("Creating and registering job(s)");

        // A single CliProperties instance is used for all the jobs in the request.
        // This instance unifies the options from the request and CoreProperties
        final CliProperties cliProperties = createCliProperties(this.coreProperties, request.getConnectionOptions());
        final JobRegistration registration = new JobRegistration();

        for (final ScanData jobData : jobDataSet) {
            final Job job = createJob(request, jobData, cliProperties, receiver);

            // Registry refusal and executor refusal end up in the same rejected set of the
            // response.
            final boolean registered = this.jobRegistry.registerJob(job);

            if (registered) {
                registration.accepted(job);
            } else {
                registration.rejected(job);
            }
        }

        return registration;
    }

    /**
     * Only the op id and zone id are read from the request, so any CoreRequest works here.
     */
    private Job createJob(
            final CoreRequest request,
            final ScanData data,
            final CliProperties cliProperties,
            final ResponseReceiver receiver
    ) {
        // The scan target is the only per-job part of the key, so two equal targets in one request
        // would share a key.
        final JobKey jobKey = JobKey.getInstance(request.getOpId(), request.getZoneId(), data.getScanTarget());

        return ScanJob.builder()
                .jobKey(jobKey)
                .jobRegistry(this.jobRegistry)
                .responseReceiver(receiver)
                .networkScanData(data)
                .cliProperties(cliProperties)
                .scanService(scanService)
                .build();
    }

}
