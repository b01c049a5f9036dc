/*
 * Discovery hook for GAIA security gateways, leaving only deviceType to subclasses. It sends
 * cpinfo, fwm ver and vsx stat in that order. It then rejects the device if any command failed, if
 * the output identifies a management server or a VSX gateway, or if no version is found. Otherwise
 * it reports vendor CHECKPOINT, the subclass's type and the version as model, with the potential
 * raised by P2_POTENTIAL.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import java.io.IOException;

import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CollectionResult;
import net.dravevan.core.drivers.cli.DriverAnalysisResult;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.service.discovery.DiscoveryData;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * Discovery semi-interactive driver implementation for Checkpoint GAIA OS Security Gateways.
 */
abstract class AbstractCheckpointSecurityGatewayDiscoveryDriver extends AbstractCheckpointGaiaDiscoveryDriver {


    protected abstract DeviceType deviceType();

    @Override
    protected DriverAnalysisResult discoveryHook(CliOutputCollector oc, int previousPotential, DiscoveryData discoveryData) throws IOException, InterruptedException {

        // All three commands are sent before any check, so a device that rejects the first one
        // still receives the other two.
        final CollectionResult cpinfoResult = getCpinfoResult(oc, discoveryData);
        final CollectionResult fwmResult = getFwmResult(oc, discoveryData);
        final CollectionResult vsxResult = getVsxResult(oc, discoveryData);

        DriverAnalysisResult driverAnalysisResult = DriverAnalysisResult.getEmptyResult();

        // A null result means that command was rejected or not permitted. Any such gap yields the
        // empty result.
        if (cpinfoResult == null || fwmResult == null || vsxResult == null) {

            return driverAnalysisResult;

        } else {

            final boolean isManagementServer = isManagementServer(fwmResult);
            // Management servers also run the fwm ver command, so they are excluded here rather
            // than being reported as gateways.
            if (isManagementServer) {
                return driverAnalysisResult;
            }

            final boolean isVsx = isVsx(vsxResult);
            if (isVsx) {
                return driverAnalysisResult;
            }

            final String model = getCheckpointVersion(cpinfoResult);

            // Example: previousPotential 10 gives a potential of 40, and the model field holds the
            // version string, such as "R81.10".
            if (model != null) {
                driverAnalysisResult = DriverAnalysisResult.builder()
                    .potential(previousPotential + P2_POTENTIAL)
                    .vendor(DeviceVendor.CHECKPOINT)
                    .type(deviceType())
                    .model(model)
                .build();
            }

        }

        return driverAnalysisResult;
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return null;
    }
}
