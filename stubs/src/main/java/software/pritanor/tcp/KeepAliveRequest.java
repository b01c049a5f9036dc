/*
 * Stand-in for the maker's keep-alive message (software.pritanor.tcp), which no registry serves.
 */
package software.pritanor.tcp;

import lombok.ToString;

@ToString
public class KeepAliveRequest extends JsonObject {
}
