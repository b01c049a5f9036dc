/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.negotiation;

import java.util.HashSet;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import software.pritanor.tcp.JsonObject;

@Getter
@Setter
@ToString
public class SessionSyncResponse extends JsonObject {

    private Set<Operation> ops = new HashSet<>();
}
