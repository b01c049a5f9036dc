/*
 * Recognises a VSX host during discovery by collecting the cpinfo and VSX outputs through
 * inherited helpers. It reports a result only when both outputs exist, the VSX output says VSX,
 * and a version can be read from cpinfo. Subclasses supply the device type that goes into the
 * result.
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

abstract class AbstractCheckpointVsxDiscoveryDriver extends AbstractCheckpointGaiaDiscoveryDriver {

    protected abstract DeviceType deviceType();

    @Override
    protected DriverAnalysisResult discoveryHook(CliOutputCollector oc,
                                                 int previousPotential,
                                                 DiscoveryData discoveryData) throws IOException, InterruptedException {
        // Potential rises by 30 on success, e.g. 40 becomes 70. Any failed check returns the empty
        // result.
        CollectionResult cpinfoResult = getCpinfoResult(oc, discoveryData);
        CollectionResult vsxResult = getVsxResult(oc, discoveryData);

        DriverAnalysisResult driverAnalysisResult = DriverAnalysisResult.getEmptyResult();

        if (cpinfoResult == null || vsxResult == null) {
            return driverAnalysisResult;
        }

        boolean isVsx = isVsx(vsxResult);
        // Non-VSX hosts are rejected here; the management server driver handles the opposite case.
        if (!isVsx) {
            return driverAnalysisResult;
        }

        String model = getCheckpointVersion(cpinfoResult);
        // A VSX host without a readable version still gives the empty result.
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
     * No builder is supplied; discoveryHook builds the result itself.
     */
    @Override
    protected ResultBuilder resultBuilder() {
        return null;
    }
}
