/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api;

@FunctionalInterface
public interface ResponseReceiver {

    void receive(CoreResponse response);
}
