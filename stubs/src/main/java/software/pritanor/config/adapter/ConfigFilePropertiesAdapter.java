/*
 * Stand-in for the maker's config file adapter (software.pritanor.config.adapter), which no registry serves.
 */
package software.pritanor.config.adapter;

import software.pritanor.config.InitException;

public interface ConfigFilePropertiesAdapter {

    void load() throws InitException;

    /** Raw value, null when the key is missing or nothing was loaded. */
    String getProperty(String key);
}
