/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api;

public interface RequestReceiver {

    void receiveRequest(CoreRequest request, ResponseReceiver receiver);
}
