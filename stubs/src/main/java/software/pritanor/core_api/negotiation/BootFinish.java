/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.negotiation;

import lombok.ToString;

import software.pritanor.tcp.JsonObject;

/** Tells the server that the core finished booting on this connection. */
@ToString
public class BootFinish extends JsonObject {
}
