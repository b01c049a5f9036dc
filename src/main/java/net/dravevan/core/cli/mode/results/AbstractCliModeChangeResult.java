/*
 * Base state shared by mode change results: a success flag plus an optional error, with Lombok
 * generating accessors and equality over both fields.
 */
package net.dravevan.core.cli.mode.results;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import software.pritanor.core_api.operation.discovery.data.CliModeChangeError;

@Getter
@Setter
@EqualsAndHashCode
abstract class AbstractCliModeChangeResult {

    private boolean successful;

    /**
     * Protected so subclasses can read the raw field directly.
     */
    protected CliModeChangeError modeChangeError;

    AbstractCliModeChangeResult(boolean successful) {
        this.successful = successful;
    }

    AbstractCliModeChangeResult(boolean successful, CliModeChangeError modeChangeError) {
        this.successful = successful;
        this.modeChangeError = modeChangeError;
    }
}
