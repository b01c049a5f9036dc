package net.dravevan.core.drivers.cli;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import lombok.NonNull;

import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CliOutputCollectorImpl;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.cli.processors.FormattingProcessor;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Base for CLI backup drivers. It holds the logger and the device family specification, and
 * derives output collector timeouts and paging from them.
 */
abstract class AbstractCommonCliBackupDriver implements CliBackupDriver {
    protected Logger log;
    protected DeviceFamilySpecification deviceSpecification;

    /**
     * Runs before any subclass constructor body or field initializer. Overrides of logger() and
     * deviceSpecification() must therefore not rely on subclass instance state.
     */
    protected AbstractCommonCliBackupDriver() {
        this.log = logger();
        this.deviceSpecification = deviceSpecification();
    }

    @Override
    public Set<DeviceType> getCompatibleDeviceTypes() {
        return this.deviceSpecification.getCompatibleDeviceTypes();
    }

    protected abstract Logger logger();

    /**
     * Creates output collector instance which can be used to extract command output from the device.
     *
     * @param cli output collector target - device CLI
     * @param lprb device prompt regex builder holding device prompt information
     * @param backupRetrievalMultiplier multiplier to apply to expect and backup timeout values
     *
     * @return new CliOutputCollector instance
     *
     * @throws IOException some kind of communication failure or exception
     */
    @NonNull
    protected CliOutputCollector createOutputCollector(@NonNull DeviceCommandLine cli,
                                                       @NonNull LearningPromptRegexBuilder lprb,
                                                       int backupRetrievalMultiplier) throws IOException {
        // Paging is forced on for YES. It is probed on the live device for MUST_BE_DISCOVERED,
        // which means CLI traffic before the collector exists. Any other value, including null,
        // means no paging.
        final CliPagingUsed pagingSpecification = this.deviceSpecification.getUsesPagination();

        final boolean backupPaged;
        if (pagingSpecification == CliPagingUsed.YES) {
            backupPaged = true;
        } else if (pagingSpecification == CliPagingUsed.MUST_BE_DISCOVERED) {
            backupPaged = this.deviceSpecification.pagingDetectionHook(cli, lprb.getFullPromptRegex());
        } else {
            backupPaged = false;
        }

        final CliProperties cliProperties = cli.getCliProperties();
        // Both timeouts scale with the driver's multiplier. For example, an expect timeout of
        // 10000 ms with multiplier 3 gives 30000 ms per page. This is int arithmetic, so very
        // large products overflow.
        final int perPageTimeoutMs = cliProperties.getExpectTimeout() * backupRetrievalMultiplier;
        final int nonPagedTimeoutMs = cliProperties.getMaxBackupTimeout() * backupRetrievalMultiplier;
        // Unpaged backups pass null rather than an empty set.
        final Set<CliPagination> pagination =
                backupPaged
                        ? this.deviceSpecification.getPagination()
                        : null;

        // Scaled by the device specification's own multiplier, not by backupRetrievalMultiplier.
        final int promptValidationTimeInDataCollection =
                cliProperties.getPromptValidationTimeInDataCollection() * this.deviceSpecification.getPromptValidationInDataCollectionMultiplier();

        return new CliOutputCollectorImpl(
                cli,
                perPageTimeoutMs,
                nonPagedTimeoutMs,
                cliProperties.getPaginationSecurityLimit(),
                this.deviceSpecification.isDoPromptValidationInDataCollection(),
                promptValidationTimeInDataCollection,
                lprb,
                pagination,
                this.deviceSpecification.getOutputTermination(),
                this.deviceSpecification.getOutputNormalization(),
                Collections.singleton(this.deviceSpecification.getCommandEchoMatcherFactory()),
                this.deviceSpecification.getDriverSpecCommandEchoFormattingHook(),
                false
        );
    }

    /**
     * Given a produced {@code rawBackup} it applies the {@code formattingConfiguration} changes
     * to it and returns a new String representing the formatted backup.
     *
     * @param rawBackup              the backup to process
     * @param formattingConfiguration the configuration, which configures how to process the given backup
     *
     * @return Returns the processed backup
     */
    @NonNull
    protected String applyFormattingConfiguration(@NonNull String rawBackup,
                                                  @NonNull FormattingConfiguration formattingConfiguration) {
        return FormattingProcessor.getInstance()
                .format(formattingConfiguration, rawBackup);
    }
}
