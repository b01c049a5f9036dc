package net.dravevan.core.standalone.file.cfg;

import lombok.Getter;
import lombok.Setter;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Location of the external core config file.
 */
@Getter
@Setter
@ConfigurationProperties("dravevan.core.config")
public class CoreConfigProperties {

    private String path;
}
