/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import software.pritanor.tcp.JsonObject;

@Getter
@Setter
@ToString
public abstract class CoreResponse extends JsonObject {

    private String opId;
    private String zoneId;
}
