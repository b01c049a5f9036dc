/*
 * Static callbacks with which device info discovery records its outcome on a DiscoveryJobResult.
 * Each one fetches the device info through getOrCreateDeviceInfoResult, so none relies on another
 * having run first. They share its error field: success clears it, analysis and mode-switch
 * failures overwrite it, and the unsupported-device case after phase 1 only fills it when it is
 * empty.
 */
package net.dravevan.core.service.discovery.processor.info;

import java.io.IOException;

import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.cli.mode.CliMode;
import net.dravevan.core.drivers.cli.DriverAnalysisResult;
import net.dravevan.core.service.DiscoveryExceptionTranslator;
import net.dravevan.core.service.connection.ProxyType;

import software.pritanor.core_api.operation.discovery.DiscoveryJobResult;
import software.pritanor.core_api.operation.discovery.data.DeviceCliMode;
import software.pritanor.core_api.operation.discovery.data.DeviceInfoDiscoveryError;
import software.pritanor.core_api.operation.discovery.data.DeviceInfoResult;
import software.pritanor.core_api.operation.discovery.data.ModeSwitchResult;

/**
 * Writes the outcome of device info discovery into the job result.
 */
@Slf4j
final class ResultManipulator {

    private ResultManipulator() {
    }

    /**
     * No driver recognised the device. After phase 2 a more specific error found on the way (a
     * denied command, a failed mode switch) is kept.
     */
    static void onUnsupportedDeviceFailure(DiscoveryJobResult result, String deviceAddress, int phase) {
        log.debug("Device '{}' not supported by any driver after phase '{}'", deviceAddress, phase);
        final DeviceInfoResult deviceInfo = result.getOrCreateDeviceInfoResult();
        // Any phase other than 1 counts as a later phase. Phase 1 always writes
        // UNSUPPORTED_DEVICE, while in phase 2 an error already set, such as
        // ENABLE_OR_CONFIGURE_MODE_SWITCH_FAILED from onModeSwitchError, is left as it is.
        if (phase == 1 || deviceInfo.getError() == null) {
            deviceInfo.setError(DeviceInfoDiscoveryError.UNSUPPORTED_DEVICE);
        }
    }

    /**
     * Fills vendor, type and model from the chosen driver's analysis, and the login mode that
     * driver assumed.
     */
    static void onDiscoverySuccess(DiscoveryJobResult result, DeviceCliMode assumedLoginMode, DriverAnalysisResult analysisResult) {
        final DeviceInfoResult deviceInfo = result.getOrCreateDeviceInfoResult();
        deviceInfo.setDeviceVendor(analysisResult.getVendor());
        deviceInfo.setDeviceType(analysisResult.getType());
        deviceInfo.setModel(analysisResult.getModel());
        deviceInfo.setLoginCliMode(assumedLoginMode);
        // Clears an error written earlier in the same discovery, so a later success is not
        // reported as a failure.
        deviceInfo.setError(null);
    }

    static void onInteractiveAnalysisError(IOException e, DiscoveryJobResult result, String deviceAddress, ProxyType proxyType) {
        log.debug("Interactive analysis of '{}' failed", deviceAddress, e);
        result.getOrCreateDeviceInfoResult().setError(DiscoveryExceptionTranslator.deviceInfoDiscoveryError(e, proxyType));
    }

    /**
     * The error goes to the log of the mode that was requested; device info discovery fails with it.
     */
    static void onModeSwitchError(IOException e, DiscoveryJobResult result, CliMode desiredMode, ProxyType proxyType) {
        log.debug("Switch to '{}' failed", desiredMode, e);
        final ModeSwitchResult modeSwitchResult = result.getOrCreateModeSwitchResult();
        // Only ENABLE_MODE and CONFIGURE_MODE have a log. For any other mode the mode switch
        // result is still created but gets no entry, and the device info error below is still set.
        if (desiredMode == CliMode.ENABLE_MODE) {
            modeSwitchResult.setEnableErrorLog(DiscoveryExceptionTranslator.cliModeChangeError(e, proxyType));
        } else if (desiredMode == CliMode.CONFIGURE_MODE) {
            modeSwitchResult.setConfigureErrorLog(DiscoveryExceptionTranslator.cliModeChangeError(e, proxyType));
        }
        result.getOrCreateDeviceInfoResult().setError(DeviceInfoDiscoveryError.ENABLE_OR_CONFIGURE_MODE_SWITCH_FAILED);
    }
}
