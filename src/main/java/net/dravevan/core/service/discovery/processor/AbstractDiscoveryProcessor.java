/*
 * Writes a CLI mode-change outcome into a job's ModeSwitchResult, with one method for each mode
 * (enable or configure) and each outcome. A success clears the mode's error log and stores the
 * auth method, password id, working command and tried commands. A failure stores an error and
 * clears the three success fields. Each method sets all five fields of its mode, so a later call
 * replaces an earlier one instead of merging.
 */
package net.dravevan.core.service.discovery.processor;

import java.util.HashSet;
import java.util.Set;

import net.dravevan.core.cli.mode.results.CompoundCliModeChangeResult;
import net.dravevan.core.cli.mode.results.SingleCliModeChangeResult;

import software.pritanor.core_api.operation.discovery.data.CliModeChangeError;
import software.pritanor.core_api.operation.discovery.data.ModeSwitchResult;

/**
 * Base of the discovery processors that switch CLI modes: copies a mode change outcome into the
 * job's ModeSwitchResult.
 */
public abstract class AbstractDiscoveryProcessor {

    protected void updateSuccessfulEnableModeChangeResult(ModeSwitchResult modeSwitchResult, SingleCliModeChangeResult result) {
        modeSwitchResult.setEnableErrorLog(null);
        modeSwitchResult.setEnableAuthMethod(result.getAuthMethod());
        // passwordId yields null when the switch used no password object.
        modeSwitchResult.setEnablePasswordId(passwordId(result));
        modeSwitchResult.setSuccessfulEnableModeChangeCommand(result.getSuccessfulModeChangeCommand());
        modeSwitchResult.setTriedEnableModeChangeCommands(triedCommands(result));
    }

    protected void updateSuccessfulConfigureModeChangeResult(ModeSwitchResult modeSwitchResult, SingleCliModeChangeResult result) {
        modeSwitchResult.setConfigureErrorLog(null);
        modeSwitchResult.setConfigureAuthMethod(result.getAuthMethod());
        modeSwitchResult.setConfigurePasswordId(passwordId(result));
        modeSwitchResult.setSuccessfulConfigureModeChangeCommand(result.getSuccessfulModeChangeCommand());
        modeSwitchResult.setTriedConfigureModeChangeCommands(triedCommands(result));
    }

    protected void updateFailedEnableModeChangeResult(ModeSwitchResult modeSwitchResult, CompoundCliModeChangeResult result) {
        modeSwitchResult.setEnableErrorLog(failure(result));
        modeSwitchResult.setEnableAuthMethod(null);
        modeSwitchResult.setEnablePasswordId(null);
        modeSwitchResult.setSuccessfulEnableModeChangeCommand(null);
        // Only the enable part of the compound result is read here; when that part is null,
        // triedCommands gives an empty set.
        modeSwitchResult.setTriedEnableModeChangeCommands(triedCommands(result.getEnableChangeResult()));
    }

    protected void updateFailedConfigureModeChangeResult(ModeSwitchResult modeSwitchResult, CompoundCliModeChangeResult result) {
        modeSwitchResult.setConfigureErrorLog(failure(result));
        modeSwitchResult.setConfigureAuthMethod(null);
        modeSwitchResult.setConfigurePasswordId(null);
        modeSwitchResult.setSuccessfulConfigureModeChangeCommand(null);
        // Same as for enable, but reading the configure part of the compound result.
        modeSwitchResult.setTriedConfigureModeChangeCommands(triedCommands(result.getConfigureChangeResult()));
    }

    /**
     * A failed switch always records an error, so the mode counts as tested.
     */
    private static CliModeChangeError failure(CompoundCliModeChangeResult result) {
        // For example, a compound result whose modeChangeError is null is recorded as
        // NO_ERROR_BUT_MODE_NOT_SWITCHED, so the error log is not left null after a failure.
        return result.getModeChangeError() != null ? result.getModeChangeError() : CliModeChangeError.NO_ERROR_BUT_MODE_NOT_SWITCHED;
    }

    /**
     * Id of the password the switch used; -1 for one the server does not know (login or empty).
     */
    private static Long passwordId(SingleCliModeChangeResult result) {
        return result.getModeChangePassword() == null ? null : result.getModeChangePassword().getId();
    }

    private static Set<String> triedCommands(SingleCliModeChangeResult result) {
        // Copies into a new mutable HashSet, so the job result never shares a set with the
        // mode-change result. A null result or a null list gives an empty set rather than null.
        return result == null || result.getTriedModeChangeCommands() == null
                ? new HashSet<>()
                : new HashSet<>(result.getTriedModeChangeCommands());
    }
}
