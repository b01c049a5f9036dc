package net.dravevan.core.standalone.file;

import software.pritanor.config.InitException;

/**
 * The external core config file holding the server coordinates and the access key.
 */
public interface CoreConfigFile {

    /**
     * Loads the file, creating it from its descriptor when it is missing.
     */
    void init() throws InitException;

    /**
     * Server address, port and access key as currently loaded.
     */
    DravevanConfig getDravevanConfig() throws DravevanConfigException;
}
