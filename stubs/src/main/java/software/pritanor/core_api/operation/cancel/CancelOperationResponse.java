/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.cancel;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.HashSet;
import java.util.Set;

import software.pritanor.core_api.CoreResponse;

@Getter
@Setter
@ToString(callSuper = true)
public class CancelOperationResponse extends CoreResponse {

    private Set<String> cancelledJobs = new HashSet<>();
}
