/*
 * Stand-in for the maker's config file description (software.pritanor.config.description), which no registry
 * serves: header comment and the keys, in file order, with their comments.
 */
package software.pritanor.config.description;

import java.util.List;

import lombok.Builder;
import lombok.Singular;
import lombok.Value;

@Value
@Builder
public class ConfigFileDescriptor {

    String headerComment;
    @Singular
    List<PropertyDescriptor> propertyDescriptors;
}
