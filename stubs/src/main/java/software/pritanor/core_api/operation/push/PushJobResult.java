/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.push;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
public class PushJobResult {

    private Long pushPresetId;
    private String deviceUuid;
    private String runtimeError;
    private PushError error;
    private List<MacroError> macroErrors = new ArrayList<>();
    private List<PushCommandOutput> outputs = new ArrayList<>();
    private String promptRegex;
    @ToString.Exclude
    private String rawDeviceOutput;
}
