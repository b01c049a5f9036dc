/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import software.pritanor.tcp.JsonObject;

/** A request from the server; each subclass calls the processor overload for its own type. */
@Getter
@Setter
@ToString
public abstract class CoreRequest extends JsonObject {

    private String opId;
    private String zoneId;

    public abstract void process(RequestProcessor processor, ResponseReceiver receiver);
}
