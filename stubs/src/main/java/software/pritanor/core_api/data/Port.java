/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.data;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Port {

    private int portNumber;
}
