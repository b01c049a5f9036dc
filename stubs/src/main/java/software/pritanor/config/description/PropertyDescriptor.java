/*
 * Stand-in for the maker's config key description (software.pritanor.config.description), which no registry serves.
 */
package software.pritanor.config.description;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class PropertyDescriptor {

    String key;
    String comment;
}
