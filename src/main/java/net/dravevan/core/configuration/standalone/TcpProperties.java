package net.dravevan.core.configuration.standalone;

import lombok.Getter;
import lombok.Setter;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Timings of the TCP link to the server, in milliseconds.
 */
@Getter
@Setter
@ConfigurationProperties("dravevan.core.tcp")
public class TcpProperties {

    private int keepAliveInterval;
    private int soTimeout;
    private int connectTimeout;
}
