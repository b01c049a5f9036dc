package net.dravevan.core;

import lombok.Getter;
import lombok.Setter;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Core version and core API version, sent to the server during negotiation.
 */
@Getter
@Setter
@ConfigurationProperties("dravevan.core.version")
public class VersionProperties {

    private String version;
    private String apiVersion;
}
