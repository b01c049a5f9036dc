/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.HashSet;
import java.util.Set;

import software.pritanor.core_api.CoreResponse;

@Getter
@Setter
@ToString(callSuper = true)
public class OperationStartResponse extends CoreResponse {

    private Set<String> acceptedJobs = new HashSet<>();
    private Set<String> rejectedJobs = new HashSet<>();
    private Set<String> deniedJobs = new HashSet<>();
}
