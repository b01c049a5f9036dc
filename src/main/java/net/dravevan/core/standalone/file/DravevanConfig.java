package net.dravevan.core.standalone.file;

import lombok.ToString;
import lombok.Value;

/**
 * Server coordinates and access key read from the core config file.
 */
@Value
public class DravevanConfig {

    String address;
    int port;
    @ToString.Exclude
    String accessKey;
}
