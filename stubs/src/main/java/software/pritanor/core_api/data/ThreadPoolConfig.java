/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.data;

import lombok.Data;

@Data
public class ThreadPoolConfig {

    private int maxSize;
    private int keepAliveSecs;
}
