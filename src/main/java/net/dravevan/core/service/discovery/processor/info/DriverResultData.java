package net.dravevan.core.service.discovery.processor.info;

import lombok.Getter;
import lombok.Setter;

import net.dravevan.core.drivers.cli.CliDiscoveryDriver;
import net.dravevan.core.drivers.cli.DriverAnalysisResult;

import software.pritanor.core_api.operation.discovery.data.DeviceCliMode;

/**
 * One driver's state during a discovery. The assumed current mode starts as the login mode; the
 * analysis result may be replaced, also by null.
 */
@Getter
@Setter
final class DriverResultData {
    private final CliDiscoveryDriver driver;
    private final DeviceCliMode assumedLoginMode;
    private DeviceCliMode assumedCurrentMode;
    private DriverAnalysisResult analysisResult;
    private boolean driverNoLongerUsable;

    DriverResultData(CliDiscoveryDriver driver, DeviceCliMode assumedLoginMode, DriverAnalysisResult analysisResult) {
        this.driver = driver;
        this.assumedLoginMode = assumedLoginMode;
        this.assumedCurrentMode = assumedLoginMode;
        this.analysisResult = analysisResult;
    }
}
