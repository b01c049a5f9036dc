/*
 * Stand-in for the maker's config file properties (software.pritanor.config), which no registry serves.
 */
package software.pritanor.config;

public interface ConfigFileProperties {

    /** Loads the file; must run before getProperty. */
    void init() throws InitException;

    /** The trimmed value, or null when the key is unset or empty. */
    String getProperty(String key);
}
