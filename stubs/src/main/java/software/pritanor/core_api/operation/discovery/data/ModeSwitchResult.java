/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.discovery.data;

import java.util.LinkedHashSet;
import java.util.Set;

import lombok.Data;

import software.pritanor.core_api.shared.CliModeChangeAuthMethod;

/** How the device switches to enable and configure mode, or why that failed. */
@Data
public class ModeSwitchResult {

    private CliModeChangeAuthMethod enableAuthMethod;
    private Long enablePasswordId;
    private String successfulEnableModeChangeCommand;
    private Set<String> triedEnableModeChangeCommands = new LinkedHashSet<>();
    private CliModeChangeError enableErrorLog;

    private CliModeChangeAuthMethod configureAuthMethod;
    private Long configurePasswordId;
    private String successfulConfigureModeChangeCommand;
    private Set<String> triedConfigureModeChangeCommands = new LinkedHashSet<>();
    private CliModeChangeError configureErrorLog;

    public boolean deviceHasEnableMode() {
        return enableAuthMethod != null && enableErrorLog == null;
    }

    public boolean deviceHasConfigureMode() {
        return configureAuthMethod != null && configureErrorLog == null;
    }

    /** True once a success or a failure of the enable switch was recorded. */
    public boolean enableModeTested() {
        return enableAuthMethod != null || enableErrorLog != null;
    }

    public boolean configureModeTested() {
        return configureAuthMethod != null || configureErrorLog != null;
    }
}
