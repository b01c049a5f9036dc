/*
 * Backs up a device over its CLI by handing each request to a backup driver chosen by device type,
 * filling in the hooks of AbstractBackupProcessor. The constructor builds a device-type-to-driver
 * map once, and every hook looks the driver up again from that map using the request's device
 * type. The feasibility check rejects unregistered device types, and devices lacking the enable or
 * configure mode support or passwords the driver needs. The backup step wraps the driver's text
 * output into one byte segment, and the formatting, stripping and success hooks delegate to the
 * same driver.
 */
package net.dravevan.core.service.backup.processor;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import lombok.Builder;
import lombok.NonNull;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.mode.CliMode;
import net.dravevan.core.drivers.cli.CliBackupDriver;
import net.dravevan.core.drivers.cli.SegmentsBackupResult;
import net.dravevan.core.drivers.cli.TextBackupResult;
import net.dravevan.core.drivers.definitions.CliDeviceFamilySpecificationHolder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.backup.BackupCharsetProvider;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.AbstractCliConnection;
import net.dravevan.core.service.connection.CliConnectionFactoryProvider;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.netxms.NetxmsSessionProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.operation.backup.BackupError;
import software.pritanor.core_api.operation.backup.BackupJobResult;
import software.pritanor.core_api.operation.backup.BackupSegment;
import software.pritanor.core_api.shared.DeviceType;

public final class DefaultBackupProcessor extends AbstractBackupProcessor {
    private static final Logger log = LoggerFactory.getLogger(DefaultBackupProcessor.class);

    /**
     * Keyed by device type; filled only in the constructor and afterwards only read, so the set of
     * supported types is fixed at construction.
     */
    private final Map<DeviceType, CliBackupDriver> driverMap;

    @Builder
    public DefaultBackupProcessor(@NonNull Set<CliBackupDriver> drivers,
                                  @NonNull NetxmsSessionProvider netxmsSessionProvider,
                                  @NonNull CliConnectionFactoryProvider cliConnectionFactoryProvider,
                                  @NonNull CliDeviceFamilySpecificationHolder deviceFamilySpecificationHolder
    ) {
        super(netxmsSessionProvider, cliConnectionFactoryProvider, deviceFamilySpecificationHolder);

        log.debug("Initializing default backup processor");

        // If two drivers list the same device type, put overwrites, so the driver visited last in
        // the set's iteration order wins.
        Map<DeviceType, CliBackupDriver> driverMap = new HashMap<>(drivers.size());
        for (CliBackupDriver driver : drivers) {
            log.debug("Acquiring backup driver '{}'", driver.getClass().getSimpleName());

            for (DeviceType dt : driver.getCompatibleDeviceTypes()) {
                log.trace("Driver '{}' registered to backup '{}'", driver.getClass().getSimpleName(), dt.toString());

                driverMap.put(dt, driver);
            }
        }

        this.driverMap = driverMap;
    }

    @Override
    protected @Nullable
    SegmentsBackupResult performBackup(@NonNull BackupData backupData, @NonNull AbstractCliConnection cliConnection, @NonNull DeviceFamilySpecification deviceSpecification) throws InterruptedException {
        // The driver is used here without a null check; handleFeasibilityCheck is the method that
        // reports an unsupported device type.
        CliBackupDriver backupDriver = driverMap.get(backupData.getDeviceType());

        log.debug("Calling backup driver '{}' for device '{}':'{}'", backupDriver.getClass().getSimpleName(), backupData.getAddress(), backupData.getPort());
        TextBackupResult textBackupResult = backupDriver.backup(cliConnection.getDeviceCli(), backupData);
        // Text drivers always produce exactly one segment, built with null for the other two
        // BackupSegment arguments and the text encoded in the shared backup charset.
        List<BackupSegment> oneBackupSegment = new LinkedList<>();
        if (textBackupResult.getBackup() != null) {
            oneBackupSegment.add(new BackupSegment(null, textBackupResult.getBackup().getBytes(BackupCharsetProvider.getBackupCharset()), null));
            return new SegmentsBackupResult(oneBackupSegment);
        }
        // No text means the driver failed, so the result carries the driver's error instead of
        // segments.
        return new SegmentsBackupResult(textBackupResult.getError());
    }

    @Override
    protected boolean handleFeasibilityCheck(@NonNull BackupData backupData, @NonNull DeviceFamilySpecification deviceSpecification, @NonNull BackupJobResult backupJobResult) {
        String address = backupData.getAddress();
        CliBackupDriver backupDriver = driverMap.get(backupData.getDeviceType());

        // An unknown device type is thrown as an exception rather than recorded as a BackupError
        // on the job result like the other failures below.
        if (backupDriver == null) {
            throw new IllegalArgumentException("Device type '" + backupData.getDeviceType() + "' not supported by any '" + backupData.getConnectorType() + "' backup drivers");
        }
        // Configure mode is reached through enable mode, so a configure-only driver must pass
        // these enable checks too. Example: a driver needing only configure mode, on a device that
        // supports enable mode but has no enable password, fails here with ENABLE_SWITCH_FAILED
        // before configure mode is examined.
        if (backupDriver.requiresEnableMode() || backupDriver.requiresConfigureMode()) {
            if (!deviceSpecification.isSupportsEnableMode()) {
                log.warn("Backup driver requires enable mode, but it is not supported for device '{}:{}'.", address, backupData.getPort());

                backupJobResult.setError(BackupError.ENABLE_MODE_NOT_SUPPORTED);
                return false;
            }
            if (backupData.getEnablePassword() == null) {
                log.warn("Device '{}' requires '{}' mode, but access to this mode was not discovered during discovery",
                        address, CliMode.ENABLE_MODE);

                backupJobResult.setError(BackupError.ENABLE_SWITCH_FAILED);
                return false;
            }
        }
        // Mode support is checked before the password, so an unsupported configure mode reports
        // CONFIGURE_MODE_NOT_SUPPORTED even when the configure password is also missing.
        if (backupDriver.requiresConfigureMode() && !deviceSpecification.isSupportsConfigureMode()) {
            log.warn("Backup driver requires configure mode, but it is not supported for device '{}:{}'.", address, backupData.getPort());

            backupJobResult.setError(BackupError.CONFIGURE_MODE_NOT_SUPPORTED);
            return false;
        } else if (backupDriver.requiresConfigureMode() && backupData.getConfigurePassword() == null) {
            log.warn("Device '{}' requires '{}' mode, but access to this mode was not discovered during discovery",
                    address, CliMode.CONFIGURE_MODE);

            backupJobResult.setError(BackupError.CONFIGURE_SWITCH_FAILED);
            return false;
        }

        return true;
    }

    @Override
    protected void prepareBackupJobResult(@NonNull BackupData backupData, @NonNull BackupJobResult backupJobResult) {
        // The only value this processor sets while preparing the result.
        backupJobResult.setBackupFlow(false);
    }

    @Override
    protected String backupFormattingHook(@NonNull String backup, @NonNull BackupData backupData, @NonNull DeviceFamilySpecification deviceSpecification, @NonNull CliProperties cliProperties) {
        CliBackupDriver backupDriver = driverMap.get(backupData.getDeviceType());
        // Formatting is entirely driver-specific; the device specification and CLI properties are
        // not consulted.
        return backupDriver.formatBackup(backup, backupData);
    }

    @Override
    protected String sensitiveDataStrippingFormattingHook(@NonNull String backup, @NonNull BackupData backupData, @NonNull DeviceFamilySpecification deviceSpecification, @NonNull CliProperties cliProperties) throws UnsupportedSensitiveDataStrippingException {
        String address = backupData.getAddress();
        CliBackupDriver backupDriver = driverMap.get(backupData.getDeviceType());

        // The driver strips only when the request asks for it; either way the text then goes
        // through the parent hook.
        if (backupData.getStripSensitiveData()) {
            log.trace("Stripping sensitive data from backup of '{}'", address);
            backup = backupDriver.stripSensitiveData(backup);
        }
        return super.sensitiveDataStrippingFormattingHook(backup, backupData, deviceSpecification, cliProperties);
    }

    @Override
    protected boolean isEmptyBackupCheck(SegmentsBackupResult backupResult) {
        // Counts as empty when there is no list, an empty list, or a first segment with zero
        // bytes; only the first segment is inspected, matching the single segment performBackup
        // builds.
        return backupResult.getBackup() == null || backupResult.getBackup().isEmpty() || backupResult.getBackup().get(0).getContent().length == 0;
    }

    @Override
    protected void handleSuccessfulBackup(@NonNull List<BackupSegment> backupSegments, @NonNull BackupData backupData, @NonNull BackupJobResult backupJobResult) {
        CliBackupDriver backupDriver = driverMap.get(backupData.getDeviceType());

        // The backup type comes from the driver, not the device, so all device types mapped to one
        // driver share it.
        backupJobResult.setBackupType(backupDriver.backupType());
        backupJobResult.setBackup(backupSegments);
    }
}
