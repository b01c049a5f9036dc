/*
 * Reads the three core config keys from a ConfigFileProperties and turns them into a
 * DravevanConfig. init passes straight through to the properties object, and every value is read
 * again on each getDravevanConfig call.
 */
package net.dravevan.core.standalone.file;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

import software.pritanor.config.ConfigFileProperties;
import software.pritanor.config.InitException;

/**
 * Core config file read through {@link ConfigFileProperties}.
 */
@Slf4j
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class DefaultCoreConfigFile implements CoreConfigFile {

    static final String ADDRESS = "dravevan.address";
    static final String PORT = "dravevan.port";
    static final String ACCESS_KEY = "dravevan.access.key";

    @NonNull
    private final ConfigFileProperties configFileProperties;

    @Override
    public void init() throws InitException {
        configFileProperties.init();
    }

    @Override
    public DravevanConfig getDravevanConfig() throws DravevanConfigException {
        // All three keys are checked before the port is parsed, so a missing key is reported even
        // when the port is also bad.
        String address = required(ADDRESS);
        String portValue = required(PORT);
        String accessKey = required(ACCESS_KEY);
        int port;
        try {
            // The port text has already been trimmed by required, so ' 8443 ' parses as 8443,
            // while 'abc' raises a DravevanConfigException that carries the parse error.
            port = Integer.parseInt(portValue);
        } catch (NumberFormatException e) {
            throw new DravevanConfigException("Invalid value '" + portValue + "' of '" + PORT + "'", e);
        }
        // Values such as 0 or 70000 parse fine but are rejected here.
        if (port < 1 || port > 65535) {
            throw new DravevanConfigException("Value of '" + PORT + "' out of range 1 ~ 65535: " + port);
        }
        return new DravevanConfig(address, port, accessKey);
    }

    private String required(String key) throws DravevanConfigException {
        String value = configFileProperties.getProperty(key);
        if (value == null || value.trim().isEmpty()) {
            throw new DravevanConfigException("Missing value of '" + key + "' in core config file");
        }
        return value.trim();
    }
}
