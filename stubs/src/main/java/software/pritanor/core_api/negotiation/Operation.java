/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.negotiation;

import java.util.HashSet;
import java.util.Set;

import lombok.Data;

/** An operation and the ids of its jobs, as exchanged during session sync. */
@Data
public class Operation {

    private String id;
    private Set<String> jobIds = new HashSet<>();
}
