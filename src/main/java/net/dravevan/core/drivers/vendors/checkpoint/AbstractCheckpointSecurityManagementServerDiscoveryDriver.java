/*
 * Recognises a management server during discovery by collecting the cpinfo, fwm and VSX outputs
 * through inherited helpers and judging them in turn. A result is produced only when all three
 * outputs exist, the fwm output marks a management server, the VSX output does not mark VSX, and a
 * version can be read from cpinfo. Subclasses supply the device type that goes into the result.
 * The VSX check is the mirror of the VSX discovery driver, so a VSX host is left to that driver.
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

abstract class AbstractCheckpointSecurityManagementServerDiscoveryDriver extends AbstractCheckpointGaiaDiscoveryDriver {

    /**
     * Retrieve actual device type for device family specification
     *
     * @return device type reported by this driver
     */
    protected abstract DeviceType deviceType();

    /**
     * Adds 30 to the incoming potential on success, e.g. 20 becomes 50; every failed check returns
     * the shared empty result instead.
     */
    @Override
    protected DriverAnalysisResult discoveryHook(CliOutputCollector oc,
                                                 int previousPotential,
                                                 DiscoveryData discoveryData) throws IOException, InterruptedException {

        CollectionResult cpinfoResult = getCpinfoResult(oc, discoveryData);
        CollectionResult fwmResult = getFwmResult(oc, discoveryData);
        CollectionResult vsxResult = getVsxResult(oc, discoveryData);

        DriverAnalysisResult driverAnalysisResult = DriverAnalysisResult.getEmptyResult();

        // A missing output for any one of the three commands stops the analysis before any
        // parsing.
        if (cpinfoResult == null || fwmResult == null || vsxResult == null) {
            return driverAnalysisResult;
        }

        boolean isManagementServer = isManagementServer(fwmResult);
        if (!isManagementServer) {
            return driverAnalysisResult;
        }

        boolean isVsx = isVsx(vsxResult);
        if (isVsx) {
            return driverAnalysisResult;
        }

        String model = getCheckpointVersion(cpinfoResult);
        // A management server whose version cannot be read still yields the empty result.
        if (model != null) {
            driverAnalysisResult = DriverAnalysisResult.builder()
                    .potential(previousPotential + 30)
                    .vendor(DeviceVendor.CHECKPOINT)
                    .type(this.deviceType())
                    .model(model)
                    .build();
        }

        return driverAnalysisResult;
    }

    /**
     * No builder is supplied; the result for this family is assembled in discoveryHook.
     */
    @Override
    protected ResultBuilder resultBuilder() {
        return null;
    }
}
