/*
 * Runs device discovery through DiscoveryService for the device in discoveryData and turns the
 * outcome into a DiscoveryJobFinishedMessage for AbstractJob to forward. An interruption is passed
 * on unchanged so the base class can log it and restore the interrupt flag. Every other exception
 * is logged and recorded as error text on the result, so the server still gets a finished message.
 * The ids in the message come from the job key, and the metadata gives the start time and the
 * elapsed time.
 */
package net.dravevan.core.api.job;

import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.ToString;

import net.dravevan.common.utils.LogUtils;
import net.dravevan.core.api.Job;
import net.dravevan.core.api.registry.JobKey;
import net.dravevan.core.api.registry.JobRegistry;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.discovery.DiscoveryData;
import net.dravevan.core.service.discovery.DiscoveryService;

import software.pritanor.core_api.JobMessage;
import software.pritanor.core_api.ResponseReceiver;
import software.pritanor.core_api.operation.discovery.DiscoveryJobFinishedMessage;
import software.pritanor.core_api.operation.discovery.DiscoveryJobResult;

/**
 * Equality combines the parent's jobKey comparison with the three fields below.
 */
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
@SuppressWarnings("squid:MaximumInheritanceDepth")
public final class DiscoveryJob extends AbstractJob implements Job {

    private final DiscoveryData discoveryData;

    private final CliProperties cliProperties;

    private final DiscoveryService discoveryService;

    @lombok.Builder
    public DiscoveryJob(@NonNull JobKey jobKey,
                        @NonNull JobRegistry jobRegistry,
                        @NonNull ResponseReceiver responseReceiver,
                        @NonNull DiscoveryData discoveryData,
                        @NonNull CliProperties cliProperties,
                        @NonNull DiscoveryService discoveryService) {
        super(jobKey, jobRegistry, responseReceiver);
        this.discoveryData = discoveryData;
        this.cliProperties = cliProperties;
        this.discoveryService = discoveryService;
    }

    @Override
    protected JobMessage callService() throws InterruptedException {
        final DiscoveryJobResult result = new DiscoveryJobResult();
        result.setDeviceUuid(this.discoveryData.getDeviceUuid());

        try {
            this.discoveryService.discover(this.discoveryData, this.cliProperties, result);
        } catch (InterruptedException e) {
            // Without a returned response, execute's finally block finishes the job and sends
            // nothing.
            throw e;
        } catch (Exception e) {
            this.log.warn("Discovery job failed due to runtime error", e);
            // The whole chain of exception messages is stored, not just the outermost one.
            final String errMessage = LogUtils.getExceptionMessageChain(e);
            result.setRuntimeError(errMessage);
        }

        DiscoveryJobFinishedMessage response = new DiscoveryJobFinishedMessage();
        response.setOpId(getKey().getOperationId());
        response.setZoneId(getKey().getZoneId());
        response.setJobId(getKey().getJobId());
        // Computed after discovery returns, so the duration covers the service call and the
        // started message sent before it.
        response.setMetadata(this.createResponseMetadata());
        response.setResult(result);

        return response;
    }
}
