package net.dravevan.core.configuration.security;

import org.springframework.context.annotation.Configuration;

/**
 * Security settings of the core. The access key factory is defined by the standalone configuration, so
 * nothing is declared here.
 */
@Configuration
public class SecurityConfiguration {
}
