/*
 * Stand-in for the maker's config file properties (software.pritanor.config), which no registry serves:
 * reads the values its adapter loaded.
 */
package software.pritanor.config;

import lombok.Builder;
import lombok.NonNull;

import software.pritanor.config.adapter.ConfigFilePropertiesAdapter;

@Builder
public class DefaultConfigFileProperties implements ConfigFileProperties {

    @NonNull
    private final ConfigFilePropertiesAdapter adapter;

    @Override
    public void init() throws InitException {
        adapter.load();
    }

    @Override
    public String getProperty(String key) {
        String value = adapter.getProperty(key);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return value.trim();
    }
}
