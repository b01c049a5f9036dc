/*
 * Checks whether a device sends more data within a time window after a prompt or a bell. Each
 * check turns a window in milliseconds into an absolute epoch deadline and passes it, with the
 * device CLI, to CliDataObserver. Prompt validation runs only when the instance flag requires it,
 * and then uses the configured window.
 */
package net.dravevan.core.cli.interaction;

import java.io.IOException;
import java.time.Instant;
import java.util.Set;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.util.CliDataObserver;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequiredArgsConstructor(access = AccessLevel.PACKAGE)
final class CliCollectionUtils {

    private static final Logger log = LoggerFactory.getLogger(CliCollectionUtils.class);

    /**
     * Time used to validate device prompt sign. E.g. time used when calculating the validation timeout.
     */
    private final int promptValidationTime;

    private final boolean requiredPromptValidation;

    /**
     * A null set and an empty set both mean no pagination.
     */
    public static boolean usesPagination(Set<CliPagination> allPagination) {
        return allPagination != null && !allPagination.isEmpty();
    }

    public boolean validatePrompt(DeviceCommandLine deviceCli) throws IOException {

        // When validation is not required, there is no wait and the result is false, as if no new
        // data arrived.
        if (requiredPromptValidation) {
            log.debug("Validating prompt in data collection within '{}'ms", promptValidationTime);

            return anyNewDataReceived(deviceCli, promptValidationTime);
        }

        return false;
    }

    /**
     * The parameter shadows the field, so the caller's window is used instead of the configured
     * one.
     */
    public boolean anyNewDataAfterPromptCommandBell(DeviceCommandLine deviceCli, int promptValidationTime) throws IOException {

        return anyNewDataReceived(deviceCli, promptValidationTime);
    }

    private boolean anyNewDataReceived(DeviceCommandLine deviceCli, int validationTime) throws IOException {
        // For example, a current time of 1000 ms plus a 500 ms window gives a deadline of 1500.
        long validationTimeoutAt = Instant.now().toEpochMilli() + validationTime;
        return CliDataObserver.anyNewDataReceived(validationTimeoutAt, deviceCli, "");
    }
}
