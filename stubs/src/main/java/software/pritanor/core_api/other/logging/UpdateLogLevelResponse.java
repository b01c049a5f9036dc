/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.other.logging;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import software.pritanor.core_api.CoreResponse;

@Getter
@Setter
@ToString(callSuper = true)
public class UpdateLogLevelResponse extends CoreResponse {

    private LogLevel currentLogLevel;
    private String error;
}
