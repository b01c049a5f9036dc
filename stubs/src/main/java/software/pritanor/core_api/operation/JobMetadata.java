/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation;

import lombok.Data;

@Data
public class JobMetadata {

    /** Epoch milliseconds. */
    private long startTime;
    /** Milliseconds. */
    private long duration;
}
