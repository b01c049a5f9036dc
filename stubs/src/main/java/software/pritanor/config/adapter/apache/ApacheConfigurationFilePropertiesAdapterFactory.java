/*
 * Stand-in for the maker's Apache Commons Configuration adapter factory (software.pritanor.config.adapter.apache),
 * which no registry serves.
 */
package software.pritanor.config.adapter.apache;

import lombok.Builder;
import lombok.NonNull;

import software.pritanor.config.adapter.ConfigFilePropertiesAdapter;
import software.pritanor.config.description.ConfigFileDescriptor;

@Builder
public class ApacheConfigurationFilePropertiesAdapterFactory {

    @NonNull
    private final String path;
    @NonNull
    private final ConfigFileDescriptor configFileDescriptor;

    public ConfigFilePropertiesAdapter get() {
        return new ApacheConfigurationFilePropertiesAdapter(path, configFileDescriptor);
    }
}
