/*
 * Combines the outcomes of changing into enable mode and configure mode, each held as a
 * single-mode result alongside flags saying whether the device supports that mode. Callers read
 * one overall error and per-mode passwords through it, with its own error taking precedence over
 * those of its parts.
 */
package net.dravevan.core.cli.mode.results;

import lombok.Data;
import lombok.EqualsAndHashCode;

import net.dravevan.core.cli.mode.CliMode;

import software.pritanor.core_api.operation.discovery.data.CliModeChangeError;

@Data
@EqualsAndHashCode(callSuper = true)
public final class CompoundCliModeChangeResult extends AbstractCliModeChangeResult {

    private boolean deviceSupportsEnableMode = false;

    private SingleCliModeChangeResult enableChangeResult;

    private boolean deviceSupportsConfigureMode = false;

    private SingleCliModeChangeResult configureChangeResult;

    public CompoundCliModeChangeResult(boolean successful) {
        super(successful);
    }

    public CompoundCliModeChangeResult(CliModeChangeError modeChangeError) {
        super(false, modeChangeError);
    }

    /**
     * Checks its own error first, then the enable result, then the configure result, so a compound
     * built with an error hides any nested ones; returns null when none carries one.
     */
    @Override
    public CliModeChangeError getModeChangeError() {
        if (modeChangeError != null) {
            return modeChangeError;
        }

        if (enableChangeResult != null && enableChangeResult.getModeChangeError() != null) {
            return enableChangeResult.getModeChangeError();
        }

        if (configureChangeResult != null && configureChangeResult.getModeChangeError() != null) {
            return configureChangeResult.getModeChangeError();
        }

        return null;
    }

    /**
     * Returns null when the matching sub-result or its password is absent, rather than failing.
     */
    public String getModeChangePassword(CliMode mode) {
        if (mode == CliMode.ENABLE_MODE) {
            if (enableChangeResult != null && enableChangeResult.getModeChangePassword() != null) {
                return enableChangeResult.getModeChangePassword().getPassword();
            } else {
                return null;
            }
        } else if (mode == CliMode.CONFIGURE_MODE) {
            if (configureChangeResult != null && configureChangeResult.getModeChangePassword() != null) {
                return configureChangeResult.getModeChangePassword().getPassword();
            } else {
                return null;
            }
        }

        // Any other mode, including null, ends here.
        throw new IllegalArgumentException("Password for requested mode not available");
    }

}
