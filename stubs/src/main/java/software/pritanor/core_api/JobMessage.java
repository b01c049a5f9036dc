/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public abstract class JobMessage extends CoreResponse {

    private String jobId;
}
