/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.push;

import lombok.Data;

import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.shared.CliModeChangePassword;

/** Push settings of a request; the credential and passwords, when set, replace those of the connection. */
@Data
public class PushAdvancedSettings {

    /** -1 = use the expect timeout. */
    private int timeout = -1;
    private PromptMatchingMode promptMatchingMode = PromptMatchingMode.LEARNING;
    private Credential credential;
    private CliModeChangePassword enablePassword;
    private CliModeChangePassword configurePassword;
}
